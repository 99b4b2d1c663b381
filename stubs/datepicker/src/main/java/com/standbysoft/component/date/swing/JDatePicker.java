// Stand-in for the commercial date-picker component (com.standbysoft.*): own minimal code.
package com.standbysoft.component.date.swing;

import com.standbysoft.component.date.event.DateSelectionEvent;
import com.standbysoft.component.date.event.DateSelectionListener;
import com.standbysoft.component.util.swing.JComboBoxExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * A date field: its only child (getComponent(0)) is an editable {@link JComboBoxExt}. A date typed into
 * the editor is selected with Enter or when the editor loses the focus, always through
 * {@link #setSelectedDate(Date)}; an empty editor selects no date, text that does not parse is reverted.
 */
public class JDatePicker extends JComponent {

	private static final long serialVersionUID = 1L;

	private final JComboBoxExt comboBox = new JComboBoxExt();

	private String customDateFormat;

	private Date selectedDate;

	public JDatePicker() {
		setLayout(new BorderLayout());
		add(comboBox, BorderLayout.CENTER);
		// Enter in the editor, or the look and feel committing the edit on focus loss.
		comboBox.addActionListener(e -> {
			if ("comboBoxEdited".equals(e.getActionCommand())) {
				commitEdit();
			}
		});
		comboBox.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary()) {
					commitEdit();
				}
			}
		});
	}

	/**
	 * @return the selected date, null when none is selected
	 */
	public Date getSelectedDate() {
		return selectedDate == null ? null : (Date) selectedDate.clone();
	}

	/**
	 * Selects the date (null clears the field) and tells the listeners when it differs from the previous one.
	 */
	public void setSelectedDate(Date date) {
		Date old = selectedDate;
		selectedDate = date == null ? null : (Date) date.clone();
		showSelectedDate();
		if (old == null ? selectedDate != null : !old.equals(selectedDate)) {
			DateSelectionEvent evt = new DateSelectionEvent(this);
			for (DateSelectionListener l : listenerList.getListeners(DateSelectionListener.class)) {
				l.dateSelectionChanged(evt);
			}
		}
	}

	/**
	 * @param pattern a {@link SimpleDateFormat} pattern used to show and read dates; null or empty
	 *            restores the default (short) date format of the locale
	 */
	public void setCustomDateFormat(String pattern) {
		customDateFormat = pattern;
		showSelectedDate();
	}

	public void addDateSelectionListener(DateSelectionListener listener) {
		listenerList.add(DateSelectionListener.class, listener);
	}

	public void removeDateSelectionListener(DateSelectionListener listener) {
		listenerList.remove(DateSelectionListener.class, listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		comboBox.setEnabled(enabled);
	}

	private DateFormat getDateFormat() {
		DateFormat format = customDateFormat == null || customDateFormat.isEmpty()
				? DateFormat.getDateInstance(DateFormat.SHORT) : new SimpleDateFormat(customDateFormat);
		format.setLenient(false);
		return format;
	}

	private void showSelectedDate() {
		comboBox.setSelectedItem(selectedDate == null ? "" : getDateFormat().format(selectedDate));
	}

	/**
	 * Reads the editor text and selects the date it names.
	 */
	private void commitEdit() {
		Component editor = comboBox.getEditor().getEditorComponent();
		String text = editor instanceof JTextComponent ? ((JTextComponent) editor).getText()
				: String.valueOf(comboBox.getEditor().getItem());
		text = text == null ? "" : text.trim();
		if (text.isEmpty()) {
			setSelectedDate(null);
			return;
		}
		ParsePosition pos = new ParsePosition(0);
		Date date = getDateFormat().parse(text, pos);
		if (date == null || pos.getIndex() != text.length()) {
			showSelectedDate(); // not a date: show the selected one again
		} else if (date.equals(selectedDate)) {
			showSelectedDate();
		} else {
			setSelectedDate(date);
		}
	}

}
