/*
 * Contract for a placeholder bound to a DICOM attribute that rewrites text from a dataset frame;
 * the nested modifier post-processes each replacement value.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import org.dcm4che3.data.Attributes;

public interface IAttributesPattern {

	String getName();

	Integer getTag();

	String getPlaceholder();

	String replace(String text, Attributes dataset, int frame, IReplacementStringModifier modifier);


	public interface IReplacementStringModifier {

		String modify(String text);
	}
}
