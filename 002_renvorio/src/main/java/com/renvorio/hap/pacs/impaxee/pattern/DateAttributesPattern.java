/*
 * Fills a placeholder with a dataset date formatted as day.month.year hour.minute.second, leaving
 * the base name when the date is missing.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.dcm4che3.data.Attributes;

public class DateAttributesPattern extends AbstractAttributesPattern {

	private static final String DATE_PATTERN = "dd.MM.yyyy HH.mm.ss";


	/**
	 * A dcm4che combined date-time tag: the date tag sits in the upper 32 bits, which getTag
	 * returns.
	 */
	private final long tag;


	public DateAttributesPattern(String baseName, long tag) {
		super(baseName);

		this.tag = tag;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Integer getTag() {
		return (int) (tag >>> 32);
	}

	@Override
	public String getReplacementString(Attributes dataset, int frame) {
		Date date = dataset.getDate(tag);
		if (date == null)
			return null;

		// A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
		// between threads.
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

}
