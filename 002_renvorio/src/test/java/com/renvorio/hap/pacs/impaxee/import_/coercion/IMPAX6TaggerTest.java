/*
 * Checks the tagger that rewrites imported objects based on Properties. It can override a chosen
 * station AE title tag with a fixed value, set a given accession number or keep the existing one,
 * or generate accession numbers by a named scheme. Generated numbers are made per study:
 * prepareProcessing creates them for the listed study UIDs and stores the map in the same
 * Properties under studyToAccessionNumber. process then looks up each object's study and creates a
 * number for a study that was not prepared. The static main method and the scheme helpers are
 * checked for their output formats.
 */
package com.renvorio.hap.pacs.impaxee.import_.coercion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.pacs.impaxee.import_.coercion.IMPAX6Tagger.AccessioNRGeneration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class IMPAX6TaggerTest {

	private static Attributes object(String studyUID, String accessionNumber) {
		Attributes ds = new Attributes();
		if (studyUID != null) {
			ds.setString(Tag.StudyInstanceUID, VR.UI, studyUID);
		}
		ds.setString(Tag.AccessionNumber, VR.SH, accessionNumber);
		return ds;
	}

	@Test
	void overridesStationAetAndGivesOneGeneratedAccessionNumberPerStudy() {
		// Fixes the computer name that the schemes build their workstation stamp from, so the
		// generated numbers do not depend on the machine running the test.
		AccessioNRGeneration.setComputerName("viewb267");
		Properties p = new Properties();
		p.put(IMPAX6Tagger.OVERRIDE_STATION_AET, "true");
		// The AE title tag is stored in the Properties as an Integer, not a string.
		p.put(IMPAX6Tagger.STATION_AET_TAG, Tag.PerformedStationAETitle);
		p.put(IMPAX6Tagger.STATION_AET_VALUE, "IMPORTER");
		p.put(IMPAX6Tagger.GENERATE_NEW_ACCESSION_NR, "true");
		p.put(IMPAX6Tagger.ACCESSION_NR_GENERATION_SCHEME, "CompressedShort");
		IMPAX6Tagger tagger = new IMPAX6Tagger(p);
		// Numbers are prepared only for studies 1.1 and 1.2, and object d with study 1.3 shows
		// that process still makes one when needed.
		tagger.prepareProcessing(p, Arrays.asList("1.1", "1.2"));

		Attributes a = object("1.1", "OLD");
		Attributes b = object("1.1", "OLD");
		Attributes c = object("1.2", "OLD");
		Attributes d = object("1.3", "OLD");
		for (Attributes ds : Arrays.asList(a, b, c, d)) {
			tagger.process(ds);
			assertEquals("IMPORTER", ds.getString(Tag.PerformedStationAETitle));
			// CompressedShort yields X followed by nine digits or upper-case letters, replacing
			// the old value.
			assertTrue(ds.getString(Tag.AccessionNumber).matches("X[0-9A-Z]{8}[0-9A-Z]"), ds.getString(Tag.AccessionNumber));
		}
		// a and b share study 1.1 and therefore one number, while c and d each get their own.
		assertEquals(a.getString(Tag.AccessionNumber), b.getString(Tag.AccessionNumber));
		assertNotEquals(a.getString(Tag.AccessionNumber), c.getString(Tag.AccessionNumber));
		assertNotEquals(c.getString(Tag.AccessionNumber), d.getString(Tag.AccessionNumber));
		// the numbers are published to the settings, the one made in process too
		Map<?, ?> published = (Map<?, ?>) p.get("studyToAccessionNumber");
		assertEquals(d.getString(Tag.AccessionNumber), published.get("1.3"));
	}

	@Test
	void mainPrintsTheBaseTimeAndThreeDistinctShortNumbers() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			// main writes to System.out, which is swapped for a buffer and restored in finally so
			// that later tests print normally again.
			IMPAX6Tagger.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buf.toString().trim().split("\\R");
		assertEquals(4, lines.length);
		// Lines two to four must all match the short format and differ from one another.
		assertEquals(3, Arrays.stream(lines, 1, 4).distinct().filter(l -> l.matches("X[0-9A-Z]{9}")).count());
	}

	@Test
	void schemesHaveTheirFormats() {
		AccessioNRGeneration.setComputerName("viewb267");
		// Plain gives P and fifteen digits for argument 0; Compressed gives IMP, then eight or
		// nine characters and a four-character stamp.
		assertTrue(AccessioNRGeneration.Plain.generateAccessionNR(0).matches("P\\d{15}"));
		String compressed = AccessioNRGeneration.Compressed.generateAccessionNR(0);
		assertTrue(compressed.matches("IMP[0-9A-Z]{8,9}[0-9A-Z]{4}"), compressed);
		// the short number ends with the first character of the four character workstation stamp
		assertEquals(compressed.charAt(compressed.length() - 4), AccessioNRGeneration.CompressedShort.generateAccessionNR(0).charAt(9));
	}

	@Test
	void givenAccessionNumberIsSetAndWildcardKeepsTheExistingOne() {
		Properties p = new Properties();
		// Without generation, the configured accession number is written as given.
		p.put(IMPAX6Tagger.NEW_ACCESSION_NR, "ACC-7");
		Attributes ds = object("1.1", "OLD");
		new IMPAX6Tagger(p).process(ds);
		assertEquals("ACC-7", ds.getString(Tag.AccessionNumber));

		// A value that is just an asterisk once trimmed keeps the object's own accession number,
		// so the surrounding blanks do not matter.
		p.put(IMPAX6Tagger.NEW_ACCESSION_NR, " * ");
		ds = object("1.1", "OLD");
		new IMPAX6Tagger(p).process(ds);
		assertEquals("OLD", ds.getString(Tag.AccessionNumber));
	}

	@Test
	void generationWinsOverAGivenNumberAndObjectsWithoutStudyShareTheEmptyKey() {
		Properties p = new Properties();
		p.put(IMPAX6Tagger.GENERATE_NEW_ACCESSION_NR, "true");
		p.put(IMPAX6Tagger.ACCESSION_NR_GENERATION_SCHEME, "Plain");
		p.put(IMPAX6Tagger.NEW_ACCESSION_NR, "ACC-7");
		IMPAX6Tagger tagger = new IMPAX6Tagger(p);
		// With generation on and an empty study list, prepareProcessing still stores a number
		// under the empty key; process uses it for every object without a Study Instance UID,
		// ignoring the given ACC-7.
		tagger.prepareProcessing(p, Collections.emptyList());
		String prepared = (String) ((Map<?, ?>) p.get("studyToAccessionNumber")).get("");
		Attributes a = object(null, "OLD");
		Attributes b = object(null, "OLD");
		tagger.process(a);
		tagger.process(b);
		assertEquals(prepared, a.getString(Tag.AccessionNumber));
		assertEquals(prepared, b.getString(Tag.AccessionNumber));
	}

	@Test
	void incompleteSettingsAreRejected() {
		Properties noTag = new Properties();
		noTag.put(IMPAX6Tagger.OVERRIDE_STATION_AET, "true");
		// Turning the override on without naming a tag fails in the constructor with
		// NullPointerException.
		assertThrows(NullPointerException.class, () -> new IMPAX6Tagger(noTag));

		Properties badScheme = new Properties();
		badScheme.put(IMPAX6Tagger.GENERATE_NEW_ACCESSION_NR, "true");
		// Scheme names are matched case-sensitively, so a lowercase name is rejected with
		// IllegalArgumentException when the tagger is built.
		badScheme.put(IMPAX6Tagger.ACCESSION_NR_GENERATION_SCHEME, "compressed");
		assertThrows(IllegalArgumentException.class, () -> new IMPAX6Tagger(badScheme));
	}
}
