// Stand-in for the commercial date-picker component (com.standbysoft.*): own minimal code.
package com.standbysoft.component.date.event;

import java.util.EventObject;

/**
 * The selected date of a date picker (the source) has changed.
 */
public class DateSelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public DateSelectionEvent(Object source) {
		super(source);
	}

}
