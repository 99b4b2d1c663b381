package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController.FilterViewType;

import java.util.ArrayList;

import org.jdesktop.beans.AbstractBean;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

/**
 * FilterModel. Represents a filter model.
 *
 */
public class FilterModel extends AbstractBean {

	/**
	 * Enabled unless a caller turns it off.
	 */
	protected boolean enabled = true;
	
	protected boolean hasCriteriasWithValues;
	
    // Holds the available filters
    protected ObservableList<Filter> filters = ObservableCollections.observableList(new ArrayList<Filter>());
    
	protected FilterViewType filterViewType = FilterViewType.None;
	
	public FilterModel() {
	}
	
	public ObservableList<Filter> getFilters() {
		return filters;
	}

	public boolean isHasCriteriasWithValues() {
		return hasCriteriasWithValues;
	}

	public void setHasCriteriasWithValues(boolean hasCriteriasWithValues) {
		// Boxed old value lets the property change event compare it with the new one.
		Boolean old = this.hasCriteriasWithValues;
		this.hasCriteriasWithValues = hasCriteriasWithValues;
		firePropertyChange("hasCriteriasWithValues", old, hasCriteriasWithValues);
	}

	public FilterViewType getFilterViewType() {
		return filterViewType;
	}

	public void setFilterViewType(FilterViewType filterViewType) {
		FilterViewType old = this.filterViewType;
		this.filterViewType = filterViewType;
		firePropertyChange("filterViewType", old, filterViewType);
	}

    /**
     * Gets if the filter model is enabled. A filter model is enabled by default. 
     *
     * @return {@code true} if set, {@code false} if not
     */
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		Boolean old = this.enabled;
		this.enabled = enabled;
		firePropertyChange("enabled", old, enabled);
	}

	/**
	 * Returns the {@link Filter} for the given filter code.
	 * @param filterCode must not be null or empty
	 * @return the filter, or null if none matches
	 */
	public Filter getFilter(String filterCode) {
		// Null or blank codes are rejected before the search; the first filter whose code matches
		// wins.
		Assert.hasText(filterCode, "filterCode must have text");
		
		for (Filter filter : filters) {
			if (filterCode.equals(filter.getCode()))
				return filter;
		}
		
		return null;
	}
	
}
