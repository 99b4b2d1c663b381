package com.renvorio.hap.genericsearch.filter.controller.support;

import java.util.EventListener;

/**
 * Notified after a filter has been cleared.
 */
public interface ClearListener extends EventListener {
	/**
	 * Will be invoked when the filter has been cleared.
	 */
	void cleared();
}
