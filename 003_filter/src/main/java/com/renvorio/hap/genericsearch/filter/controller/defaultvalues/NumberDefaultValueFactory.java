package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.genericsearch.core.components.JNumericField;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Stores a number default as the field's raw text.
 */
public class NumberDefaultValueFactory implements IDefaultValueFactory{

	@Override
	public String getStringFromDefaultComponent(JComponent comp) {
		JTextComponent field = (JTextComponent)comp;
		
		String number = field.getText();		
		
		//Transform the content into a string for storage
		return number;
	}
	
	@Override
	public boolean setStringInCriteria(String string, Criteria criteria, JComponent comp) {
		Long number;
		try {
			// Empty, null, non-numeric or out-of-range text gives a null value. For example,
			// "9223372036854775808" exceeds the long range. This always returns true.
			number = Long.parseLong(string);
		}catch (Exception e) {
			number = null;
		} 		
		criteria.setValue(number);
		
		return true;
	}

	@Override
	public void setStringInDefaultComponent(String string, JComponent comp) {
		JTextComponent field = (JTextComponent)comp;
		
		//Transform the string into the corresponding value
		field.setText(string);
	}

	@Override
	public JNumericField createDefaultValueComponent(Filter filter) {
		return new JNumericField();
	}

	@Override
	@SuppressWarnings("serial")
	public void addUpdateListeners(JComponent comp, final PnlDetailDefaultValue pnl) {
		JNumericField field = (JNumericField)comp;

		// Only key releases notify the panel. Text set by setStringInDefaultComponent does not
		// trigger an update.
		field.addKeyListener(new KeyAdapter() {			
			@Override
			public void keyReleased(KeyEvent e) {
				//Update the data model of the panel
				pnl.update(NumberDefaultValueFactory.this);			
			}
		});
	}

}
