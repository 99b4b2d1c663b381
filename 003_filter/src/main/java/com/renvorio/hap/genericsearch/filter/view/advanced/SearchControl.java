package com.renvorio.hap.genericsearch.filter.view.advanced;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Editable combo box with type-ahead: typed text is completed with the first item the
 * {@link SearchControlTextMatcher} finds, and Enter (or leaving the field) selects it. Only items of the list can be
 * selected; the bean property <code>selectedObject</code> holds the chosen item and fires on each change.
 */
public class SearchControl extends JComboBox {

	private static final long serialVersionUID = 1L;

	/**
	 * Finds the row of the combo box that matches the typed text.
	 */
	public interface SearchControlTextMatcher {
		/**
		 * @return the index of the matching row, or -1 if none matches
		 */
		int getRowMatchIndex(JComboBox cbo, String text);
	}

	/**
	 * Case-insensitive prefix match on each item's text, first match winning; Locale.US keeps the
	 * case mapping independent of the default locale.
	 */
	private SearchControlTextMatcher matcher = new SearchControlTextMatcher() {
		public int getRowMatchIndex(JComboBox cbo, String text) {
			for (int x = 0; x < cbo.getItemCount(); x++) {
				if (String.valueOf(cbo.getItemAt(x)).toLowerCase(Locale.US).startsWith(text.toLowerCase(Locale.US))) {
					return x;
				}
			}
			return -1;
		}
	};

	private Object selectedObject;

	public SearchControl() {
		super();
		setEditable(true);
		getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Only printable characters complete, so Backspace, Delete and arrow keys do not
				// bring the completion back.
				if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(e.getKeyChar())) {
					complete();
				}
			}
		});
	}

	public void setMatcher(SearchControlTextMatcher matcher) {
		this.matcher = matcher;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	/**
	 * Selects the item equal to the given object; null or an object not in the list clears the selection.
	 */
	public void setSelectedObject(Object object) {
		// An index of -1 clears the selection; the object is updated here because
		// selectedItemChanged ignores a null selection.
		setSelectedIndex(indexOf(object));
		updateSelectedObject();
	}

	/**
	 * Only items of the list are selected; other objects (the text committed by the editor) select the row the
	 * matcher finds for their text, or else leave the selection as it is.
	 */
	@Override
	public void setSelectedItem(Object object) {
		// Null passes through so the selection can be cleared.
		if (object == null || indexOf(object) >= 0) {
			super.setSelectedItem(object);
			return;
		}
		String text = String.valueOf(object);
		// Empty text matches nothing, although every item starts with "".
		int index = text.length() == 0 ? -1 : matcher.getRowMatchIndex(this, text);
		if (index >= 0) {
			super.setSelectedItem(getItemAt(index));
		} else {
			// No match: the editor shows the current selection again and the typed text is
			// dropped.
			configureEditor(getEditor(), getSelectedItem());
		}
	}

	/**
	 * Called when the editor loses the focus: its text is committed through {@link #setSelectedItem(Object)}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Every action on the editor commits its text through setSelectedItem.
		setSelectedItem(getEditor().getItem());
	}

	/**
	 * Completes the typed text (up to the caret) with the first matching row and selects the completed part.
	 */
	protected void complete() {
		JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
		// Only the text before the caret counts, since after a completion the rest is the selected
		// suggestion.
		String typed = editor.getText().substring(0, editor.getCaretPosition());
		int index = typed.length() == 0 ? -1 : matcher.getRowMatchIndex(this, typed);
		if (index >= 0) {
			configureEditor(getEditor(), getItemAt(index));
			// The completed part is selected, so the next key overwrites it: typing "ab" against
			// "Abcd" shows "Abcd" with "cd" selected.
			editor.select(typed.length(), editor.getText().length());
		}
	}

	private int indexOf(Object object) {
		// Matched with equals; null is never found.
		for (int x = 0; object != null && x < getItemCount(); x++) {
			if (object.equals(getItemAt(x))) {
				return x;
			}
		}
		return -1;
	}

	/**
	 * A choice in the list changes the selected object; a selection emptied by the program (e.g. a binding that
	 * releases the list) does not, only {@link #setSelectedObject(Object)} sets it to null.
	 */
	@Override
	protected void selectedItemChanged() {
		super.selectedItemChanged();
		if (getSelectedItem() != null) {
			updateSelectedObject();
		}
	}

	private void updateSelectedObject() {
		Object old = selectedObject;
		selectedObject = getSelectedItem();
		// No event fires when old and new are equal and not null.
		firePropertyChange("selectedObject", old, selectedObject); //$NON-NLS-1$
	}
}
