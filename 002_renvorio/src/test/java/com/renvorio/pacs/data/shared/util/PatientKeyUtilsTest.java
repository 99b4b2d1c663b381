/*
 * Checks that PatientKeyUtils builds a patient key from a dataset or from ID and name, and that
 * the extract methods recover the ID, name and issuer from new keys and from legacy underscore
 * keys.
 */
package com.renvorio.pacs.data.shared.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class PatientKeyUtilsTest {

	@Test
	void keyFromDatasetParsesBackIntoItsParts() {
		Attributes ds = new Attributes();
		ds.setString(Tag.PatientID, VR.LO, "123");
		ds.setString(Tag.PatientName, VR.PN, "Doe^John^^");
		ds.setString(Tag.IssuerOfPatientID, VR.LO, "HOSP");
		String key = PatientKeyUtils.generatePatientKey(ds);
		// The key is the ID, "|", the upper-cased name without its trailing empty "^" components,
		// then "§" and the issuer.
		assertEquals("123|DOE^JOHN§HOSP", key);
		assertEquals("123", PatientKeyUtils.extractPatientId(key));
		assertEquals("DOE^JOHN", PatientKeyUtils.extractPatientName(key));
		assertEquals("HOSP", PatientKeyUtils.extractIssuerOfPatientId(key));
	}

	@Test
	void keysWithoutIssuerAndLegacyKeys() {
		// Without an issuer the "§" part is left out, and extracting the issuer gives null.
		String key = PatientKeyUtils.generatePatientKey("123", "Doe");
		assertEquals("123|DOE", key);
		assertEquals("DOE", PatientKeyUtils.extractPatientName(key));
		assertNull(PatientKeyUtils.extractIssuerOfPatientId(key));

		// Legacy keys use "_" between ID and name and still parse.
		assertEquals("42", PatientKeyUtils.extractPatientId("42_SMITH"));
		assertEquals("SMITH", PatientKeyUtils.extractPatientName("42_SMITH"));
		// A key with neither separator gives a null ID.
		assertNull(PatientKeyUtils.extractPatientId("nodelimiter"));
	}
}
