/*
 * Checks the age strings of AgeUtil: an age is a zero-padded count with a D, W, M or Y unit, and
 * anonymize lowers 89 years to 85 while leaving 80 as it is.
 */
package com.renvorio.hap.pacs.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

class AgeUtilTest {

	private static final LocalDate BIRTH = LocalDate.of(2020, 1, 10);

	private static String age(LocalDate when) {
		// Birth is taken at the start of its day in the system default zone, so the Date names the
		// same calendar day as BIRTH.
		Date birth = Date.from(BIRTH.atStartOfDay(ZoneId.systemDefault()).toInstant());
		return AgeUtil.calculateAge(birth, when).toString();
	}

	@Test
	void ageIsCoarsenedToDaysWeeksMonthsOrYears() {
		// The three spare months are dropped; 45 years still print as three digits.
		assertEquals("045Y", age(BIRTH.plusYears(45).plusMonths(3)));
	}

	@Test
	void unitLimitsAreInclusive() {
		assertEquals("013D", age(BIRTH.plusDays(13)));
		assertEquals("002W", age(BIRTH.plusDays(14)));
		// 90 days are 12 whole weeks and 6 days; the weeks are truncated, not rounded.
		assertEquals("012W", age(BIRTH.plusDays(90)));
		assertEquals("003M", age(BIRTH.plusDays(100)));
		assertEquals("023M", age(BIRTH.plusMonths(23)));
		assertEquals("002Y", age(BIRTH.plusMonths(24)));
	}

	@Test
	void anonymizeRoundsOnlyYearsAboveEighty() {
		assertEquals("085Y", AgeUtil.calculateAge(BIRTH, BIRTH.plusYears(89), 13, 12, 23).anonymize().toString());
		assertEquals("080Y", AgeUtil.calculateAge(BIRTH, BIRTH.plusYears(80), 13, 12, 23).anonymize().toString());
		// A count wider than three digits keeps all its digits.
		assertEquals("1234Y", AgeUtil.formatNumber(1234) + "Y");
	}
}
