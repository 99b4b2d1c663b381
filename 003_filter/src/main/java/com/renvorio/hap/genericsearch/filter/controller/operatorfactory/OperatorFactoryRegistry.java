package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps a registry of operator factories for each filter type.
 */
public final class OperatorFactoryRegistry {

	/**
	 * The registry map.
	 */
	private Map<FilterType, IOperatorFactory> registryMap = new Hashtable<FilterType, IOperatorFactory>();

	/**
	 * Gets the operator factory for the specified filter type, or null if
	 * none.
	 */
	public IOperatorFactory get(FilterType type) {
		// Returns null for unregistered types. Callers must check before use.
		return registryMap.get(type);
	}

	/**
	 * Gets the operator factory for the specified filter's type, or null if
	 * none.
	 */
	public IOperatorFactory get(Filter filter) {
		// The filter itself must not be null.
		return get(filter.getType());
	}

	/**
	 * Registers the specified operator factory with the specified type.
	 * 
	 * @throws NullPointerException
	 *             if key or value is null
	 */
	public void register(FilterType key, IOperatorFactory value) {
		// Hashtable rejects null keys and values, which is where the documented
		// NullPointerException comes from. A second register for the same type replaces the first.
		registryMap.put(key, value);
	}

	/**
	 * Removes the operator factory for the specified filter type.
	 */
	public void unregister(FilterType key) {
		registryMap.remove(key);
	}

	/**
	 * Gets the operator factories map for all registered filter types.
	 */
	public Map<FilterType, IOperatorFactory> getMap() {
		// A read-only view that still reflects later register and unregister calls.
		return Collections.unmodifiableMap(registryMap);
	}
}
