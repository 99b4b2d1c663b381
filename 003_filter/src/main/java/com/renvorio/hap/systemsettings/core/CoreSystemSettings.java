// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.systemsettings.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * System-wide settings of the host program; a service (see ServiceProvider).
 */
public class CoreSystemSettings {

	/**
	 * One DateTimeConfig per settings object; getDateTimeConfig always returns this same instance.
	 */
	private final DateTimeConfig dateTimeConfig = new DateTimeConfig();

	public DateTimeConfig getDateTimeConfig() {
		return dateTimeConfig;
	}

	/**
	 * Date and time settings: the date format pattern is the short date format of the default locale.
	 */
	public static class DateTimeConfig {

		/**
		 * Reads the default locale on every call, so a locale change shows in the next result.
		 * Returns null when the JDK's short date format is not a SimpleDateFormat, so callers must
		 * handle null.
		 */
		public String getDateFormat() {
			DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
			return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : null;
		}
	}
}
