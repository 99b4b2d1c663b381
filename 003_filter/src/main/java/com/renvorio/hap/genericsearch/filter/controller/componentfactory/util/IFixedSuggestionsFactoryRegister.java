package com.renvorio.hap.genericsearch.filter.controller.componentfactory.util;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;

import java.util.Collection;

/**
 * Register to cope with the many fixed suggestions for a variety of custom search panels. 
 * An internal register will keep all available {@link IFixedSuggestionsFactory} accessible by their
 * identifier.
 */
public interface IFixedSuggestionsFactoryRegister {

	/**
	 * Register a fixed suggestions factory for a given type
	 * @param factory
	 * @param type
	 */
	public void register(Class<? extends IFixedSuggestionsFactory> factory, Class<?> type);
	
	/**
	 * Register a fixed suggestions factory for a given type
	 * @param factory
	 * @param type
	 */
	public void register(Class<? extends IFixedSuggestionsFactory> factory, String type);
	
	/**
	 * Get a fixed suggestion factory for a given type
	 * @param type
	 * @return
	 */
	public IFixedSuggestionsFactory get(Class<?> type);
	
	/**
	 * Get a fixed suggestion factory for a given type
	 * @param type
	 * @return
	 */
	public IFixedSuggestionsFactory get(String type);
	
	/**
	 * Get suggestions from a given fixed suggestions factory for a specific type using a specific classifier
	 * @param type
	 * @param classifier
	 * @return
	 */
	public Collection<ISuggestion<?>> getSuggestions(Class<?> type, String classifier);
	
	/**
	 * Get suggestions from a given fixed suggestions factory for a specific type using a specific classifier
	 * @param type
	 * @param classifier
	 * @return
	 */
	public Collection<ISuggestion<?>> getSuggestions(String type, String classifier);
}
