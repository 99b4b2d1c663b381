package com.renvorio.hap.pacs.data;

import java.util.Calendar;
import java.util.Date;

/**
 * Splits and joins the date and time parts of Date values, in the local time zone.
 */
public class DateUtilities {

	private DateUtilities() {
	}

	/**
	 * @return the day of date with the time of day of time
	 */
	public static Date createDateTime(Date date, Date time) {
		// Calendar.getInstance uses the default time zone, so results depend on the zone of the
		// JVM. A null date or time throws NullPointerException in setTime.
		Calendar d = Calendar.getInstance();
		d.setTime(date);
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		// Only the four time-of-day fields are copied; the year, month and day of date stay.
		d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		d.set(Calendar.SECOND, t.get(Calendar.SECOND));
		d.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
		return d.getTime();
	}

	/**
	 * @return the day of date at midnight
	 */
	public static Date resetTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * @return the time of day of time on 1 January 1970
	 */
	public static Date resetDate(Date time) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		// The time-of-day fields are left as they were. The returned instant depends on the
		// default zone's offset on that day.
		c.set(1970, Calendar.JANUARY, 1);
		return c.getTime();
	}
}
