/*
 * Checks the medium label and file set ID helpers. One patient is labelled by the transliterated,
 * upper-cased family name, while several patients or a null list get a fixed prefix plus today's
 * yyyyMMdd date. A file set ID is transliterated, upper-cased, stripped of punctuation, given
 * underscores for blanks and capped in length.
 */
package com.renvorio.hap.pacs.impaxee;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class MediumLabelUtilTest {

	private static Attributes patient(String name) {
		Attributes patient = new Attributes();
		patient.setString(Tag.PatientName, VR.PN, name);
		return patient;
	}

	@Test
	void labelsOnePatientByFamilyNameAndSeveralByDate() {
		assertEquals("MUELLER", MediumLabelUtil.generateMediumLabel(Collections.singletonList(patient("Müller^Anna"))));

		String multi = MediumLabelUtil.generateMediumLabel(Arrays.asList(patient("Doe^John"), patient("Roe^Jane")));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals("MUPAT" + today, multi);
		// A null list gives the same label as two patients, so it takes the several-patients
		// branch.
		assertEquals(multi, MediumLabelUtil.generateMediumLabel(null));
	}

	@Test
	void fileSetIdIsTransliteratedStrippedAndCapped() {
		assertEquals("MUELLER_ANNA", MediumLabelUtil.makeFileSetID("Müller Anna"));
		assertEquals("GROSS_OEAE", MediumLabelUtil.makeFileSetID("Groß Öä"));
		// The apostrophe, hyphen and full stop are dropped, not replaced by underscores.
		assertEquals("OBRIENSMITH", MediumLabelUtil.makeFileSetID("O'Brien-Smith."));
		assertEquals("", MediumLabelUtil.makeFileSetID(null));
		// Twenty-six letters come back as the first sixteen, upper-cased, so the ID is capped at
		// sixteen characters.
		assertEquals("ABCDEFGHIJKLMNOP", MediumLabelUtil.makeFileSetID("abcdefghijklmnopqrstuvwxyz"));
	}

	@Test
	void patientWithoutNameGivesEmptyLabel() {
		// A single patient without a name gives an empty label rather than the date label.
		assertEquals("", MediumLabelUtil.generateMediumLabel(Collections.singletonList(new Attributes())));
	}
}
