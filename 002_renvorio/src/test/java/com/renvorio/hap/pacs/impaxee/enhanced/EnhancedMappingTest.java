/*
 * Checks EnhancedMapping, which finds where a DICOM element lives in an enhanced multi-frame
 * object. For a mapped tag it searches the given per-frame group before the shared functional
 * groups and returns a dataset holding the element. For an equivalent tag it returns the value
 * under the requested tag. For an unmapped tag it returns the root dataset itself, and it returns
 * null when no group holds a mapped tag.
 */
package com.renvorio.hap.pacs.impaxee.enhanced;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class EnhancedMappingTest {

	/**
	 * Tags written as hex constants; ECHO_TIME is the one requested, while EFFECTIVE_ECHO_TIME is
	 * the one actually stored in the echo item.
	 */
	private static final int SLICE_THICKNESS = 0x00180050;
	private static final int PIXEL_MEASURES_SEQUENCE = 0x00289110;
	private static final int ECHO_TIME = 0x00180081;
	private static final int EFFECTIVE_ECHO_TIME = 0x00189082;
	private static final int MR_ECHO_SEQUENCE = 0x00189114;

	private static Attributes group(int sequenceTag, Attributes item) {
		Attributes group = new Attributes();
		group.newSequence(sequenceTag, 1).add(item);
		return group;
	}

	/**
	 * Builds an enhanced MR object whose shared groups hold a pixel measures item with the given
	 * slice thickness and an MR echo item with effective echo time 12.5; there are no per-frame
	 * groups.
	 */
	private static Attributes enhancedMR(String sharedThickness) {
		Attributes measures = new Attributes();
		measures.setString(SLICE_THICKNESS, VR.DS, sharedThickness);
		Attributes echo = new Attributes();
		echo.setDouble(EFFECTIVE_ECHO_TIME, VR.FD, 12.5);
		Attributes shared = group(PIXEL_MEASURES_SEQUENCE, measures);
		shared.newSequence(MR_ECHO_SEQUENCE, 1).add(echo);

		Attributes dcm = new Attributes();
		dcm.setString(Tag.SOPClassUID, VR.UI, "1.2.840.10008.5.1.4.1.1.4.1");
		dcm.setString(Tag.PatientID, VR.LO, "P1");
		dcm.newSequence(Tag.SharedFunctionalGroupsSequence, 1).add(shared);
		return dcm;
	}

	@Test
	void readsTagThroughSharedAndPerFrameGroups() {
		Attributes dcm = enhancedMR("2.5");
		assertTrue(EnhancedMapping.isMultiframeSOPClass(dcm.getString(Tag.SOPClassUID)));

		assertEquals("2.5", EnhancedMapping.getDicomElement(dcm, null, SLICE_THICKNESS).getString(SLICE_THICKNESS));

		Attributes frameMeasures = new Attributes();
		frameMeasures.setString(SLICE_THICKNESS, VR.DS, "1.25");
		Attributes frame = group(PIXEL_MEASURES_SEQUENCE, frameMeasures);
		// A frame group with its own slice thickness, 1.25, wins over the shared 2.5.
		assertEquals("1.25", EnhancedMapping.getDicomElement(dcm, frame, SLICE_THICKNESS).getString(SLICE_THICKNESS));
	}

	@Test
	void equivalentTagIsCopiedUnderTheRequestedTag() {
		Attributes echo = EnhancedMapping.getDicomElement(enhancedMR("1"), null, ECHO_TIME);
		// The effective echo time 12.5 comes back under the echo time tag, and the source tag is
		// not carried along into the returned dataset.
		assertArrayEquals(new double[] { 12.5 }, echo.getDoubles(ECHO_TIME));
		assertFalse(echo.contains(EFFECTIVE_ECHO_TIME));
		assertTrue(EnhancedMapping.hasMappingFor(ECHO_TIME));
	}

	@Test
	void unmappedTagReadsRootAndMissingGroupGivesNull() {
		Attributes dcm = enhancedMR("1");
		assertSame(dcm, EnhancedMapping.getDicomElement(dcm, null, Tag.PatientID));
		assertFalse(EnhancedMapping.hasMappingFor(Tag.PatientID));
		// Plane Position (Patient) is in neither the frame nor the shared groups
		assertNull(EnhancedMapping.getDicomElement(dcm, new Attributes(), 0x00200032));
		// Without shared groups the lookup gives null instead of falling back to the root.
		assertNull(EnhancedMapping.getDicomElement(new Attributes(), null, SLICE_THICKNESS));
		// The same UID without the trailing .1 is not counted as multi-frame.
		assertFalse(EnhancedMapping.isMultiframeSOPClass("1.2.840.10008.5.1.4.1.1.4"));
	}
}
