/*
 * Runs a text through an ordered list of placeholder patterns, feeding each pattern's output into
 * the next, so every placeholder is filled from the same dataset, frame and modifier.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import java.util.List;

import org.dcm4che3.data.Attributes;

public class AttributesPatternReplacer {

	private final List<IAttributesPattern> patterns;


	public AttributesPatternReplacer(List<IAttributesPattern> patterns) {
		super();

		this.patterns = patterns;
	}

	public String replace(String text, Attributes dataset, int frame, IAttributesPattern.IReplacementStringModifier modifier) {
		String result = text;
		// Order matters: a placeholder that is a prefix of another, such as %a of %ab, must come
		// after it, or it replaces the start of the longer one.
		for (IAttributesPattern pattern : patterns) {
			result = pattern.replace(result, dataset, frame, modifier);
		}
		return result;
	}

}
