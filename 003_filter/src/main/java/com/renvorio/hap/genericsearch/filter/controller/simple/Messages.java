/*
 * Holds the localized texts for the simple filter view controller; the static block loads the
 * named bundle into the public static fields by matching each field name to a key.
 */
package com.renvorio.hap.genericsearch.filter.controller.simple;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.hap.genericsearch.filter.controller.simple.messages"; //$NON-NLS-1$
	public static String SimpleFilterViewController_1;
	public static String SimpleFilterViewController_2;
	public static String SimpleFilterViewController_3;
	public static String SimpleFilterViewController_4;
	public static String SimpleFilterViewController_5;
	public static String SimpleFilterViewController_6;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, since the class only carries static fields.
	 */
	private Messages() {
	}
}
