/*
 * Fills "%imageno" with the instance number padded to four digits, adding a three-digit frame
 * suffix for multi-frame objects.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class ImageNumberAttributesPattern extends IntAttributesPattern {

	/**
	 * One DecimalFormat per thread, since DecimalFormat is not thread-safe and one pattern object
	 * may serve several threads.
	 */
	private final ThreadLocal<NumberFormat> frameNumberFormat = new ThreadLocal<NumberFormat>() {

		@Override
		protected NumberFormat initialValue() {
			return new DecimalFormat("000");
		}
	};


	public ImageNumberAttributesPattern() {
		super("imageno", Tag.InstanceNumber, "0000");
	}

	@Override
	public String getReplacementString(Attributes dataset, int frame) {
		String replacementString = super.getReplacementString(dataset, frame);
		if (replacementString == null)
			return null;

		// A missing NumberOfFrames counts as 1, so single-frame objects get no suffix.
		if (dataset.getInt(Tag.NumberOfFrames, 1) == 1)
			return replacementString;

		// Example: instance 12, NumberOfFrames 5, frame 3 gives "0012-003"; the frame is used as
		// passed, without offset.
		StringBuilder result = new StringBuilder();
		result.append(replacementString);
		result.append('-');
		result.append(frameNumberFormat.get().format(frame));

		return result.toString();
	}
}
