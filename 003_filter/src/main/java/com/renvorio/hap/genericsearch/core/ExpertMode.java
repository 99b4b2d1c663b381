package com.renvorio.hap.genericsearch.core;

/**
 * Tells whether expert mode is on; expert filters are only shown then. It is switched on with the system property
 * {@value #PROPERTY} set to true.
 */
public final class ExpertMode {

	public static final String PROPERTY = "genericsearch.expertMode";

	private ExpertMode() {
	}

	public static boolean isEnabled() {
		// Only the text "true", in any case, turns it on; an unset property or any other text
		// means off.
		return Boolean.getBoolean(PROPERTY);
	}
}
