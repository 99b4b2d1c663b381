/*
 * Tests AttributesPatternReplacer, which replaces %name placeholders in a text with dataset
 * values, using a list of patterns that each tie a base name to a tag. Each pattern formats its
 * own kind of value: a person name, a string with characters such as "/", ":", "?" and "*" turned
 * into "_", a zero-padded integer, an image number with a frame suffix, or a date and time. A
 * missing value puts back the bare base name, and an optional function changes the inserted text.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class AttributesPatternReplacerTest {

	private static final AttributesPatternReplacer REPLACER = new AttributesPatternReplacer(Arrays.asList(
			new PersonNameAttributesPattern("name", Tag.PatientName),
			new StringAttributesPattern("desc", Tag.StudyDescription),
			new IntAttributesPattern("series", Tag.SeriesNumber, "000"),
			new ImageNumberAttributesPattern(),
			new DateAttributesPattern("date", Tag.StudyDateAndTime)));

	/**
	 * Placeholders are separated by "_" so that the end of each name is clear.
	 */
	private static final String TEXT = "%name_%desc_%series_%imageno_%date";

	private static Attributes image() {
		Attributes image = new Attributes();
		image.setString(Tag.PatientName, VR.PN, "Doe^John^Q");
		image.setString(Tag.StudyDescription, VR.LO, "CT/Thorax: a?b");
		image.setString(Tag.SeriesNumber, VR.IS, "7");
		image.setString(Tag.InstanceNumber, VR.IS, "12");
		image.setString(Tag.NumberOfFrames, VR.IS, "5");
		image.setString(Tag.StudyDate, VR.DA, "20240131");
		image.setString(0x00080030, VR.TM, "143005"); // Study Time
		return image;
	}

	@Test
	void replacesPlaceholdersWithDatasetValues() {
		// Traced: "Doe^John^Q" becomes "Doe, John Q"; Series Number 7 with "000" becomes "007";
		// Instance Number 12 becomes "0012", and with Number Of Frames set the argument 3 adds
		// "-003"; "20240131" and "143005" become "31.01.2024 14.30.05".
		assertEquals("Doe, John Q_CT_Thorax_ a_b_007_0012-003_31.01.2024 14.30.05", REPLACER.replace(TEXT, image(), 3, null));
	}

	@Test
	void missingValuesFallBackToTheBaseName() {
		// With an empty dataset every placeholder falls back to its base name.
		assertEquals("name_desc_series_imageno_date", REPLACER.replace(TEXT, new Attributes(), 1, null));
		Attributes empty = new Attributes();
		// An attribute that is present but has no value counts as missing.
		empty.setString(Tag.StudyDescription, VR.LO, (String) null);
		assertEquals("desc", new StringAttributesPattern("desc", Tag.StudyDescription).replace("%desc", empty, 0, null));
	}

	@Test
	void valuesAreInsertedLiterallyAndModified() {
		Attributes image = image();
		// "$1" must come out literally, so the value is not read as a regular-expression
		// replacement.
		image.setString(Tag.StudyDescription, VR.LO, "$1 a*b");
		// "7a" is not a number, so it is kept as text and not padded.
		image.setString(Tag.SeriesNumber, VR.IS, "7a");
		// Without Number Of Frames the image number has no frame suffix, whatever the frame
		// argument.
		image.remove(Tag.NumberOfFrames);
		assertEquals("$1 A_B_7A_0012", new AttributesPatternReplacer(Arrays.asList(
				new StringAttributesPattern("desc", Tag.StudyDescription),
				new IntAttributesPattern("series", Tag.SeriesNumber, "000"),
				new ImageNumberAttributesPattern())).replace("%desc_%series_%imageno", image, 4, String::toUpperCase));
		// An empty pattern list returns the text unchanged.
		assertEquals("no placeholder", new AttributesPatternReplacer(Collections.emptyList()).replace("no placeholder", image, 0, null));
	}
}
