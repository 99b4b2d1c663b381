/*
 * Checks that BasicAttributeCodeFinder looks a name up in OtherAttributeCode, DicomAttributeCode
 * and MutableAttributeCode, and that it gives null for lower-case names and for null.
 */
package com.renvorio.pacs.listtext.lta.worklist.data.attribute.code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class BasicAttributeCodeFinderTest {

	@Test
	void findsCodeInAnyOfTheThreeEnums() {
		assertEquals(OtherAttributeCode.OBJECT_COUNT, BasicAttributeCodeFinder.find("OBJECT_COUNT"));
		assertEquals(DicomAttributeCode.STUDY_DATE, BasicAttributeCodeFinder.find("STUDY_DATE"));
		assertEquals(MutableAttributeCode.MUTABLE_DATE, BasicAttributeCodeFinder.find("MUTABLE_DATE"));
		// The match uses the exact constant name, so case matters.
		assertNull(BasicAttributeCodeFinder.find("study_date"));
		assertNull(BasicAttributeCodeFinder.find(null));
	}
}
