/*
 * Keeps one cache snapshot per FilterViewType, taken from a controller's getCache and later handed
 * back through applyCache. updateCache must run first for a type, or applyCache does nothing.
 */
package com.renvorio.hap.genericsearch.filter.controller.support;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains a cache of each {@link FilterViewType}.
 */
public class FilterCache {

	/**
	 * A later updateCache for the same type replaces the earlier snapshot.
	 */
	private Map<FilterViewType, Map<?, ?>> caches = new HashMap<FilterViewType, Map<?, ?>>();
	
	public void updateCache(FilterViewType type, IFilterViewController controller) {
		// A null type or controller is ignored without error.
		if (type == null || controller == null)
			return;
		
		caches.put(type, controller.getCache());
	}
	
	public void applyCache(FilterViewType type, IFilterViewController controller) {
		if (type == null || controller == null)
			return;
		
		Map<?, ?> cache = caches.get(type);
		if (cache != null) {
			controller.applyCache(cache);
		}
	}
}
