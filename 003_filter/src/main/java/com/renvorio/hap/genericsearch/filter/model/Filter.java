package com.renvorio.hap.genericsearch.filter.model;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a filter: one field the user can search on. The caller builds it; the
 * operators are installed by the FilterController when they are not set.
 */
public class Filter {

	protected String code;

	protected String label;

	protected FilterType type;

	protected Operator defaultOperator;

	/**
	 * Null until set; the FilterController then installs the operators.
	 */
	protected List<Operator> possibleOperators;

	protected Serializable defaultValue;

	/**
	 * Maximum number of characters; null means no limit.
	 */
	protected Integer length;

	protected boolean expert;

	protected boolean mandatory;

	/**
	 * Enabled by default; only false disables the field.
	 */
	protected boolean enabledSpecifically = true;

	public Filter() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the label, or the code when no label is set; never null
	 */
	public String getLabel() {
		if (label != null) {
			return label;
		}
		// Neither label nor code set gives "".
		return code == null ? "" : code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public FilterType getType() {
		return type;
	}

	public void setType(FilterType type) {
		this.type = type;
	}

	public Operator getDefaultOperator() {
		return defaultOperator;
	}

	public void setDefaultOperator(Operator defaultOperator) {
		this.defaultOperator = defaultOperator;
	}

	public List<Operator> getPossibleOperators() {
		return possibleOperators;
	}

	public void setPossibleOperators(List<Operator> possibleOperators) {
		this.possibleOperators = possibleOperators;
	}

	public Serializable getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Serializable defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public boolean isExpert() {
		return expert;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * False disables this filter's field even while the whole filter is enabled.
	 */
	public boolean isEnabledSpecifically() {
		return enabledSpecifically;
	}

	public void setEnabledSpecifically(boolean enabledSpecifically) {
		this.enabledSpecifically = enabledSpecifically;
	}

	@Override
	public String toString() {
		// Uses the code, not the label, and shows null when no code is set.
		return "Filter[" + code + "]";
	}
}
