/*
 * Renders a combobox selection list as one line of text. The items are sorted by their position in
 * the box's custom model, and each item's value at the given property path is joined with ", ".
 * When an item's property is null, the text is taken from an equal item in the box. If that text
 * is a non-empty String, it is also written back into the item, so later renders read it directly.
 * Exceptions from the property access are rethrown as a RuntimeException.
 */
package com.renvorio.hap.genericsearch.filter.view.renderers;

import com.renvorio.hap.ext.components.HapComboBox;
import com.renvorio.hap.ext.components.combobox.model.HapComboBoxModel;

import java.awt.Component;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.Renderer;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Combobox-item-renderer that uses a given property-path to access the text
 * from the specified items.
 *
 */
public class PropertyPathSummaryRenderer extends JLabel implements Renderer {

	private static final long serialVersionUID = 1L;
	protected Comparator<Object> selectedItemComparator;
	protected String path;
	protected HapComboBox box;

	public PropertyPathSummaryRenderer(HapComboBox box, String path) {
		super();
		this.path = path;
		this.box = box;
		this.selectedItemComparator = new ObjectComparator(box);
	}

	public Component getComponent() {
		return this;
	}

	protected String getProperty(Object value) {
		if (value == null) {
			return ""; //$NON-NLS-1$
		}

		try {
			Object txt = PropertyUtils.getProperty(value, path);
			if (txt == null) { // look the text up in the matching combobox item
				txt = ""; // default empty string //$NON-NLS-1$
				for (int i = 0; i < box.getItemCount(); i++) {
					Object item = box.getItemAt(i);
					if (value.equals(item)) {
						txt = PropertyUtils.getProperty(item, path);
						break;
					}
				}
				// Only non-empty Strings are copied back. Other values are still returned as text,
				// but the item is left unchanged.
				if (txt != null && txt instanceof String && ((String) txt).length() > 0) {
					PropertyUtils.setProperty(value, path, txt);
				}
				return txt == null ? "" : String.valueOf(txt); //$NON-NLS-1$
			} else {
				return String.valueOf(txt);
			}
		} catch (Exception e) { // NOSONAR: must catch the exceptions thrown from PropertyUtils.getProperty
			throw new RuntimeException("Error getting property " + path //$NON-NLS-1$
					+ " of bean " + value, e);//$NON-NLS-1$
		}
	}

	/**
	 * value must be a List of the selected items. A null value yields empty text.
	 */
	public void setValue(Object value, boolean isSelected) {
		if (value == null) {
			setText(""); //$NON-NLS-1$
			return;
		}

		@SuppressWarnings("unchecked")
		List<Object> selectedItems = (List<Object>) value;
		StringBuilder sb = new StringBuilder();

		int i = 0;
		// Sorts the passed list in place, so the caller's list order changes as well. For example,
		// items at model indexes 3 and 1 are printed as the item at index 1, then the item at
		// index 3.
		Collections.sort(selectedItems, selectedItemComparator);
		for (Object nthSelectedItem : selectedItems) {

			sb.append(getProperty(nthSelectedItem));

			// all items must be written separated with a comma
			if ((i + 1) < selectedItems.size()) {
				sb.append(", "); //$NON-NLS-1$
			}

			i++;
		}

		setText(sb.toString());
	}

	private static class ObjectComparator implements Comparator<Object>, Serializable {

		private static final long serialVersionUID = 1L;

		private HapComboBox box;

		public ObjectComparator(HapComboBox box) {
			super();
			this.box = box;
		}

		@Override
		public int compare(Object o1, Object o2) {
			HapComboBoxModel model = box.getCustomModel();
			// The difference of the two model indexes orders items as the combobox lists them. A
			// negative result puts o1 first.
			return model.indexOf(o1) - model.indexOf(o2);
		}
	}
}
