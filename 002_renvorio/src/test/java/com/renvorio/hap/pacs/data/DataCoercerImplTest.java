/*
 * Exercises the import workflow of DataCoercerImpl in its call order: prepareProcessing takes a
 * Properties bag (worklist item, default, per-series and per-object coercions) with the announced
 * studies and returns their N-CREATE messages, process rewrites each object in place,
 * generateMPPSComplete returns the N-SETs, preceded by an N-CREATE for a study that was not
 * announced, and cleanUp empties the coercion maps. The static performMWLCoercion is checked on
 * its own.
 */
package com.renvorio.hap.pacs.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.pacs.data.shared.code.Code;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.UID;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class DataCoercerImplTest {

	/**
	 * All values differ from those of object(), so each assertion shows which source a value came
	 * from.
	 */
	private static Attributes mwl() {
		Attributes mwl = new Attributes();
		mwl.setString(Tag.PatientName, VR.PN, "MWL^PATIENT");
		mwl.setString(Tag.PatientID, VR.LO, "P-MWL");
		mwl.setString(Tag.OtherPatientIDs, VR.LO, "O-MWL");
		mwl.setString(Tag.AccessionNumber, VR.SH, "ACC-MWL");
		mwl.setString(Tag.RequestedProcedureID, VR.SH, "RP1");
		mwl.setString(Tag.StudyInstanceUID, VR.UI, "9.9.9");
		Attributes sps = new Attributes();
		sps.setString(Tag.ScheduledProcedureStepID, VR.SH, "SPS1");
		mwl.newSequence(Tag.ScheduledProcedureStepSequence, 1).add(sps);
		return mwl;
	}

	/**
	 * The image flag sets Photometric Interpretation, which sorts the object into the image or the
	 * non-image references of the MPPS.
	 */
	private static Attributes object(String study, String series, String sop, boolean image) {
		Attributes ds = new Attributes();
		ds.setString(Tag.PatientName, VR.PN, "DATA^PATIENT");
		ds.setString(Tag.PatientID, VR.LO, "P-DATA");
		ds.setString(Tag.StudyInstanceUID, VR.UI, study);
		ds.setString(Tag.SeriesInstanceUID, VR.UI, series);
		ds.setString(Tag.SOPInstanceUID, VR.UI, sop);
		ds.setString(Tag.SOPClassUID, VR.UI, "1.2.840.10008.5.1.4.1.1.7");
		ds.setString(Tag.Modality, VR.CS, "OT");
		if (image) {
			ds.setString(Tag.PhotometricInterpretation, VR.CS, "MONOCHROME2");
		}
		return ds;
	}

	private static Attributes with(int tag, VR vr, String value) {
		Attributes ds = new Attributes();
		ds.setString(tag, vr, value);
		return ds;
	}

	@Test
	void coercesWithWorklistAndCoercionsAndBuildsBothMPPS() {
		Map<String, Attributes> series = new HashMap<>();
		series.put("1.1.1", with(Tag.SeriesDescription, VR.LO, "series coercion"));
		Map<String, Attributes> objects = new HashMap<>();
		objects.put("1.1.1.1", with(Tag.SeriesDescription, VR.LO, "object coercion"));
		Properties p = new Properties();
		p.put(DataCoercerImpl.MWL_ITEM, mwl());
		p.put(DataCoercerImpl.DEFAULT_COERCION, with(Tag.InstitutionName, VR.LO, "Clinic"));
		p.put(DataCoercerImpl.SERIES_COERCION, series);
		p.put(DataCoercerImpl.OBJECT_COERCION, objects);
		// The announced study maps to its series references; the series modality CT is expected in
		// the MPPS.
		Attributes study = with(Tag.StudyInstanceUID, VR.UI, "1.1");
		study.setString(Tag.PatientID, VR.LO, "P-DATA");
		study.setString(Tag.StudyID, VR.SH, "S-DATA");
		Attributes seriesRef = with(Tag.SeriesInstanceUID, VR.UI, "1.1.1");
		seriesRef.setString(Tag.Modality, VR.CS, "CT");

		// The first name must come back as Modifying System, the second as Performed Station AE
		// Title.
		DataCoercerImpl coercer = new DataCoercerImpl("Importer", "STATION");
		// One announced study yields one N-CREATE for the AE title given here.
		List<MPPSMessage> created = coercer.prepareProcessing(p, Collections.singletonMap(study, Arrays.asList(seriesRef)), "ARCHIVE");
		assertEquals(1, created.size());
		MPPSMessage inProgress = created.get(0);
		assertTrue(inProgress.isCreate());
		assertEquals("ARCHIVE", inProgress.getTargetAET());
		Attributes mpps = inProgress.getDataset();
		assertEquals(UID.ModalityPerformedProcedureStep, mpps.getString(Tag.SOPClassUID));
		assertEquals("IN PROGRESS", mpps.getString(Tag.PerformedProcedureStepStatus));
		assertEquals("STATION", mpps.getString(Tag.PerformedStationAETitle));
		assertEquals("CT", mpps.getString(Tag.Modality));
		assertEquals("ACC-MWL", mpps.getNestedDataset(Tag.ScheduledStepAttributesSequence).getString(Tag.AccessionNumber));

		Attributes a = object("1.1", "1.1.1", "1.1.1.1", true);
		Attributes b = object("1.1", "1.1.1", "1.1.1.2", true);
		coercer.process(a);
		coercer.process(b);
		// Patient and accession come from the worklist, while the study UID keeps the value of the
		// data by default.
		assertEquals("MWL^PATIENT", a.getString(Tag.PatientName));
		assertEquals("ACC-MWL", a.getString(Tag.AccessionNumber));
		assertEquals("1.1", a.getString(Tag.StudyInstanceUID));
		// the data's StudyID stays, as the MPPS reports it
		assertEquals("S-DATA", mpps.getString(Tag.StudyID));
		assertEquals("S-DATA", a.getString(Tag.StudyID));
		// The default coercion fills Institution Name.
		assertEquals("Clinic", a.getString(Tag.InstitutionName));
		assertEquals("object coercion", a.getString(Tag.SeriesDescription));
		assertEquals("series coercion", b.getString(Tag.SeriesDescription));
		// The change is recorded with the values it replaced, such as the PatientID P-DATA of the
		// data.
		Attributes record = a.getNestedDataset(Tag.OriginalAttributesSequence);
		assertEquals("Importer", record.getString(Tag.ModifyingSystem));
		assertEquals("COERCE", record.getString(Tag.ReasonForTheAttributeModification));
		assertEquals("P-DATA", record.getNestedDataset(Tag.ModifiedAttributesSequence).getString(Tag.PatientID));
		// The object refers to the step created above by its SOP instance UID.
		Attributes ppsRef = a.getNestedDataset(Tag.ReferencedPerformedProcedureStepSequence);
		assertEquals(UID.ModalityPerformedProcedureStep, ppsRef.getString(Tag.ReferencedSOPClassUID));
		assertEquals(mpps.getString(Tag.SOPInstanceUID), ppsRef.getString(Tag.ReferencedSOPInstanceUID));

		// The step was announced already, so completion is only an N-SET on the same instance.
		List<MPPSMessage> completed = coercer.generateMPPSComplete();
		assertEquals(1, completed.size());
		assertFalse(completed.get(0).isCreate());
		assertEquals("COMPLETED", completed.get(0).getDataset().getString(Tag.PerformedProcedureStepStatus));
		assertEquals(mpps.getString(Tag.SOPInstanceUID), completed.get(0).getDataset().getString(Tag.SOPInstanceUID));

		// The maps are the caller's own objects from the Properties, so the test sees them
		// emptied.
		coercer.cleanUp();
		assertTrue(series.isEmpty() && objects.isEmpty());
	}

	@Test
	void unannouncedStudyGetsADelayedMPPSWithItsImagesAndOtherObjects() {
		DataCoercerImpl coercer = new DataCoercerImpl("Importer", "STATION");
		// Without a worklist item or announced studies nothing is created up front.
		assertTrue(coercer.prepareProcessing(new Properties(), Collections.emptyMap(), "ARCHIVE").isEmpty());
		coercer.process(object("2.1", "2.1.1", "2.1.1.1", true));
		coercer.process(object("2.1", "2.1.1", "2.1.1.2", false));

		// The unannounced study gets its N-CREATE only now, followed by the N-SET.
		List<MPPSMessage> messages = coercer.generateMPPSComplete();
		assertEquals(2, messages.size());
		assertTrue(messages.get(0).isCreate());
		Attributes scheduledStep = messages.get(0).getDataset().getNestedDataset(Tag.ScheduledStepAttributesSequence);
		// Code equality ignores version and meaning, so only DCM and IMPORT have to match.
		assertEquals(new Code("DCM", "IMPORT", null), Code.create(scheduledStep, Tag.ScheduledProtocolCodeSequence));
		assertFalse(messages.get(1).isCreate());
		Attributes performed = messages.get(0).getDataset().getNestedDataset(Tag.PerformedSeriesSequence);
		assertEquals("2.1.1", performed.getString(Tag.SeriesInstanceUID));
		assertEquals("2.1.1.1", performed.getNestedDataset(Tag.ReferencedImageSequence).getString(Tag.ReferencedSOPInstanceUID));
		assertEquals("1.2.840.10008.5.1.4.1.1.7", performed.getNestedDataset(Tag.ReferencedImageSequence).getString(Tag.ReferencedSOPClassUID));
		assertEquals("2.1.1.2",
				performed.getNestedDataset(Tag.ReferencedNonImageCompositeSOPInstanceSequence).getString(Tag.ReferencedSOPInstanceUID));
		// The retrieve AE title is the one passed to prepareProcessing.
		assertEquals("ARCHIVE", performed.getNestedDataset(Tag.ReferencedImageSequence).getString(Tag.RetrieveAETitle));
	}

	@Test
	void studyUIDFromWorklistOnlyWhenAsked() {
		Properties p = new Properties();
		p.put(DataCoercerImpl.MWL_ITEM, mwl());
		DataCoercerImpl keep = new DataCoercerImpl("Importer", "STATION");
		keep.prepareProcessing(p, Collections.emptyMap(), "ARCHIVE");
		Attributes kept = object("3.1", "3.1.1", "3.1.1.1", true);
		keep.process(kept);
		assertEquals("3.1", kept.getString(Tag.StudyInstanceUID));

		// The third argument true takes the study UID 9.9.9 from the worklist.
		DataCoercerImpl fromMWL = new DataCoercerImpl("Importer", "STATION", true);
		fromMWL.prepareProcessing(p, Collections.emptyMap(), "ARCHIVE");
		Attributes replaced = object("3.1", "3.1.1", "3.1.1.1", true);
		fromMWL.process(replaced);
		assertEquals("9.9.9", replaced.getString(Tag.StudyInstanceUID));
	}

	@Test
	void performMWLCoercionLeavesTheStudyAloneAndMergesOtherPatientIDs() {
		Attributes study = object("4.1", "4.1.1", "4.1.1.1", false);
		study.setString(Tag.OtherPatientIDs, VR.LO, "O-DATA");
		study.setString(Tag.StudyDescription, VR.LO, "own description");

		// The result is a new data set; the input keeps its own name and gets no accession number.
		Attributes result = DataCoercerImpl.performMWLCoercion(study, mwl(), false);
		assertEquals("DATA^PATIENT", study.getString(Tag.PatientName));
		assertNull(study.getString(Tag.AccessionNumber));
		assertEquals("MWL^PATIENT", result.getString(Tag.PatientName));
		// Other Patient IDs are merged, those of the data first and then those of the worklist.
		assertArrayEquals(new String[] { "O-DATA", "O-MWL" }, result.getStrings(Tag.OtherPatientIDs));
		assertEquals("own description", result.getString(Tag.StudyDescription));
		// The step ID from the Scheduled Procedure Step Sequence is copied into the Request
		// Attributes Sequence.
		assertEquals("SPS1", result.getNestedDataset(Tag.RequestAttributesSequence).getString(Tag.ScheduledProcedureStepID));
		// A Study Date is set although neither input has one.
		assertNotNull(result.getString(Tag.StudyDate));
	}
}
