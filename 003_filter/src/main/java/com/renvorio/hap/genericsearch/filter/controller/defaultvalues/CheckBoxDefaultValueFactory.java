/*
 * Stores a check box's default value as the text "true" or "false" and turns that text back into a
 * Boolean criteria value or a check box state; every method expects the component to be a
 * JCheckBox.
 */
package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxDefaultValueFactory implements IDefaultValueFactory {

	@Override
	public String getStringFromDefaultComponent(JComponent comp) {
		JCheckBox field = (JCheckBox)comp;

		//Transform the content into a string for storage
		return Boolean.toString(field.isSelected());
	}
	
	@Override
	public boolean setStringInCriteria(String string, Criteria criteria, JComponent comp) {
		// Boolean.parseBoolean yields true only for "true" in any letter case, so null or any
		// other text sets false; this always reports success.
		criteria.setValue(Boolean.parseBoolean(string));
		
		return true;
	}

	@Override
	public void setStringInDefaultComponent(String string, JComponent comp) {
		JCheckBox field = (JCheckBox)comp;
		
		//Transform the string into the corresponding value
		field.setSelected(Boolean.parseBoolean(string));
	}
	
	@Override
	public JCheckBox createDefaultValueComponent(Filter filter) {
		return new JCheckBox();
	}

	@Override
	@SuppressWarnings("serial")
	public void addUpdateListeners(JComponent comp, final PnlDetailDefaultValue pnl) {
		JCheckBox field = (JCheckBox)comp;

		// Each click notifies the panel so it rereads the value.
		field.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				//Update the data model of the panel
				pnl.update(CheckBoxDefaultValueFactory.this);
			}
		});
	}
}
