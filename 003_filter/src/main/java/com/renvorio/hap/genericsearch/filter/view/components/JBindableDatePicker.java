/*
 * Fires a "selectedDate" property change after each selection, passing the previous date from a
 * private clone, so changes to the caller's Date later do not alter it.
 */
package com.renvorio.hap.genericsearch.filter.view.components;

import com.standbysoft.component.date.swing.JDatePicker;

import java.util.Date;

public class JBindableDatePicker extends JDatePicker {

	private static final long serialVersionUID = 1L;
	
	private Date oldValue = null;

	@Override
	public void setSelectedDate(Date date) {
		super.setSelectedDate(date);
		firePropertyChange("selectedDate", oldValue, date);
		if (date == null) {
			oldValue = null;
		} else {
			oldValue = (Date) date.clone();
		}
	}

}
