/*
 * Holds a layout identified by a non-null id, with two lists of constraints and three column
 * counts. Both lists start empty and are returned live, so callers fill them through the getters.
 */
package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.Assert;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout. This class contains layout constraints.
 *
 */
public class Layout {

	protected String id;
	
	protected List<LayoutConstraint> defaultConstraints;
	
	protected List<LayoutConstraint> additionalConstraints;
	
	/**
	 * Column counts default to 0 and the setters accept any value; nothing ties nrOfColumns to the
	 * minimum or the maximum.
	 */
	protected int nrOfColumns;

	protected int nrOfColumnsMinimum;
	
	protected int nrOfColumnsMaximum;
	
	public Layout(String id) {
		Assert.notNull(id, "The layout id may not be null.");
		
		this.id = id;
	
		this.defaultConstraints = new ArrayList<LayoutConstraint>();
		this.additionalConstraints = new ArrayList<LayoutConstraint>();
	}

	public String getId() {
		return id;
	}
	
	public List<LayoutConstraint> getDefaultConstraints() {
		return defaultConstraints;
	}

	public List<LayoutConstraint> getAdditionalConstraints() {
		return additionalConstraints;
	}

	public int getNrOfColumns() {
		return nrOfColumns;
	}

	public void setNrOfColumns(int nrOfColumns) {
		this.nrOfColumns = nrOfColumns;
	}
	
	public int getNrOfColumnsMinimum() {
		return nrOfColumnsMinimum;
	}

	public void setNrOfColumnsMinimum(int nrOfColumnsMinimum) {
		this.nrOfColumnsMinimum = nrOfColumnsMinimum;
	}

	public int getNrOfColumnsMaximum() {
		return nrOfColumnsMaximum;
	}

	public void setNrOfColumnsMaximum(int nrOfColumnsMaximum) {
		this.nrOfColumnsMaximum = nrOfColumnsMaximum;
	}
	
}
