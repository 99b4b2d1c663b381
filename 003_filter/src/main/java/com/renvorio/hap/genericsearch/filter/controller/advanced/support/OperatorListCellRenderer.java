/*
 * List cell renderer that writes an Operator's label as the row text, keeping the default
 * renderer's selection and focus styling.
 */
package com.renvorio.hap.genericsearch.filter.controller.advanced.support;

import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the label of an {@link Operator}, and nothing for null.
 */
public class OperatorListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The super call sets the colours, font and border; the text it sets is then overwritten.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Every non-null value in the list must be an Operator, or the cast throws
		// ClassCastException.
		setText(value == null ? "" : ((Operator) value).getLabel()); //$NON-NLS-1$
		return this;
	}
}
