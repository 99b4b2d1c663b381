/*
 * Checks the DicomSearchColumns singleton that describes the import worklist columns. It covers
 * the ordered required columns, the read-only full column set, code lookup by name, the tag path
 * of an attribute, and which attributes can be searched.
 */
package com.renvorio.hap.pacs.impaxee.import_.coercion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dcm4che3.data.Tag;
import org.junit.jupiter.api.Test;

import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.DicomAttributeCode;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.IAttributeCode;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.MutableAttributeCode;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.OtherAttributeCode;

class DicomSearchColumnsTest {

	private final DicomSearchColumns columns = DicomSearchColumns.getInstance();

	@Test
	void definesImportWorklistColumns() {
		List<IAttributeCode> required = new ArrayList<>();
		columns.getRequiredColumns().forEach(required::add);
		// The required columns come back in this order, with the two non-DICOM columns before the
		// birth date.
		assertEquals(Arrays.asList(OtherAttributeCode.LOAD_DATA, OtherAttributeCode.DATA_TREE,
				DicomAttributeCode.PATIENT_BIRTHDATE), required);
		assertTrue(columns.getAllColumns().containsAll(required));
		assertTrue(columns.getAllColumns().contains(MutableAttributeCode.MUTABLE_DATE));
		assertFalse(columns.isRequired(DicomAttributeCode.PATIENT_ID));
		assertEquals(DicomAttributeCode.PATIENT_ID, columns.createCode("PATIENT_ID"));
		// A top-level tag's path is a one-element array holding just that tag.
		assertArrayEquals(new int[] { Tag.PatientID }, columns.getPath(Tag.PatientID));
		assertThrows(UnsupportedOperationException.class, () -> columns.getAllColumns().add(DicomAttributeCode.MODALITY));
	}

	@Test
	void timesAndCountersAreNotSearchable() {
		assertTrue(columns.isSearchable(Tag.PatientName));
		assertFalse(columns.isSearchable(0x00080030)); // Study Time
		assertFalse(columns.isSearchable(0x00100032)); // Patient's Birth Time
		// Counters such as the study-related instance count are excluded from searching, like the
		// times above.
		assertFalse(columns.isSearchable(Tag.NumberOfStudyRelatedInstances));
	}
}
