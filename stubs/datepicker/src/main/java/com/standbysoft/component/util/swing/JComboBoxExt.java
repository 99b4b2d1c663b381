// Stand-in for the commercial date-picker component (com.standbysoft.*): own minimal code.
package com.standbysoft.component.util.swing;

import javax.swing.JComboBox;

/**
 * The combo box a date picker shows; its editor takes the typed date.
 */
public class JComboBoxExt extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	public JComboBoxExt() {
		setEditable(true);
	}

}
