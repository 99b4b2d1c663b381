// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.configuration.model;

/**
 * Texts of the field chooser dialog.
 */
public class FieldConfigSetupModel {

	/**
	 * Each field starts as null or false and changes only through its setter; no value is checked.
	 */
	private String dialogTitle;
	/**
	 * Captions of the two tables, one for the fields that can be added and one for those shown.
	 */
	private String availableFieldsTableName;
	private String displayedFieldsTableName;
	/**
	 * Caption for the dividers table.
	 */
	private String dividersTableName;
	/**
	 * Stays false until setDividerSupport(true) is called.
	 */
	private boolean dividerSupport;
	private String detailsSectionTitle;
	/**
	 * Caption over the table area; getTableAreaTitle gives null until it is set.
	 */
	private String tableAreaTitle;

	/**
	 * Gives null until setDialogTitle is called.
	 */
	public String getDialogTitle() {
		return dialogTitle;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public String getAvailableFieldsTableName() {
		return availableFieldsTableName;
	}

	public void setAvailableFieldsTableName(String availableFieldsTableName) {
		this.availableFieldsTableName = availableFieldsTableName;
	}

	public String getDisplayedFieldsTableName() {
		return displayedFieldsTableName;
	}

	public void setDisplayedFieldsTableName(String displayedFieldsTableName) {
		this.displayedFieldsTableName = displayedFieldsTableName;
	}

	public void setDividersTableName(String dividersTableName) {
		this.dividersTableName = dividersTableName;
	}

	public void setDividerSupport(boolean dividerSupport) {
		this.dividerSupport = dividerSupport;
	}

	public void setDetailsSectionTitle(String detailsSectionTitle) {
		this.detailsSectionTitle = detailsSectionTitle;
	}

	public String getTableAreaTitle() {
		return tableAreaTitle;
	}

	public void setTableAreaTitle(String tableAreaTitle) {
		this.tableAreaTitle = tableAreaTitle;
	}
}
