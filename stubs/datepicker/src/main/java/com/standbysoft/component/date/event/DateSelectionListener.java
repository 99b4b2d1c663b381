// Stand-in for the commercial date-picker component (com.standbysoft.*): own minimal code.
package com.standbysoft.component.date.event;

import java.util.EventListener;

/**
 * Told each time the selected date of a date picker changes.
 */
public interface DateSelectionListener extends EventListener {

	void dateSelectionChanged(DateSelectionEvent evt);

}
