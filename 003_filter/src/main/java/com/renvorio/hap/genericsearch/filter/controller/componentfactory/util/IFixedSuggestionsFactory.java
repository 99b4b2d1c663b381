package com.renvorio.hap.genericsearch.filter.controller.componentfactory.util;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;

import java.util.Collection;

/**
 * Supplies a fixed set of suggestions, optionally narrowed by a classifier string. The register
 * creates instances through a public no-argument constructor.
 */
public interface IFixedSuggestionsFactory {

	/**
	 * Returns a collection of suggestions.
	 * 
	 * @return
	 */
	public Collection<ISuggestion<?>> getSuggestions();
	
	/**
	 * Returns a collection of suggestions based on a specified classifier.
	 * 
	 * @param classifier
	 * 	the classifier detailing the requested fixed suggestions
	 * @return
	 */
	public Collection<ISuggestion<?>> getSuggestions(String classifier);
}
