// Minimal implementation of a host-program UI framework class, written for this component.
package com.renvorio.hap.ext.fieldconfig.layout.model;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * What a FieldConfigLayout knows of one field: its unique name (the component name), its place
 * (sequence, column span), whether it is mandatory, free detail values, and the field component once
 * the layout has found it.
 */
public class ComponentInfo {

	private final String uniqueName;
	private boolean mandatory;
	/**
	 * A long; FieldConfigLayout clamps it to 1..columns when placing.
	 */
	private long columnSpan = 1;
	/**
	 * 0 until the field chooser numbers the displayed infos from 1.
	 */
	private int sequence;
	private final Properties details = new Properties();
	/**
	 * Not copied; the layout sets it once it finds the component with this name.
	 */
	private JComponent field;

	public ComponentInfo(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public long getColumnSpan() {
		return columnSpan;
	}

	public void setColumnSpan(long columnSpan) {
		this.columnSpan = columnSpan;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * Sets a detail value (null removes it).
	 */
	public void updateDetailValue(String name, String value) {
		if (value == null) {
			details.remove(name);
		} else {
			details.setProperty(name, value);
		}
	}

	/**
	 * @return the detail values in properties-file form ("" when there are none)
	 */
	public String getDetails() {
		// Properties.store writes a date comment line, so two calls with the same values can give
		// different text.
		if (details.isEmpty()) {
			return "";
		}
		StringWriter out = new StringWriter();
		try {
			details.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toString();
	}

	public JComponent getField() {
		return field;
	}

	public void setField(JComponent field) {
		this.field = field;
	}

	/**
	 * @return a copy without the field component
	 */
	public ComponentInfo copy() {
		ComponentInfo copy = new ComponentInfo(uniqueName);
		copy.mandatory = mandatory;
		copy.columnSpan = columnSpan;
		copy.sequence = sequence;
		// The copy gets its own details, so updates to one do not reach the other.
		copy.details.putAll(details);
		return copy;
	}

	@Override
	public String toString() {
		return uniqueName;
	}
}
