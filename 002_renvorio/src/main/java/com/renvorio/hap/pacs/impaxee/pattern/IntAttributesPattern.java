/*
 * Fills a placeholder with an integer attribute reformatted through a caller-given DecimalFormat
 * pattern, keeping the raw string when it does not parse.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.dcm4che3.data.Attributes;

public class IntAttributesPattern extends AbstractTagAttributesPattern {

	/**
	 * Per-thread formatter, because DecimalFormat is not thread-safe and one instance may serve
	 * many threads.
	 */
	private final ThreadLocal<NumberFormat> numberFormat;


	public IntAttributesPattern(String baseName, int tag, final String numberFormat) {
		super(baseName, tag);
		this.numberFormat = new ThreadLocal<NumberFormat>() {

			@Override
			protected NumberFormat initialValue() {
				return new DecimalFormat(numberFormat);
			}
		};

	}

	@Override
	public String getReplacementString(Attributes dataset, int frame) {
		String value = dataset.getString(tag);
		if (value == null)
			return null;

		try {
			// Example with pattern "0000": "7" becomes "0007"; "7a" or a value beyond int range
			// throws and the raw string stays.
			value = this.numberFormat.get().format(Integer.parseInt(value));
		} catch (Exception e) {
			// do nothing, use string value
		}

		return value;
	}

}
