/*
 * Tests how HL7MessageTemplate reads ${...} tag paths, where backslashes split the path into parts
 * that alternate tag and sequence item index. A path that points at a missing item gives an empty
 * field. A path with an even number of parts, or an index that is not a number, is refused with
 * IllegalArgumentException.
 */
package com.renvorio.hap.pacs.impaxee.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

/**
 * Tag paths in ${...}: tag, item index, tag, ... (an odd number of parts).
 */
class HL7MessageTemplateTagPathTest {

	/**
	 * Parses the template from UTF-8 bytes and fills it with no properties and no text or chooser
	 * inputs, so only tag variables are replaced.
	 */
	private static String fill(String template, Attributes data) throws Exception {
		HL7MessageTemplate t = HL7MessageTemplate.parseHL7(new ByteArrayInputStream(template.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		return t.createHL7Message(data, new Properties(), Collections.emptyList(), Collections.emptyList());
	}

	private static Attributes item(int tag, VR vr, String value) {
		Attributes ds = new Attributes();
		ds.setString(tag, vr, value);
		return ds;
	}

	@Test
	void pathsOfOneThreeAndFivePartsAreRead() throws Exception {
		Attributes concept = item(Tag.CodeMeaning, VR.LO, "Finding");
		Attributes inner = new Attributes();
		// inner holds Concept Name Code Sequence item 0, whose Code Meaning is "Finding".
		inner.newSequence(Tag.ConceptNameCodeSequence, 1).add(concept);
		Attributes data = item(Tag.Modality, VR.CS, "CT");
		// Content Sequence gets an empty item 0, and inner is added as item 1, so index 1 is
		// needed to reach it.
		data.newSequence(Tag.ContentSequence, 2).add(new Attributes());
		data.getSequence(Tag.ContentSequence).add(inner);

		// Traced: ${0008,0060} gives "CT"; the five-part path goes to item 1 of Content Sequence,
		// then item 0 of Concept Name Code Sequence, then Code Meaning, and gives "Finding"; item
		// 5 does not exist, so the third field is empty; the segment ends with "\r".
		assertEquals("OBX|CT|Finding||\r",
				fill("OBX|${0008,0060}|${0040,A730\\1\\0040,A043\\0\\0008,0104}|${0040,A730\\5\\0008,0060}|", data));
	}

	@Test
	void evenPathsAndBadNumbersAreRejected() {
		Attributes data = new Attributes();
		// A tag followed by an index with no final tag is two parts, an even count; "x" in the
		// index place is not a number.
		assertThrows(IllegalArgumentException.class, () -> fill("OBX|${0040,A730\\0}|", data));
		assertThrows(IllegalArgumentException.class, () -> fill("OBX|${0040,A730\\x\\0008,0104}|", data));
	}
}
