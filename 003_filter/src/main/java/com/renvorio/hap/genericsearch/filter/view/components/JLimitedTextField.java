package com.renvorio.hap.genericsearch.filter.view.components;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

/**
 * {@link JTextField} which is limited to a certain number of character that it can contain.
 */
public class JLimitedTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public JLimitedTextField() {
		super();
		setDocument(new LimitedDocument());
	}

	public Integer getMaximumNrOfChars() {
		return ((LimitedDocument) getDocument()).getMaximumNrOfChars();
	}

	public void setMaximumNrOfChars(Integer maximumNrOfChars) {
		((LimitedDocument) getDocument()).setMaximumNrOfChars(maximumNrOfChars);
	}

	/**
	 * Simple DocumentFilter that wraps another DocumentFilter. Checks for the maximum number of characters that is allowed in the document that it is installed in. Chars exceeding the maximum are simply not passed
	 * to the wrapped DocumentFilter
	 */
	private static class LimitingDocumentFilter extends DocumentFilter {

		private DocumentFilter wrappedFilter;

		public LimitingDocumentFilter(DocumentFilter wrappedFilter) {
			this.wrappedFilter = wrappedFilter;
		}

		@Override
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
			// Direct inserts are passed on unchecked; only replace enforces the limit.
			wrappedFilter.insertString(fb, offset, string, attr);
		}

		@Override
		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
			wrappedFilter.remove(fb, offset, length);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			// This cast works only because the filter is installed by LimitedDocument, so the
			// bypass document is always a LimitedDocument.
			LimitedDocument doc = (LimitedDocument) fb.getDocument();
			Integer max = doc.getMaximumNrOfChars();
			// A null, zero or negative maximum means no limit.
			if (max != null && max > 0 && text != null) {
				int newLength = fb.getDocument().getLength() - length + text.length();
				if (newLength > max) {
					// Cuts the inserted text from its end; e.g. max 10, length 8, replacing 0
					// chars with "abcd" gives 12, so 2 chars are dropped and "ab" is kept.
					int diff = newLength - max;
					text = text.substring(0, Math.max(0, text.length() - diff));
				}
			}
			wrappedFilter.replace(fb, offset, length, text, attrs);
		}
	}

	private static class LimitedDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		/**
		 * By default ten characters are allowed until setMaximumNrOfChars changes it.
		 */
		private Integer maximumNrOfChars = 10;

		public LimitedDocument() {
			super();
			setDocumentFilter(new DocumentFilter());
		}

		public Integer getMaximumNrOfChars() {
			return maximumNrOfChars;
		}

		public void setMaximumNrOfChars(Integer maximumNrOfChars) {
			this.maximumNrOfChars = maximumNrOfChars;
		}

		/**
		 * Wraps the passed {@link DocumentFilter} with a {@link LimitingDocumentFilter}.
		 */
		@Override
		public void setDocumentFilter(DocumentFilter filter) {
			// Every filter set on this document is wrapped, so the length check always runs before
			// the caller's filter.
			super.setDocumentFilter(new LimitingDocumentFilter(filter));
		}
	}
}
