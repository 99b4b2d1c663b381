package com.renvorio.hap.genericsearch.filter.view.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * {@link DefaultListCellRenderer}-Implementation that writes the value of a
 * specified property path into the label. The property path is given in the
 * constructor. As object a bean is assumed which is a combined model - view -
 * control representation of a list entry (e.g. a usertype for both the employee
 * a list).
 *
 */
public class PropertyPathListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;
	protected String path;

	/**
	 * @param path
	 *            name of property to extract value from
	 */
	public PropertyPathListCellRenderer(String path) {
		super();
		this.path = path;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass sets colours and selection state first; only the text is replaced
		// afterwards.
		Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value == null) {
			// A single space keeps a null row at normal height; an empty string would give a
			// collapsed row.
			setText(" "); //$NON-NLS-1$
			return comp;
		}
		try {
			Object txt = PropertyUtils.getProperty(value, path);
			if (txt == null) {
				// A null property value shows as empty text.
				setText(""); //$NON-NLS-1$
			} else {
				setText(String.valueOf(txt));
			}
		} catch (Exception e) { // NOSONAR: must catch the exceptions thrown from PropertyUtils.getProperty
			// A bad path or bean fails loudly, wrapped with the path and the bean for diagnosis.
			throw new RuntimeException("Error getting property " + path //$NON-NLS-1$
					+ " of bean " + value, e);//$NON-NLS-1$

		}
		return comp;
	}
}
