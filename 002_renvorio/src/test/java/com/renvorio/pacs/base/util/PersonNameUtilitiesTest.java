/*
 * Checks the round trip between "Family, Given Middle" text and dcm4che PersonName through
 * PersonNameUtilities, the parser's null and ParseException outcomes, and the output of the three
 * formatters for family-only, empty, multi-group and five-component names.
 */
package com.renvorio.pacs.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import org.dcm4che3.data.PersonName;
import org.dcm4che3.data.PersonName.Component;
import org.junit.jupiter.api.Test;

class PersonNameUtilitiesTest {

	@Test
	void parsesAndFormatsShortNames() throws ParseException {
		// The comma separates the family name from the rest, and the doubled spaces on both sides
		// are dropped, so each component comes out without blanks and formats back as "Doe, John
		// Q".
		PersonName pn = PersonNameUtilities.parseFromReverseShort("Doe,  John  Q");
		assertEquals("Doe", pn.get(Component.FamilyName));
		assertEquals("John", pn.get(Component.GivenName));
		assertEquals("Q", pn.get(Component.MiddleName));
		assertEquals("Doe, John Q", PersonNameUtilities.personNameToHRReverseShort(pn));
		// Without a comma the first word is the family name and the second the given name, and the
		// formatter adds the comma.
		assertEquals("Doe, John", PersonNameUtilities.personNameToHRReverseShort(PersonNameUtilities.parseFromReverseShort("Doe John")));
		// leading and doubled spaces without a comma give no empty name pieces
		assertEquals("Doe, John Q", PersonNameUtilities.personNameToHRReverseShort(PersonNameUtilities.parseFromReverseShort(" Doe  John Q")));
	}

	@Test
	void unparseableNamesGiveNullOrParseException() throws ParseException {
		// four words without a comma overran the three name slots
		assertNull(PersonNameUtilities.parseFromReverseShort("Doe John Quincy Adams"));
		// A second comma raises ParseException instead of giving null, while null input gives
		// null.
		assertThrows(ParseException.class, () -> PersonNameUtilities.parseFromReverseShort("Doe,John,Q"));
		assertNull(PersonNameUtilities.parseFromReverseShort(null));
	}

	@Test
	void formatsFamilyOnlyEmptyAndOtherLanguageGroups() {
		assertEquals("Doe", PersonNameUtilities.personNameToHRReverseShort(new PersonName("Doe")));
		// A PersonName with no components formats as "N/A" rather than an empty string.
		assertEquals("N/A", PersonNameUtilities.personNameToHRReverseShort(new PersonName()));
		PersonName multi = new PersonName("Yamada^Tarou=山田^太郎=やまだ^たろう");
		// The second and third "=" groups follow the first, one in parentheses and one in
		// brackets, each in the same "Family, Given" form, while the short formatter on the next
		// line keeps only the first group.
		assertEquals("Yamada, Tarou(山田, 太郎)[やまだ, たろう]", PersonNameUtilities.personNameToHRReverseShortMultiLanguage(multi));
		assertEquals("Yamada, Tarou", PersonNameUtilities.personNameToHRReverseShort(multi));
		// The full reverse form puts the fourth and fifth components after the middle name, in
		// that order.
		assertEquals("Doe, John Q Dr. Jr.", PersonNameUtilities.personNameToHRReverse(new PersonName("Doe^John^Q^Dr.^Jr.")));
	}
}
