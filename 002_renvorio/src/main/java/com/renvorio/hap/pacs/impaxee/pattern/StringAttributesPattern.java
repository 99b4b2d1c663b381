/*
 * Fills a placeholder with a string attribute, turning each of \ / : * ? " < > | into an
 * underscore.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import java.util.regex.Pattern;

import org.dcm4che3.data.Attributes;

public class StringAttributesPattern extends AbstractTagAttributesPattern {

	private static final Pattern ILLEGAL_CHAR_PATTERN = createIllegalCharPattern();
	private static final String ILLEGAL_CHAR_REPLACEMENT = "_";


	public StringAttributesPattern(String baseName, int tag) {
		super(baseName, tag);
	}

	private static Pattern createIllegalCharPattern() {
		final char[] illegalChars = { '\\', '/', ':', '*', '?', '"', '<', '>', '|' };
		// Builds an alternation of quoted single characters joined by '|', one branch per illegal
		// character.
		StringBuilder pattern = new StringBuilder();
		for (char chr : illegalChars) {
			if (pattern.length() > 0)
				pattern.append('|');
			pattern.append(Pattern.quote(String.valueOf(chr)));
		}
		return Pattern.compile(pattern.toString());
	}

	@Override
	public String getReplacementString(Attributes dataset, int frame) {
		// An absent or empty attribute returns null so the base class falls back to the base name;
		// example "A/B:C" becomes "A_B_C".
		if (dataset.containsValue(tag))
			return (ILLEGAL_CHAR_PATTERN.matcher(getValue(dataset))).replaceAll(ILLEGAL_CHAR_REPLACEMENT);

		return null;
	}

	/**
	 * Hook read by getReplacementString; subclasses override it to transform the raw value before
	 * character replacement.
	 */
	String getValue(Attributes dataset) {
		return dataset.getString(tag);
	}

}
