/*
 * Exercises the key object builder and the reference and content item classes it writes through. A
 * builder gets a concept code and a base dataset. insertReference calls then add instances by
 * type, SOP class, instance, series and study UID, with optional frames. toDataset produces the
 * key object: a header taken from the base, a content sequence of supported items, and an evidence
 * sequence grouped by study and then by series. Later tests read these sequences back through the
 * createList factories. They also check that Content swaps its value for a referenced content item
 * identifier once one is set.
 */
package com.renvorio.hap.pacs.data.keyobject;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.pacs.data.keyobject.content.Content;
import com.renvorio.hap.pacs.data.keyobject.content.DocumentContent;
import com.renvorio.hap.pacs.data.keyobject.content.DocumentRelationship;
import com.renvorio.hap.pacs.data.keyobject.content.SRReferencedImage;
import com.renvorio.pacs.data.shared.code.Code;
import com.renvorio.pacs.data.shared.dicom.UIDType;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSOP;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedSeries;
import com.renvorio.pacs.listtext.dicomobject.general.ReferencedWaveform;
import com.renvorio.pacs.listtext.dicomobject.general.SOPInstanceReference;
import com.renvorio.pacs.listtext.dicomobject.type.RelationshipType;

import java.util.Date;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class KeyObjectBuilderTest {

	/**
	 * Concept name code for the key object; its meaning text reappears in the series description,
	 * asserted below as Flag [meaning].
	 */
	private static final Code REJECTED = new Code("DCM", "113001", null, "Rejected for Quality Reasons");

	/**
	 * Base dataset shared by the tests: a patient name, the study UID 1.1 that most references sit
	 * in, and a retrieve AE title used to see where it is copied.
	 */
	private static Attributes base() {
		Attributes base = new Attributes();
		base.setString(Tag.PatientName, VR.PN, "DOE^JOHN");
		base.setString(Tag.StudyInstanceUID, VR.UI, "1.1");
		base.setString(Tag.RetrieveAETitle, VR.AE, "ARCHIVE");
		return base;
	}

	@Test
	void keyObjectReferencesInstancesGroupedByStudyAndSeries() {
		// The third argument keeps the retrieve AE title in the evidence series items; the
		// two-argument constructor in the next test leaves it out there.
		KeyObjectBuilder builder = new KeyObjectBuilder(REJECTED, base(), true);
		// Three references sit in study 1.1 (two in series 1.1.1, one in 1.1.2) and one in study
		// 2.1, which gives the evidence counts of two studies and two series below; only the image
		// and the waveform get frames.
		builder.insertReference(UIDType.Image, "1.2.840.10008.5.1.4.1.1.2", "1.1.1.1", "1.1.1", "1.1", new int[] { 2, 3 });
		builder.insertReference(UIDType.Presentation, "1.2.840.10008.5.1.4.1.1.11.1", "1.1.1.2", "1.1.1", "1.1", null);
		builder.insertReference(UIDType.Waveform, "1.2.840.10008.5.1.4.1.1.9.1.1", "1.1.2.1", "1.1.2", "1.1", new int[] { 1 });
		builder.insertReference(UIDType.Video, "1.2.840.10008.5.1.4.1.1.77.1.1.1", "2.1.1.1", "2.1.1", "2.1", null);
		Attributes ko = builder.toDataset();

		assertEquals("KO", ko.getString(Tag.Modality));
		assertEquals("1.2.840.10008.5.1.4.1.1.88.59", ko.getString(Tag.SOPClassUID));
		assertEquals("Flag [Rejected for Quality Reasons]", ko.getString(Tag.SeriesDescription));
		// The first concept name code item must carry 113001, the value given as REJECTED's second
		// argument.
		assertEquals("113001", ko.getNestedDataset(Tag.ConceptNameCodeSequence).getString(0x00080100));
		assertEquals("2010", ko.getNestedDataset(Tag.ContentTemplateSequence).getString(Tag.TemplateIdentifier));
		assertEquals("CONTAINER", ko.getString(Tag.ValueType));
		// The base's retrieve AE title is not copied to the top level of the key object even with
		// the flag set; it shows up only inside the evidence series.
		assertFalse(ko.contains(Tag.RetrieveAETitle));

		// the video is not supported as content, but it is listed as evidence
		Sequence content = ko.getSequence(Tag.ContentSequence);
		// In insertion order, the image, presentation and waveform references become IMAGE,
		// COMPOSITE and WAVEFORM items with a CONTAINS relationship, and frames 2 and 3 travel in
		// the image item's referenced SOP item.
		assertEquals(3, content.size());
		Attributes image = content.get(0);
		assertEquals("CONTAINS", image.getString(Tag.RelationshipType));
		assertEquals("IMAGE", image.getString(Tag.ValueType));
		assertArrayEquals(new int[] { 2, 3 }, image.getNestedDataset(Tag.ReferencedSOPSequence).getInts(Tag.ReferencedFrameNumber));
		assertEquals("COMPOSITE", content.get(1).getString(Tag.ValueType));
		assertEquals("WAVEFORM", content.get(2).getString(Tag.ValueType));

		List<SOPInstanceReference> evidence = SOPInstanceReference.createList(ko, Tag.CurrentRequestedProcedureEvidenceSequence);
		// Evidence comes first for study 1.1, whose first series holds both the image and the
		// presentation state, then for study 2.1 with only the video instance.
		assertEquals(2, evidence.size());
		List<ReferencedSeries> series = evidence.get(0).referencedSeries();
		assertEquals(2, series.size());
		assertEquals(2, series.get(0).referencedSOP().size());
		// With the flag set, each evidence series item carries the base's retrieve AE title as a
		// one-element array.
		assertArrayEquals(new String[] { "ARCHIVE" }, series.get(0).getRetrieveAETs());
		assertEquals("2.1.1.1", evidence.get(1).referencedSeries().get(0).referencedSOP().get(0).getSOPInstanceUID());
	}

	@Test
	void baseStaysUntouchedAndRepeatedToDatasetDoesNotPileUpEvidence() {
		// Empty Series Number and Series Instance UID values show which empty elements the builder
		// keeps and which it fills in.
		Attributes base = base();
		base.setNull(Tag.SeriesNumber, VR.IS);
		base.setNull(Tag.SeriesInstanceUID, VR.UI);
		KeyObjectBuilder builder = new KeyObjectBuilder(REJECTED, base);
		builder.insertReference(UIDType.KeyObject, "1.2.840.10008.5.1.4.1.1.88.59", "1.1.3.1", "1.1.3", "1.1", null);
		// toDataset is called twice on purpose: the second result still holds one evidence item
		// and one content item, so a repeated call does not add to the items from the first call.
		builder.toDataset();
		Attributes ko = builder.toDataset();

		assertEquals(1, ko.getSequence(Tag.CurrentRequestedProcedureEvidenceSequence).size());
		assertEquals(1, ko.getSequence(Tag.ContentSequence).size());
		// empty Series Number is kept, an empty Series Instance UID is generated
		assertTrue(ko.contains(Tag.SeriesNumber) && !ko.containsValue(Tag.SeriesNumber));
		assertNotNull(ko.getString(Tag.SeriesInstanceUID));
		// without the flag the retrieve AE title is dropped altogether
		assertNull(ko.getNestedDataset(Tag.CurrentRequestedProcedureEvidenceSequence)
				.getNestedDataset(Tag.ReferencedSeriesSequence).getString(Tag.RetrieveAETitle));
		// The base itself keeps its retrieve AE title and gets no Modality, so toDataset builds
		// its result in a separate dataset.
		assertEquals("ARCHIVE", base.getString(Tag.RetrieveAETitle));
		assertFalse(base.contains(Tag.Modality));
	}

	@Test
	void referencesReadBackWhatTheyWroteAndDropIncompleteItems() {
		SOPInstanceReference study = new SOPInstanceReference("1.1", "1.1.1", "1.1.1.1", "1.2.3");
		Attributes holder = new Attributes();
		// One complete item and two incomplete ones are added; createList must skip the incomplete
		// ones and return a list of one.
		Sequence seq = holder.newSequence(Tag.ReferencedSeriesSequence, 3);
		seq.add(study.toDataset());
		seq.add(new Attributes()); // no study UID: dropped
		Attributes noSeries = new Attributes();
		noSeries.setString(Tag.StudyInstanceUID, VR.UI, "1.9");
		seq.add(noSeries); // no series sequence: dropped

		List<SOPInstanceReference> read = SOPInstanceReference.createList(holder, Tag.ReferencedSeriesSequence);
		assertEquals(1, read.size());
		ReferencedSOP sop = read.get(0).referencedSeries().get(0).referencedSOP().get(0);
		assertEquals("1.2.3", sop.getSOPClassUID());
		assertEquals("1.1.1.1", sop.getSOPInstanceUID());
		// A dataset without the sequence reads as an empty list, not null.
		assertTrue(SOPInstanceReference.createList(new Attributes(), Tag.ReferencedSeriesSequence).isEmpty());

		Attributes waveforms = new Attributes();
		waveforms.newSequence(Tag.ReferencedSOPSequence, 1)
				.add(new ReferencedWaveform("1.2.4", "1.1.2.1", new int[] { 1, 2 }).toDataset());
		List<ReferencedWaveform> wf = ReferencedWaveform.createList(waveforms, Tag.ReferencedSOPSequence);
		assertArrayEquals(new int[] { 1, 2 }, wf.get(0).getReferencedWaveformChannels());
		assertEquals("1.1.2.1", ReferencedSOP.createList(waveforms, Tag.ReferencedSOPSequence).get(0).getSOPInstanceUID());
	}

	@Test
	void contentItemIdentifierReplacesDocumentContentAndRelationship() {
		// The relationship carries an observation time and a nested composite item; both appear in
		// the full dataset of the parent content.
		DocumentRelationship relationship = new DocumentRelationship();
		relationship.setObservationDateTime(new Date(0));
		relationship.content().add(new Content(RelationshipType.Contains,
				new DocumentContent.CompositeContent(new ReferencedSOP("1.2.3", "1.1.1.1")), null));
		Content content = new Content(RelationshipType.Contains,
				new DocumentContent.ImageContent(new SRReferencedImage("1.2.3", "1.1.1.2", null)), relationship);

		Attributes full = content.toDataset();
		assertEquals("IMAGE", full.getString(Tag.ValueType));
		assertNotNull(full.getString(Tag.ObservationDateTime));
		assertEquals("1.1.1.1", full.getNestedDataset(Tag.ContentSequence).getNestedDataset(Tag.ReferencedSOPSequence)
				.getString(Tag.ReferencedSOPInstanceUID));
		// The image was given null frames, so its referenced SOP item has no frame number element
		// at all.
		assertFalse(full.getNestedDataset(Tag.ReferencedSOPSequence).contains(Tag.ReferencedFrameNumber));

		// Once an identifier is set, toDataset writes it in place of the value type and the nested
		// content sequence.
		content.setReferencedContentItemIdentifier(new int[] { 1, 2 });
		Attributes byReference = content.toDataset();
		assertArrayEquals(new int[] { 1, 2 }, byReference.getInts(Tag.ReferencedContentItemIdentifier));
		assertFalse(byReference.contains(Tag.ValueType));
		assertFalse(byReference.contains(Tag.ContentSequence));
	}
}
