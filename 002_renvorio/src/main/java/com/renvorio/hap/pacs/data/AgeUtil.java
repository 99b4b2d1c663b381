/*
 * Turns the span between two dates into a DICOM age string such as 003M, which is a count padded
 * to three digits plus a unit letter. calculateAge picks days, weeks, months or years by
 * threshold, and Age holds the result. The Date overloads convert through the system default zone
 * and apply limits of 13 days, 12 weeks and 23 months.
 */
package com.renvorio.hap.pacs.data;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class AgeUtil {
	
	private static final int DICOM_NUMBER_LENGTH = 3;
	
	public static enum TimePeriod implements DicomEnum{
		Day("D"),
		Week("W"),
		Month("M"),
		Year("Y");
		
		private String dicomString;
		private TimePeriod(String dicomString) {
			this.dicomString = dicomString;
		}
		
		@Override
		public String dicom() {
			return dicomString;
		}
		
		/**
		 * Returns null when no unit letter matches, which includes a null argument.
		 */
		public static TimePeriod get(String dicomRepresentation) {
			for (TimePeriod period : values()) {
				if (period.dicomString.equals(dicomRepresentation))
					return period;
			}
			return null;			
		}
	}
	
	public static class Age {
		private final long value;
		private final TimePeriod unit;
		
		Age(long value, TimePeriod unit) {
			this.value = value;
			this.unit = unit;
		}
		
		public long getValue() {
			return value;
		}
		
		public TimePeriod getUnit() {
			return unit;
		}
		
		/**
		 * Years above 80 are rounded down to a multiple of 5, so 87Y becomes 85Y. Every other age
		 * is returned unchanged.
		 */
		public Age anonymize() {
			if ((unit == TimePeriod.Year) && (value > 80))
				return new Age((value / 5) * 5, unit);
			else
				return this;
			
		}

		@Override
		public String toString() {
			return formatNumber(value) + unit.dicomString;
		}
	}
	
	/**
	 * Left-pads with zeros up to three characters, so 7 gives 007, while a longer number such as
	 * 1234 is kept whole.
	 */
	static final String formatNumber(long num) {
		StringBuilder formattedNumber = new StringBuilder(DICOM_NUMBER_LENGTH);
		formattedNumber.append(num);
		while (formattedNumber.length() < DICOM_NUMBER_LENGTH) {
			formattedNumber.insert(0, '0');
		}
		return formattedNumber.toString();
	}

	public static Age calculateAge(Date birthdate, Date when) {
		return calculateAge(birthdate, when.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
	}
	
	public static Age calculateAge(Date birthdate, LocalDate when) {
		LocalDate birth = birthdate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		return calculateAge(birth, when, 13, 12, 23);
	}
	
	/**
	 * Example: 100 days gives 100/7 = 14 weeks, which is above 12, so the calendar Period of 3
	 * months 9 days yields 003M.
	 */
	public static Age calculateAge(LocalDate from, LocalDate to, long maxDays, long maxWeeks, long maxMonths) {
		long t = ChronoUnit.DAYS.between(from, to);
		if (t <= maxDays)
			return new Age(t, TimePeriod.Day);
		
		t = t / 7;
		if (t <= maxWeeks)
			return new Age(t, TimePeriod.Week);
		
		Period period = Period.between(from, to);
		t = period.toTotalMonths();
		if (t <= maxMonths)
			return new Age(t, TimePeriod.Month);
		
		t = period.getYears();
		return new Age(t, TimePeriod.Year);
		
	}
}
