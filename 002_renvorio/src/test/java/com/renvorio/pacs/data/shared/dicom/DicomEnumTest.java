/*
 * Checks that the DICOM-coded enums turn a code string into its constant with get and back into
 * the string with dicom(), that the match is exact and case-sensitive with null for no match, and
 * that YesNo can also be looked up by a boolean.
 */
package com.renvorio.pacs.data.shared.dicom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renvorio.pacs.listtext.dicomobject.type.RelationshipType;
import com.renvorio.pacs.listtext.dicomobject.type.TemporalRangeType;

import org.junit.jupiter.api.Test;

class DicomEnumTest {

	@Test
	void dicomStringsMapBackToTheirConstant() {
		assertSame(YesNo.Yes, YesNo.get("YES"));
		assertEquals("CONTAINS", RelationshipType.Contains.dicom());
		assertEquals("MULTISEGMENT", TemporalRangeType.get("MULTISEGMENT").dicom());
	}

	@Test
	void matchingIsCaseSensitive() {
		// Lower-case codes give null, so callers must pass the code exactly as written.
		assertNull(YesNo.get("yes"));
		assertNull(UIDType.get("IMAGE"));
		assertSame(YesNo.No, YesNo.get(false));
	}
}
