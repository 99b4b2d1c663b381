/*
 * Bean pairing a filter, an operator and a value, with each setter firing a property change event
 * so bound views follow edits. CriteriaGroup and the view models call isEmpty to decide whether a
 * criteria carries a value.
 */
package com.renvorio.hap.genericsearch.filter.model;

import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.jdesktop.beans.AbstractBean;

/**
 * Represents a Criteria
 *
 */
public class Criteria extends AbstractBean implements Cloneable {

	protected Filter filter;
	
	protected Operator operator;
	
	// value can be a Date, String, List etc...
	protected Serializable value;

	/**
	 * Constructor with the 3 properties as a parameter
	 * @param filter
	 * @param operator
	 * @param value
	 */
	public Criteria(Filter filter, Operator operator, Serializable value) {
		// Fields are assigned directly here, so construction fires no change events.
		this.filter = filter;
		this.operator = operator;
		this.value = value;
	}
	
	/**
	 * Default constructor
	 */
	public Criteria() {
	}
	
	public Criteria(PropertyChangeSupport pcs, VetoableChangeSupport vcs) {
		super(pcs, vcs);
	}
	
	public Filter getFilter() {
		return filter;
	}

	@Override
	public Criteria clone() {
		try {
			// Shallow copy: the clone shares the same filter, operator and value objects with the
			// original.
			return (Criteria)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException("error cloning CriteriaGroup", e);
		}
	}
	
	public void setFilter(Filter filter) {
		Filter old = this.filter;
		this.filter = filter;
		firePropertyChange("filter", old, filter);
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		Operator old = this.operator;
		this.operator = operator;
		firePropertyChange("operator", old, operator);
	}

	public Serializable getValue() {
		return value;
	}

	public void setValue(Serializable value) {
		Serializable old = this.value;
		this.value = value;
		firePropertyChange("value", old, value);
	}

	/**
	 * @return true if the value is null, an empty List or an empty String.
	 */
	public boolean isEmpty() {
		// Examples: null, an empty ArrayList and "" give true, while " ", a one-element list and
		// Integer 0 give false. Any type other than List or String counts as set whenever it is
		// not null.
		if (value == null)
			return true;
		
		if (value instanceof List && ((List<?>)value).isEmpty()) {
			return true;
		}
		
		if (value instanceof String && ((String)value).isEmpty()) {
			return true;
		}
		return false;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Criteria[");
		builder.append("filter=");
		builder.append(filter);
		builder.append(", operator=");
		builder.append(operator);
		builder.append(", ");
		builder.append("value=");
		builder.append(value);
		builder.append("]");
		return builder.toString();
	}
	
}
