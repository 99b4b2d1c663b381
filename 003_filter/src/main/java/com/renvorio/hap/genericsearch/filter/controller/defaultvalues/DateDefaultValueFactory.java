/*
 * Moves a date default value between a date picker, its stored text and a criteria value, using
 * one shared eight-digit year-month-day pattern. A picker with no date stores null, and text that
 * cannot be parsed becomes a null date in both the criteria and the picker.
 */
package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.JBindableDatePicker;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;
import com.standbysoft.component.date.event.DateSelectionAdapter;
import com.standbysoft.component.date.event.DateSelectionEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

public class DateDefaultValueFactory implements IDefaultValueFactory{
	
	/**
	 * Shared by all instances; the pattern writes a four-digit year, two-digit month and two-digit
	 * day with no separators.
	 */
	public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	
	@Override
	public String getStringFromDefaultComponent(JComponent comp) {
		JBindableDatePicker field = (JBindableDatePicker)comp;
		
		Date date = field.getSelectedDate();
		
		//Transform the content into a string for storage
		if(date == null)
			return null;
		else
			return formatter.format(date);
	}
	
	@Override
	public boolean setStringInCriteria(String string, Criteria criteria, JComponent comp) {
		Date date;
		try {
			// Null or unparseable text throws and is caught, so the criteria gets null; the method
			// always returns true.
			date = formatter.parse(string);
		} catch (Exception e) {
			date = null;
		}
		criteria.setValue(date);
		
		return true;
	}

	@Override
	public void setStringInDefaultComponent(String string, JComponent comp) {
		JBindableDatePicker field = (JBindableDatePicker)comp;
		
		//Transform the string into the corresponding value
		Date date;
		try {
			date = formatter.parse(string);
		} catch (Exception e) {
			date = null;
		}
		field.setSelectedDate(date);
	}

	@Override
	public JBindableDatePicker createDefaultValueComponent(Filter filter) {
		JBindableDatePicker comp = new JBindableDatePicker();
	
		// New pickers start with no date, which getStringFromDefaultComponent stores as null.
		comp.setSelectedDate(null);
		
		return comp;
	}

	@Override
	@SuppressWarnings("serial")
	public void addUpdateListeners(JComponent comp, final PnlDetailDefaultValue pnl) {
		JBindableDatePicker field = (JBindableDatePicker)comp;
		
		// Any change of the selected date notifies the panel.
		field.addDateSelectionListener(new DateSelectionAdapter() {
			public void dateSelectionChanged(DateSelectionEvent evt) {
				//Update the data model of the panel
				pnl.update(DateDefaultValueFactory.this);
			}			
		});
	}

}
