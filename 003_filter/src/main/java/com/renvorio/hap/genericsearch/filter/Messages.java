/*
 * Holds the localized strings for the filter package. Eclipse NLS fills each public static String
 * field from the messages bundle entry whose key matches the field name. The controllers read
 * these fields directly for operator labels, the view-switch confirmation dialog and the
 * criteria-set actions.
 */
package com.renvorio.hap.genericsearch.filter;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the properties bundle that NLS loads, given without locale suffix or extension.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.hap.genericsearch.filter.messages"; //$NON-NLS-1$

	public static String Operator_between;

	public static String Operator_contains;

	public static String Operator_ends_with;

	public static String Operator_greater_than;

	public static String Operator_smaller_than;

	public static String Operator_is;

	public static String Operator_in;

	public static String Operator_is_not;

	public static String Operator_does_not_contain;

	public static String Operator_not_in;

	public static String Operator_starts_with;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only static fields are used, so no instances are created.
	 */
	private Messages() {
	}

	/**
	 * These fields have no initializers, so they keep the values the static block loaded even
	 * though they are declared after it.
	 */
	public static String FilterController_switchConfirmationDialog_Cancel;

	public static String FilterController_switchConfirmationDialog_OK;

	public static String FilterController_switchConfirmationDialog_title;

	public static String FilterController_switchConfirmationDialog_mainInstruction;

	public static String FilterController_switchConfirmationDialog_content;

	public static String AdvancedFilterViewController_duplicate_criteria_set;
	public static String AdvancedFilterViewController_delete_criteria_set;
	public static String AdvancedFilterViewController_add_criteria_set;
	public static String AdvancedFilterViewController_OR;

}
