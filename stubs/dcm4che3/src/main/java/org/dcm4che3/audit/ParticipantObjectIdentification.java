// Stand-in for the DICOM toolkit's audit class ParticipantObjectIdentification (org.dcm4che3.audit), written from the project's callers
// and the DICOM audit message schema (PS3.15 A.5).
package org.dcm4che3.audit;

/**
 * An object an audit event concerns, such as a patient or a study.
 */
public class ParticipantObjectIdentification {

	private String participantObjectName;
	private String participantObjectID;
	private AuditMessages.ParticipantObjectIDTypeCode participantObjectIDTypeCode;
	private String participantObjectTypeCode;
	private String participantObjectTypeCodeRole;
	private ParticipantObjectDescription participantObjectDescription;

	public void setParticipantObjectName(String participantObjectName) {
		this.participantObjectName = participantObjectName;
	}

	public void setParticipantObjectID(String participantObjectID) {
		this.participantObjectID = participantObjectID;
	}

	public void setParticipantObjectIDTypeCode(AuditMessages.ParticipantObjectIDTypeCode code) {
		this.participantObjectIDTypeCode = code;
	}

	/** "1" person, "2" system object, "3" organization, "4" other. */
	public void setParticipantObjectTypeCode(String participantObjectTypeCode) {
		this.participantObjectTypeCode = participantObjectTypeCode;
	}

	/** The role of the object, for example "1" patient, "3" report. */
	public void setParticipantObjectTypeCodeRole(String participantObjectTypeCodeRole) {
		this.participantObjectTypeCodeRole = participantObjectTypeCodeRole;
	}

	public void setParticipantObjectDescription(ParticipantObjectDescription participantObjectDescription) {
		this.participantObjectDescription = participantObjectDescription;
	}
}
