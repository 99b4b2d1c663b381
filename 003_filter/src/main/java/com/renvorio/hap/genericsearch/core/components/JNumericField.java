package com.renvorio.hap.genericsearch.core.components;

import com.renvorio.hap.genericsearch.filter.view.components.JLimitedTextField;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * {@link JLimitedTextField} that takes digits only; text holding anything else is not inserted.
 */
public class JNumericField extends JLimitedTextField {

	private static final long serialVersionUID = 1L;

	public JNumericField() {
		super();
		// The limited document wraps this filter, so the character limit is checked first.
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
				// Inserts go through replace, so both paths share the digit check.
				replace(fb, offset, 0, string, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				// Null (a pure removal) passes; any non-digit rejects the whole text, so pasting
				// "12a" inserts nothing.
				if (text == null || text.chars().allMatch(Character::isDigit)) {
					super.replace(fb, offset, length, text, attrs);
				}
			}
		});
	}
}
