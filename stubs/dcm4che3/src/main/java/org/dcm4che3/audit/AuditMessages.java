// Stand-in for the DICOM toolkit's audit class AuditMessages (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

import java.util.Calendar;

/**
 * Codes of audit messages and the conversion of a built event identification.
 */
public final class AuditMessages {

	private AuditMessages() {
	}

	/** Event IDs (DICOM codes, scheme DCM). */
	public static final class EventID extends CodedValueType {
		public static final EventID SecurityAlert = new EventID("110113", "DCM", "Security Alert");

		EventID(String code, String codeSystemName, String originalText) {
			super(code, codeSystemName, originalText);
		}
	}

	/** Event action codes: Create, Read, Update, Delete, Execute. */
	public static final class EventActionCode {
		public static final String Execute = "E";

		private EventActionCode() {
		}
	}

	/** Event type codes (DICOM codes, scheme DCM). */
	public static final class EventTypeCode extends org.dcm4che3.audit.EventTypeCode {
		public static final EventTypeCode SecurityConfiguration = new EventTypeCode("110129", "DCM",
				"Security Configuration");

		EventTypeCode(String code, String codeSystemName, String originalText) {
			super(code, codeSystemName, originalText);
		}
	}

	/** Kinds of participant object identifiers. */
	public static final class ParticipantObjectIDTypeCode extends CodedValueType {
		public static final ParticipantObjectIDTypeCode PatientNumber = new ParticipantObjectIDTypeCode("2",
				"RFC-3881", "Patient Number");
		public static final ParticipantObjectIDTypeCode StudyInstanceUID = new ParticipantObjectIDTypeCode("110180",
				"DCM", "Study Instance UID");

		ParticipantObjectIDTypeCode(String code, String codeSystemName, String originalText) {
			super(code, codeSystemName, originalText);
		}
	}

	/**
	 * The event identification of an audit message from the builder's values; without a time the event
	 * happens now.
	 */
	public static EventIdentification toEventIdentification(EventIdentificationBuilder b) {
		Calendar time = b.eventDateTime != null ? b.eventDateTime : Calendar.getInstance();
		return new EventIdentification(b.eventID, b.eventActionCode, time, b.outcome, b.eventTypeCodes);
	}
}
