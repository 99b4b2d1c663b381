/*
 * View model holding an observable list of criteria groups. It accepts search criteria only when
 * at most one group has values and every criteria passes isCriteriaFilterInModel.
 */
package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.support.AbstractFilterViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

public class AdvancedFilterViewModel extends AbstractFilterViewModel {

	protected final ObservableList<CriteriaGroup> criteriaGroups = ObservableCollections.observableList(new ArrayList<CriteriaGroup>());
	
	public AdvancedFilterViewModel() {
	}

	public ObservableList<CriteriaGroup> getCriteriaGroups() {
		return criteriaGroups;
	}

	public void setCriteriaGroups(List<CriteriaGroup> criteriaGroups) {
		// Clears and refills the same observable list instead of replacing it, so bound listeners
		// keep observing one instance.
		this.criteriaGroups.clear();
		this.criteriaGroups.addAll(criteriaGroups);
	}

	@Override
	public boolean canBeApplied(List<CriteriaGroup> searchCriteria, FilterMapper mapper) {
		// validate that we have only 1 criteria set.
		int nrOfNonEmptyCriteriaGroups = 0;
		for (CriteriaGroup criteriaGroup : searchCriteria) {
			if (!(criteriaGroup.isEmpty()))
				nrOfNonEmptyCriteriaGroups++;
		}
		
		// Example: groups [non-empty, empty, empty] give a count of 1, so the check goes on, while
		// two non-empty groups return false. An empty list passes both loops and returns true.
		if (nrOfNonEmptyCriteriaGroups > 1)
			return false;
		
		// Now validate if we have all the filters in the model. 
		for (CriteriaGroup criteriaGroup : searchCriteria) {
			// Criteria inside empty groups are checked too.
			for (Criteria criteria : criteriaGroup.getCriteriaList()) {
				if (!isCriteriaFilterInModel(criteria, mapper))
					return false;
			}
		}
		
		return true;
	}
	
	@Override
	public Criteria getCriteriaForFilter(final Filter filter) {
		Assert.notNull(filter, "filter cannot be null");
		
		for (CriteriaGroup criteriaGroup : criteriaGroups) {
			for (Criteria criteria : criteriaGroup.getCriteriaList()) {
				// Returns the first match in group order. A criteria with a null filter never
				// matches, and null comes back when nothing matches.
				if (filter.equals(criteria.getFilter()))
					return criteria;
			}
		}
		
		return null;
	}
	
}
