package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

/** Holds the relations between filter types and component factories. */
public final class ComponentFactoryRegistry {
	
	/**
	 * Hashtable rejects null keys and values, so get, register and unregister throw
	 * NullPointerException for a null type or factory.
	 */
	private Map<FilterType, IComponentFactory> registryMap = new Hashtable<FilterType, IComponentFactory>();
	
	/** Returns the registered component factory for the filter type.
	 * @param type is the filter type 
	 * @return returns the registered component factory for the filter type. If no factory is registered for the given filter type, null is returned
	 */
	public IComponentFactory get(FilterType type) {
		return registryMap.get(type);
	}
	
	/** Returns the registered component factory for the filter.
	 * @param filter for which the factory is requested
	 * @return returns the registered component factory for the filter type. If no factory is registered for the type of the given filter
	 * type, null is returned.
	 */
	public IComponentFactory get(Filter filter) {
		// The filter must be non-null, and its type must be non-null too.
		return get(filter.getType());
	}
	
	/** Registers a new component factory for a specific filter type.
	 * @param key is the type the factory will be bound to
	 * @param value is the new component factory for the passed filter type 
	 */
	public void register(FilterType key, IComponentFactory value) {
		// Replaces any factory already registered for the type.
		registryMap.put(key, value);
	}
	
	/** Removes a component factory registration from the component factory registry.
	 * @param key is the type for which the component factory will be removed
	 */
	public void unregister(FilterType key) {
		registryMap.remove(key);
	}

	/** Returns the map which contains all component factories.
	 * @return the existing factories, never null
	 */
	public Map<FilterType, IComponentFactory> getMap() {
		// Read-only view: later registrations show through, but callers cannot change the map.
		return Collections.unmodifiableMap(registryMap);
	}

	
	
	

}
