// Stand-in for the commercial date-picker component (com.standbysoft.*): own minimal code.
package com.standbysoft.component.date.event;

import java.io.Serializable;

/**
 * Empty implementation of {@link DateSelectionListener}, to be subclassed.
 */
public class DateSelectionAdapter implements DateSelectionListener, Serializable {

	private static final long serialVersionUID = 1L;

	public void dateSelectionChanged(DateSelectionEvent evt) {
	}

}
