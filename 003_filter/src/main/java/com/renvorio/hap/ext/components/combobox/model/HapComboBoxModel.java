// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components.combobox.model;

import javax.swing.DefaultComboBoxModel;

/**
 * Item model of a HapComboBox.
 */
public class HapComboBoxModel extends DefaultComboBoxModel<Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the position of the item, -1 if it is not in the model
	 */
	public int indexOf(Object item) {
		// getIndexOf compares with equals, so an equal item counts as present.
		return getIndexOf(item);
	}
}
