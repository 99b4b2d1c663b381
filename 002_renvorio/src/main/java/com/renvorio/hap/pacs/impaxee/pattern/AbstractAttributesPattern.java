/*
 * Substitutes a literal placeholder, '%' followed by the base name, with a value taken from a
 * DICOM dataset for one frame. Subclasses supply the value through getReplacementString, and
 * replace replaces every occurrence.
 */
package com.renvorio.hap.pacs.impaxee.pattern;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dcm4che3.data.Attributes;

public abstract class AbstractAttributesPattern implements IAttributesPattern {

	private final String baseName;
	private final Pattern pattern;


	public AbstractAttributesPattern(String baseName) {
		super();

		this.baseName = baseName;
		// Quoting makes '%' and any regex characters in the base name match literally.
		pattern = Pattern.compile(Pattern.quote(getPlaceholder()));
	}

	@Override
	public final String getPlaceholder() {
		StringBuilder placeholder = new StringBuilder();
		placeholder.append('%');
		placeholder.append(baseName);

		return placeholder.toString();
	}

	@Override
	public String replace(String text, Attributes dataset, int frame, IReplacementStringModifier modifier) {
		String replacementString = getReplacementString(dataset, frame);
		// A null or empty value falls back to the base name, so "%imageno" becomes "imageno"; the
		// modifier then sees that fallback too.
		if ((replacementString == null) || replacementString.isEmpty())
			replacementString = baseName;

		if (modifier != null)
			replacementString = modifier.modify(replacementString);

		// quoteReplacement keeps '$' and backslashes in dataset values literal instead of group
		// references.
		return pattern.matcher(text).replaceAll(Matcher.quoteReplacement(replacementString));
	}

	public abstract String getReplacementString(Attributes dataset, int frame);

}
