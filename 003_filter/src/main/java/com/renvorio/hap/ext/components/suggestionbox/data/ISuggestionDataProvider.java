// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components.suggestionbox.data;

import java.util.List;

/**
 * Source of the suggestions of a SuggestionBox.
 *
 * @param <S> type of the suggestions found for a typed text
 * @param <F> type of the fixed suggestions
 */
public interface ISuggestionDataProvider<S extends ISuggestion<?>, F extends ISuggestion<?>> {

	/**
	 * @return the suggestions for the typed (non-empty) text
	 */
	List<S> getSuggestions(String text);

	/**
	 * @return the suggestions offered whatever is typed, shown when nothing is typed yet (if the box
	 *         shows fixed suggestions)
	 */
	List<F> getFixedSuggestions();
}
