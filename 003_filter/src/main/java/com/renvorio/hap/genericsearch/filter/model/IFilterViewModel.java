package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;

import java.util.List;

public interface IFilterViewModel {

	void setFilters(List<Filter> filters);
	
	Filter getFilter(String filterCode);
	
	/**
	 * Return the criteria that matches the given filter. 
	 * @param filter
	 * @return the matching criteria
	 */
	Criteria getCriteriaForFilter(Filter filter);
	
	/**
	 * Determines if the given searchCriteria can be applied to this model.
	 * 
	 * @param searchCriteria
	 * @param filterMapper
	 * @return {@code true} if it can be applied, {@code false} if not
	 */
	boolean canBeApplied(List<CriteriaGroup> searchCriteria, FilterMapper filterMapper);
	
	/**
	 * True once any criteria in the model holds a value.
	 */
	boolean isHasCriteriasWithValues();
}
