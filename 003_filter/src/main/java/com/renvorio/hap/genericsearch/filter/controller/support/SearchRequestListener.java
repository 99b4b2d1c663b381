package com.renvorio.hap.genericsearch.filter.controller.support;

import java.util.EventListener;

/**
 * Notified when the user asks for a search to run.
 */
public interface SearchRequestListener extends EventListener {
	/**
	 * Will be invoked when searching is requested.
	 */
	void searchRequested();
}
