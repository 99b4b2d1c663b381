/*
 * Tests ReferencedData, which gathers patients and studies from instance datasets over one or more
 * addData calls and writes them into an audit message as participant object identifications. A
 * patient is keyed by its ID together with its issuer, and a study by its Study Instance UID.
 * Repeated instances become one participant, and a study keeps the accession from the first call
 * that saw it. The participant fields are read by reflection.
 */
package com.renvorio.pacs.auditing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dcm4che3.audit.AuditMessage;
import org.dcm4che3.audit.AuditMessages;
import org.dcm4che3.audit.ParticipantObjectDescription;
import org.dcm4che3.audit.ParticipantObjectIdentification;
import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class ReferencedDataTest {

	/** The audit beans of the toolkit stand-in have setters only, so the test reads their fields. */
	private static Object field(Object bean, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only at the bean's own class, so the field must be declared
		// there; setAccessible allows the private value to be read.
		Field f = bean.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(bean);
	}

	/**
	 * Every instance has the same Patient Name; an issuer is set only when given.
	 */
	private static Attributes instance(String patientID, String issuer, String study, String accession) {
		Attributes ds = new Attributes();
		ds.setString(Tag.PatientID, VR.LO, patientID);
		ds.setString(Tag.PatientName, VR.PN, "DOE^JOHN");
		if (issuer != null) {
			ds.setString(Tag.IssuerOfPatientID, VR.LO, issuer);
		}
		ds.setString(Tag.StudyInstanceUID, VR.UI, study);
		ds.setString(Tag.AccessionNumber, VR.SH, accession);
		return ds;
	}

	/** Participants by id: patients by their id, studies by their UID. */
	private static Map<String, ParticipantObjectIdentification> participants(ReferencedData data) throws ReflectiveOperationException {
		// Each call fills a new message, so the map holds only this data's participants.
		AuditMessage message = new AuditMessage();
		data.addToMessage(message);
		Map<String, ParticipantObjectIdentification> byID = new HashMap<>();
		for (ParticipantObjectIdentification poi : message.getParticipantObjectIdentification()) {
			byID.put((String) field(poi, "participantObjectID"), poi);
		}
		// If two participants shared an ID, the map would keep one and this size check would fail.
		assertEquals(byID.size(), message.getParticipantObjectIdentification().size());
		return byID;
	}

	@Test
	void addsPatientsAndStudiesAsParticipants() throws ReflectiveOperationException {
		ReferencedData data = new ReferencedData();
		// Traced: two equal instances and one with study 1.2 give one patient P1 and two studies,
		// so three participants.
		data.addData(Arrays.asList(instance("P1", null, "1.1", "ACC1"), instance("P1", null, "1.1", "ACC1"),
				instance("P1", null, "1.2", "")));
		Map<String, ParticipantObjectIdentification> byID = participants(data);
		assertEquals(3, byID.size());

		ParticipantObjectIdentification patient = byID.get("P1");
		assertEquals("DOE^JOHN", field(patient, "participantObjectName"));
		assertEquals(AuditMessages.ParticipantObjectIDTypeCode.PatientNumber, field(patient, "participantObjectIDTypeCode"));
		assertEquals("1", field(patient, "participantObjectTypeCode"));
		assertEquals("1", field(patient, "participantObjectTypeCodeRole"));

		ParticipantObjectIdentification study = byID.get("1.1");
		assertEquals(AuditMessages.ParticipantObjectIDTypeCode.StudyInstanceUID, field(study, "participantObjectIDTypeCode"));
		assertEquals("2", field(study, "participantObjectTypeCode"));
		assertEquals("3", field(study, "participantObjectTypeCodeRole"));
		ParticipantObjectDescription description = (ParticipantObjectDescription) field(study, "participantObjectDescription");
		// The study description lists its accession number and its own UID.
		assertEquals("ACC1", field(description.getAccession().get(0), "number"));
		assertEquals("1.1", field(description.getParticipantObjectContainsStudy().getStudyIDs().get(0), "uid"));
		// an empty accession number is left out
		description = (ParticipantObjectDescription) field(byID.get("1.2"), "participantObjectDescription");
		assertEquals(0, description.getAccession().size());
	}

	@Test
	void issuerKeepsPatientsApartAndAStudyFromAnEarlierCallIsKept() throws ReflectiveOperationException {
		ReferencedData data = new ReferencedData();
		// Traced: P1 under two issuers gives two patients with IDs in the form "ID^^^issuer";
		// study 1.1 is seen twice and keeps FIRST; the instance with no Patient ID adds only study
		// 1.3; four participants in all.
		data.addData(Arrays.asList(instance("P1", "HOSP-A", "1.1", "FIRST")));
		data.addData(Arrays.asList(instance("P1", "HOSP-B", "1.1", "SECOND"), instance(null, null, "1.3", "X")));
		Map<String, ParticipantObjectIdentification> byID = participants(data);

		assertEquals(4, byID.size());
		assertEquals("DOE^JOHN", field(byID.get("P1^^^HOSP-A"), "participantObjectName"));
		assertEquals("DOE^JOHN", field(byID.get("P1^^^HOSP-B"), "participantObjectName"));
		ParticipantObjectDescription description = (ParticipantObjectDescription) field(byID.get("1.1"), "participantObjectDescription");
		List<?> accessions = description.getAccession();
		assertEquals("FIRST", field(accessions.get(0), "number"));
		// The instance with no Patient ID adds no participant with a null ID.
		assertNull(byID.get(null));
	}
}
