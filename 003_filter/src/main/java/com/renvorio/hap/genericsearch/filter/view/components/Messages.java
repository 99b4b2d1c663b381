/*
 * Holds localized strings: the static block fills each public static String field from this
 * package's messages bundle, matching entries by field name.
 */
package com.renvorio.hap.genericsearch.filter.view.components;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.hap.genericsearch.filter.view.components.messages"; //$NON-NLS-1$

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String PnlDetailDefaultValue_2;
}
