package com.renvorio.pacs.auditing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dcm4che3.audit.Accession;
import org.dcm4che3.audit.AuditMessage;
import org.dcm4che3.audit.AuditMessages;
import org.dcm4che3.audit.ParticipantObjectContainsStudy;
import org.dcm4che3.audit.ParticipantObjectDescription;
import org.dcm4che3.audit.ParticipantObjectIdentification;
import org.dcm4che3.audit.StudyIDs;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * A container for study/patient references that are added to audit messages
 * 
 */
public class ReferencedData {

	/**
	 * One patient reference; patients are keyed by id, so a later entry with the same id replaces
	 * the name.
	 */
	private static class PatientEntry {

		public String id;
		public String name;

		PatientEntry(String id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

	}

	/**
	 * Both maps deduplicate across repeated addData calls: patients by id including issuer,
	 * studies by Study Instance UID.
	 */
	private Map<String, PatientEntry> patients = new HashMap<>();
	private Map<String, ParticipantObjectDescription> studies =
			new HashMap<>();

	/**
	 * Creates an empty referenced data object
	 */
	public ReferencedData() {
	}

	private void addPatient(String patientName, String patientID) {
		if (patientID != null) {
			patients.put(patientID, new PatientEntry(patientID, patientName));
		}
	}

	/**
	 * Adds more references referencing patients/studies to the given object
	 * 
	 * @param list
	 *            a list of instances which where used to create this object
	 */
	public void addData(List<? extends Attributes> list) {
		// The issuer is appended in the form id^^^issuer, so the same id from two issuers stays
		// two patients. A null PatientID with an issuer becomes the string "null^^^issuer"; a null
		// PatientID without an issuer is skipped.
		for (Attributes dcm : list) {
			String pid = dcm.getString(Tag.PatientID);
			if (dcm.containsValue(Tag.IssuerOfPatientID))
				pid += "^^^" + dcm.getString(Tag.IssuerOfPatientID);
			addPatient(dcm.getString(Tag.PatientName), pid);
		}

		// New studies are collected apart and merged at the end; a UID seen twice within one call
		// is overwritten by its last instance, but one stored by an earlier call is kept.
		final Map<String, ParticipantObjectDescription> data = new HashMap<>();

		for (Attributes dcm : list) {
			String studyUID = dcm.getString(Tag.StudyInstanceUID);
			if (studies.containsKey(studyUID))
				continue;

			// create the entry
			ParticipantObjectDescription pod = new ParticipantObjectDescription();

			// set the optional ACC
			String acc = dcm.getString(Tag.AccessionNumber);
			// An empty accession number is treated as absent.
			if (acc != null && !acc.isEmpty()) {
				Accession a = new Accession();
				a.setNumber(dcm.getString(Tag.AccessionNumber));
				pod.getAccession().add(a);
			}

			StudyIDs studyID = new StudyIDs();
			studyID.setUID(studyUID);

			// need to create the entry if it is not available
			if (pod.getParticipantObjectContainsStudy() == null) {
				pod.setParticipantObjectContainsStudy(new ParticipantObjectContainsStudy());
			}

			pod.getParticipantObjectContainsStudy().getStudyIDs().add(studyID);
			// store it for later adding
			data.put(studyUID, pod);
		}

		studies.putAll(data);
	}

	/**
	 * Adds the referenced information to the message
	 * 
	 * @param message
	 *            the message to which the data should be added
	 */
	public void addToMessage(AuditMessage message) {
		// Each patient becomes a participant object with type code "1" and role "1".
		for (PatientEntry el : patients.values()) {
			ParticipantObjectIdentification poi = new ParticipantObjectIdentification();
			poi.setParticipantObjectName(el.name);
			poi.setParticipantObjectID(el.id);
			poi.setParticipantObjectIDTypeCode(AuditMessages.ParticipantObjectIDTypeCode.PatientNumber);
			poi.setParticipantObjectTypeCode("1");
			poi.setParticipantObjectTypeCodeRole("1");

			message.getParticipantObjectIdentification().add(poi);
		}

		// Each study becomes a participant object identified by its UID, with type code "2" and
		// role "3".
		for (Map.Entry<String, ParticipantObjectDescription> study : studies.entrySet()) {
			ParticipantObjectIdentification poi = new ParticipantObjectIdentification();

			// The ID for the study as Study Instance UID
			poi.setParticipantObjectDescription(study.getValue());
			poi.setParticipantObjectID(study.getKey());
			poi.setParticipantObjectIDTypeCode(AuditMessages.ParticipantObjectIDTypeCode.StudyInstanceUID);
			poi.setParticipantObjectTypeCode("2");
			poi.setParticipantObjectTypeCodeRole("3");
			message.getParticipantObjectIdentification().add(poi);
		}
	}
}
