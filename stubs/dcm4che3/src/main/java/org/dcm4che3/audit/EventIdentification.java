// Stand-in for the DICOM toolkit's audit class EventIdentification (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * What happened: event ID, action, time, outcome and event types.
 */
public class EventIdentification {

	final AuditMessages.EventID eventID;
	final String eventActionCode;
	final Calendar eventDateTime;
	final String eventOutcomeIndicator;
	final List<EventTypeCode> eventTypeCode;

	EventIdentification(AuditMessages.EventID eventID, String eventActionCode, Calendar eventDateTime,
			String eventOutcomeIndicator, EventTypeCode[] eventTypeCodes) {
		this.eventID = eventID;
		this.eventActionCode = eventActionCode;
		this.eventDateTime = eventDateTime;
		this.eventOutcomeIndicator = eventOutcomeIndicator;
		this.eventTypeCode = new ArrayList<EventTypeCode>(Arrays.asList(eventTypeCodes));
	}
}
