// Stand-in for the DICOM toolkit's audit class EventIdentificationBuilder (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

import java.util.Calendar;

/**
 * The values of an event identification, collected by its {@link Builder}.
 */
public class EventIdentificationBuilder {

	final AuditMessages.EventID eventID;
	final String eventActionCode;
	final Calendar eventDateTime;
	final String outcome;
	final EventTypeCode[] eventTypeCodes;

	private EventIdentificationBuilder(Builder b) {
		eventID = b.eventID;
		eventActionCode = b.eventActionCode;
		eventDateTime = b.eventDateTime;
		outcome = b.outcome;
		eventTypeCodes = b.eventTypeCodes;
	}

	public static class Builder {
		private final AuditMessages.EventID eventID;
		private final String eventActionCode;
		private final Calendar eventDateTime;
		private final String outcome;
		private EventTypeCode[] eventTypeCodes = {};

		/**
		 * @param eventDateTime the time of the event, null for the time the identification is made
		 * @param outcome the event outcome indicator ("0" success, "4", "8", "12" failures)
		 */
		public Builder(AuditMessages.EventID eventID, String eventActionCode, Calendar eventDateTime,
				String outcome) {
			this.eventID = eventID;
			this.eventActionCode = eventActionCode;
			this.eventDateTime = eventDateTime;
			this.outcome = outcome;
		}

		public Builder eventTypeCode(EventTypeCode... codes) {
			eventTypeCodes = codes.clone();
			return this;
		}

		public EventIdentificationBuilder build() {
			return new EventIdentificationBuilder(this);
		}
	}
}
