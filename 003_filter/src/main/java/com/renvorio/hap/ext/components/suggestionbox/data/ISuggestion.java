// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.components.suggestionbox.data;

import java.io.Serializable;

/**
 * One suggestion of a SuggestionBox; the box shows its toString().
 *
 * @param <T> type of the value behind the suggestion
 */
public interface ISuggestion<T> extends Serializable {

	/**
	 * The box itself uses only toString and equals, never this value.
	 */
	T getValue();
}
