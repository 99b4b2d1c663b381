/*
 * Tests building an HL7 order message from a text template. $Name variables are filled from the
 * dataset or from Properties, ${...} from tag paths, $[Name] from text inputs, and $[Name:options]
 * from choosers. getTextInputFields and getChooserInputFields hand out the inputs; the caller sets
 * values on them and passes them back to createHL7Message. Template lines end in "\n", a line of
 * only blanks is dropped, and every output segment ends in "\r".
 */
package com.renvorio.hap.pacs.impaxee.orm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class HL7MessageTemplateTest {

	/**
	 * Chooser options are split by commas and (D) marks the default; {text} is the displayed value
	 * and is written in place of the option code; (M) makes a text input not optional. The
	 * whitespace-only second line produces no segment.
	 */
	private static final String TEMPLATE = "MSH|^~\\&|PACS|RAD|||$DateAndTimeOfMessage||ORM^O01|$StudyInstanceUID|P|2.3\n"
			+ "  \n"
			+ "PID|||$PatientID^^^$IssuerOfPatientID||$PatientName||$PatientBirthDate|$PatientSex\n"
			+ "PV1||O|||||||||||||||||$EncounterID\n"
			+ "ORC|NW|$AccessionNumber|||||||||$OrderUser\n"
			+ "OBR|1|$AccessionNumber||${0008,1032\\0\\0008,0104}|$[Priority:R,S(D),A]|||${0008,0020}|$[Mode:CT{Computed},MR{Magnetic}(D)]\n"
			+ "NTE|1||$[Comment(M)] $[Note]|$Modalities\n";

	/**
	 * The charset passed to parseHL7 must match the bytes of the text, here UTF-8 on both sides.
	 */
	private static HL7MessageTemplate template(String text) {
		return HL7MessageTemplate.parseHL7(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	/**
	 * Accession Number holds a "|" so that separators can be seen removed from values; Procedure
	 * Code Sequence item 0 carries the Code Meaning read by ${0008,1032\0\0008,0104}.
	 */
	static Attributes study() {
		Attributes study = new Attributes();
		study.setString(Tag.StudyInstanceUID, VR.UI, "1.2.3.4");
		study.setString(Tag.PatientID, VR.LO, "P42");
		study.setString(Tag.PatientName, VR.PN, "Doe^John");
		study.setString(Tag.PatientBirthDate, VR.DA, "19700102");
		study.setString(Tag.PatientSex, VR.CS, "M");
		study.setString(Tag.StudyDate, VR.DA, "20240131");
		study.setString(Tag.AccessionNumber, VR.SH, "ACC|1");
		study.setString(Tag.ModalitiesInStudy, VR.CS, "CT", "MR");
		Attributes code = new Attributes();
		code.setString(0x00080104, VR.LO, "CT Chest"); // Code Meaning
		study.newSequence(Tag.ProcedureCodeSequence, 1).add(code);
		return study;
	}

	@Test
	void createsOrderMessageFromTemplateDataAndInputs() throws Exception {
		HL7MessageTemplate template = template(TEMPLATE);
		List<ORMTextInput> texts = template.getTextInputFields();
		List<ORMChooserInput> choosers = template.getChooserInputFields();
		// The value has blanks at both ends plus "|" and "^"; in the message it becomes
		// "urgentcall", with separators removed and the outer blanks trimmed.
		texts.get(0).setValue(" urgent|^call ");
		// Index 0 of the Mode chooser is CT, written as its displayed value "Computed".
		choosers.get(1).setValue(0);
		Properties properties = new Properties();
		// These properties supply $EncounterID and $OrderUser.
		properties.setProperty("ENCOUNTER_ID", "E7");
		properties.setProperty("USER", "dr.who");

		// A limit of -1 keeps the empty string after the final "\r".
		String[] segments = template.createHL7Message(study(), properties, texts, choosers).split("\r", -1);

		// Six template lines with content give six segments plus the empty tail; the blank line
		// gives none.
		assertEquals(7, segments.length);
		assertEquals("", segments[6]);
		// $DateAndTimeOfMessage is the current time as 14 digits, so only its form is checked.
		assertTrue(segments[0].matches("MSH\\|\\^~\\\\&\\|PACS\\|RAD\\|\\|\\|\\d{14}\\|\\|ORM\\^O01\\|1\\.2\\.3\\.4\\|P\\|2\\.3"), segments[0]);
		// Issuer of Patient ID is absent, so nothing follows "^^^".
		assertEquals("PID|||P42^^^||Doe^John||19700102|M", segments[1]);
		assertEquals("PV1||O|||||||||||||||||E7", segments[2]);
		assertEquals("ORC|NW|ACC1|||||||||dr.who", segments[3]);
		// Priority was never set and keeps its default S.
		assertEquals("OBR|1|ACC1||CT Chest|S|||20240131|Computed", segments[4]);
		// The Note input is empty, so only the blank between the two inputs stays after
		// "urgentcall"; Modalities in Study values are joined by commas.
		assertEquals("NTE|1||urgentcall |CT,MR", segments[5]);
	}

	@Test
	void findsTextAndChooserInputs() throws Exception {
		HL7MessageTemplate template = template(TEMPLATE);
		assertTrue(template.containsInputFields());
		List<ORMTextInput> texts = template.getTextInputFields();
		// Text inputs come in template order: Comment, then Note.
		assertEquals(2, texts.size());
		assertEquals("Comment", texts.get(0).getName());
		assertFalse(texts.get(0).isOptional());
		assertTrue(texts.get(1).isOptional());

		List<ORMChooserInput> choosers = template.getChooserInputFields();
		assertEquals(2, choosers.size());
		assertArrayEquals(new String[] { "R", "S", "A" }, choosers.get(0).getOptions());
		// The option marked (D) is selected before any setValue.
		assertEquals("S", choosers.get(0).getSelectedOption());
		assertArrayEquals(new String[] { "CT", "MR" }, choosers.get(1).getOptions());
		assertArrayEquals(new String[] { "Computed", "Magnetic" }, choosers.get(1).getDisplayedOptionValues());
		// MR carries (D) and sits at index 1.
		assertEquals(1, choosers.get(1).getValue());
		// An option without {text} displays its own code.
		HL7MessageTemplate sides = template("OBR|$[Side:L(D),R{Right}]\n");
		ORMChooserInput side = sides.getChooserInputFields().get(0);
		assertArrayEquals(new String[] { "L", "R" }, side.getOptions());
		assertArrayEquals(new String[] { "L", "Right" }, side.getDisplayedOptionValues());
		assertEquals(0, side.getValue());
		side.setValue(1);
		// The chooser passed back comes from the same template, and index 1 writes "Right".
		assertEquals("OBR|Right\r", sides.createHL7Message(study(), new Properties(), Collections.emptyList(), List.of(side)));

		// values set on returned copies stay out of the template
		texts.get(0).setValue("x");
		assertEquals(null, template.getTextInputFields().get(0).getValue());
		// A template with only $ variables reports no inputs.
		assertFalse(template("MSH|$PatientID\n").containsInputFields());
	}

	@Test
	void decimalAndAbsentTagsAreRead() throws Exception {
		// 1048608 = 0x00100020 (Patient ID); Issuer of Patient ID (0010,0021) is absent
		assertEquals("PID|P42|\r", template("PID|${1048608}|${0010,0021}\n")
				.createHL7Message(study(), new Properties(), Collections.emptyList(), Collections.emptyList()));
	}

	@Test
	void missingRequiredValueOrMalformedTagFails() {
		Attributes noPatientID = study();
		// Without Patient ID, $PatientID cannot be filled, and the exception message names the
		// variable.
		noPatientID.remove(Tag.PatientID);
		Exception e = assertThrows(Exception.class, () -> template("PID|$PatientID\n").createHL7Message(noPatientID,
				new Properties(), Collections.emptyList(), Collections.emptyList()));
		assertEquals("Unable to replace variable $PatientID", e.getMessage());
		// "10ZZ" is not hexadecimal, so reading the tag fails.
		assertThrows(IllegalArgumentException.class, () -> template("OBR|${0008,10ZZ}\n").createHL7Message(study(),
				new Properties(), Collections.emptyList(), Collections.emptyList()));
	}
}
