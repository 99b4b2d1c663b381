package com.renvorio.hap.osgi.logging;

import java.util.Comparator;

/**
 * Comparator used to sort log configurations from lower priority number to
 * higher priority number.
 * 
 */
public class LogConfigurationComparator implements Comparator<IBasicLogConfiguration> {
	/**
	 * Subtraction can overflow for priorities of widely different signs, e.g. Integer.MIN_VALUE
	 * and 1.
	 */
	public int compare(IBasicLogConfiguration o1, IBasicLogConfiguration o2) {
		return o1.getPriority()-o2.getPriority();
	}

}
