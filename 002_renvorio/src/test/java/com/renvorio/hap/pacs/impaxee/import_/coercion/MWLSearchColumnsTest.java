/*
 * Checks the MWLSearchColumns singleton that maps worklist attribute tags to nested tag paths and
 * names the required and searchable columns. It also checks that "(gggg,eeee)" id text is turned
 * into MWLAttributeCode values and back. Both tests read the same fixed instance and change none
 * of its state, so the order they run in does not matter.
 */
package com.renvorio.hap.pacs.impaxee.import_.coercion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dcm4che3.data.Tag;
import org.junit.jupiter.api.Test;

import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.DicomAttributeCode;

class MWLSearchColumnsTest {

	private final MWLSearchColumns columns = MWLSearchColumns.getInstance();

	@Test
	void mapsWorklistColumnsToTagPaths() {
		// A path alternates tag, item index, tag, so Modality is read from item 0 of Scheduled
		// Procedure Step Sequence; Study Date has no path and getPath returns null.
		assertArrayEquals(new int[] { Tag.ScheduledProcedureStepSequence, 0, Tag.Modality }, columns.getPath(Tag.Modality));
		assertNull(columns.getPath(Tag.StudyDate));

		List<MWLAttributeCode> required = new ArrayList<>();
		// getRequiredColumns is only iterated, so its items are copied into a list to compare them
		// in order.
		columns.getRequiredColumns().forEach(required::add);
		assertEquals(Arrays.asList(new MWLAttributeCode(Tag.PatientName), new MWLAttributeCode(Tag.PatientBirthDate),
				new MWLAttributeCode(Tag.PatientSex)), required);
		// The total of 28 columns is fixed, so adding or removing a column breaks this check.
		assertEquals(28, columns.getAllColumns().size());

		assertTrue(columns.isSearchable(Tag.ScheduledStationAETitle));
		assertFalse(columns.isSearchable(Tag.PatientSex));
	}

	@Test
	void codesGoToTagTextAndBack() {
		// createCode parses the "(group,element)" text into the tag, and getId returns the same
		// text.
		MWLAttributeCode code = columns.createCode("(0040,0100)");
		assertEquals(Tag.ScheduledProcedureStepSequence, code.getTag());
		assertEquals("(0040,0100)", code.getId());
		assertEquals(new MWLAttributeCode(Tag.PatientID), columns.createCode(new MWLAttributeCode(Tag.PatientID).getId()));
		assertTrue(columns.isRequired(new MWLAttributeCode("(0010,0010)")));
		// same tag, other kind of code
		assertFalse(columns.isRequired(DicomAttributeCode.PATIENT_NAME));
		// Equality and isRequired therefore depend on the code's class as well as its tag.
		assertNotEquals(new MWLAttributeCode(Tag.PatientName), DicomAttributeCode.PATIENT_NAME);
	}
}
