package com.renvorio.hap.genericsearch.filter.view.renderers;

import com.renvorio.hap.ext.components.combobox.view.ItemRenderer;

import java.awt.Component;

import javax.swing.JLabel;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * {@link ItemRenderer}-Implementation that writes the value of a specified
 * property path into the label. The property path is given in the constructor.
 * As object a bean is assumed which is a combined model - view - control
 * representation of a combobox-item (e.g. a usertype for both the employee and
 * a combobox).
 *
 */
public class PropertyPathItemRenderer extends JLabel implements ItemRenderer {

	private static final long serialVersionUID = 1L;
	protected String path;

	/**
	 * @param path
	 *            name of property to extract value from
	 */
	public PropertyPathItemRenderer(String path) {
		super();
		this.path = path;
	}

	public String getKeyboardShortcut() {
		return getText();
	}

	public Component getComponent() {
		return this;
	}

	@Override
	public void setValue(Object value, boolean isSelected) {
		if (value == null) {
			// A null bean shows as empty text instead of failing the property lookup.
			setText(""); //$NON-NLS-1$
			return;
		}
		try {
			// path may be nested or indexed as PropertyUtils allows, e.g. "a.b".
			Object txt = PropertyUtils.getProperty(value, path);
			if (txt == null) {
				setText(""); //$NON-NLS-1$
			} else {
				setText(String.valueOf(txt));
			}
		} catch (Exception e) { // NOSONAR: must catch the exceptions thrown from PropertyUtils.getProperty
			// Lookup failures are rethrown unchecked, because this method cannot declare the
			// checked exceptions.
			throw new RuntimeException("Error getting property " + path //$NON-NLS-1$
					+ " of bean " + value, e);//$NON-NLS-1$
		}
	}
}
