// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components.combobox.view;

import java.awt.Component;

/**
 * Shows one item of a HapComboBox.
 */
public interface ItemRenderer {

	/** Prepares the component for the item. */
	void setValue(Object value, boolean isSelected);

	/**
	 * Read after setValue; it shows the item passed there.
	 */
	Component getComponent();

	/** The text a typed key is matched against. */
	String getKeyboardShortcut();
}
