/*
 * Base for filter view controllers that wrap one view model of type T, which is fixed at
 * construction and must not be null. It pushes a FilterModel's filters into the view model and
 * forwards canBeApplied checks to it. It also offers a no-op cache that subclasses can replace.
 * updateHasCriteriasWithValues scans binding groups for a bound non-empty Criteria and records the
 * result on the model, but only when the model is an AbstractFilterViewModel.
 */
package com.renvorio.hap.genericsearch.filter.controller.support;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterModel;
import com.renvorio.hap.genericsearch.filter.model.IFilterViewModel;
import com.renvorio.hap.genericsearch.filter.model.support.AbstractFilterViewModel;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

public abstract class AbstractFilterViewController<T extends IFilterViewModel> implements IFilterViewController {

	protected final T model;

	protected AbstractFilterViewController(T model) {
		Assert.notNull(model, "model cannot be null");
		
		this.model = model;
	}

	/**
	 * Stops at the first binding whose source is a Criteria holding a value and sets the flag
	 * true. If there is no such binding, including when bgs is empty, it sets the flag false.
	 * Models of other types are left untouched.
	 */
	protected void updateHasCriteriasWithValues(Collection<BindingGroup> bgs) {
		if (!(model instanceof AbstractFilterViewModel)) 
			return;
		
		AbstractFilterViewModel abstractModel = (AbstractFilterViewModel)model;
		
		for (BindingGroup bg : bgs) {
			for (Binding b : bg.getBindings()) { 
				if (b.getSourceObject() != null && b.getSourceObject() instanceof Criteria) {
					Criteria criteria = (Criteria)b.getSourceObject();
					if (!(criteria.isEmpty())) {
						abstractModel.setHasCriteriasWithValues(true);
						return;
					}
				}
			}	
		}
		
		abstractModel.setHasCriteriasWithValues(false);
	}
	
	@Override
	public void setFilterModel(FilterModel model) {
        // A null FilterModel clears the view model's filters by passing an empty list.
        this.model.setFilters(model == null ? Collections.<Filter> emptyList() : model.getFilters());
	}
	
	@Override
	public T getModel() {
		return model;
	}
	
	@Override
	public Map<?, ?> getCache() {
		// With this empty map and the no-op applyCache, a FilterCache stores nothing useful until
		// a subclass overrides both.
		return Collections.EMPTY_MAP;
	}
	
	@Override
	public void applyCache(Map<?, ?>	cache) {
	}

	@Override
	public boolean canBeApplied(List<CriteriaGroup> searchCriteria, FilterMapper mapper) {
		Assert.notNull(searchCriteria, "searchCriteria cannot be null");
		
		return model.canBeApplied(searchCriteria, mapper);
	}
}
