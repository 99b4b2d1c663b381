// Stand-in for the DICOM toolkit's audit class AuditMessage (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * An audit message: the event and the objects (patients, studies) it concerns.
 */
public class AuditMessage {

	private EventIdentification eventIdentification;
	private final List<ParticipantObjectIdentification> participantObjectIdentification =
			new ArrayList<ParticipantObjectIdentification>();

	public void setEventIdentification(EventIdentification eventIdentification) {
		this.eventIdentification = eventIdentification;
	}

	/** The live list of participant objects. */
	public List<ParticipantObjectIdentification> getParticipantObjectIdentification() {
		return participantObjectIdentification;
	}
}
