package com.renvorio.hap.genericsearch.filter.model.support;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.IFilterViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beans.AbstractBean;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

/**
 * This class represent an abstract filter view model.
 * 
 */
public abstract class AbstractFilterViewModel extends AbstractBean implements IFilterViewModel {

  /** Holds all the filters which are connected to this filter view model. */
  private final ObservableList<Filter> filters = ObservableCollections.observableList(new ArrayList<Filter>());
  
  /**
   * False until set; change it only through the setter so a property change is fired.
   */
  private boolean hasCriteriasWithValues;

  /**
   * {@inheritDoc}
   */
  public boolean isHasCriteriasWithValues() {
    return this.hasCriteriasWithValues;
  }

  public void setHasCriteriasWithValues(boolean hasCriteriasWithValues) {
    // The old value is captured before assignment so the event carries both values.
    Boolean old = this.hasCriteriasWithValues;
    this.hasCriteriasWithValues = hasCriteriasWithValues;
    firePropertyChange("hasCriteriasWithValues", old, hasCriteriasWithValues);
  }

  public void setFilters(List<Filter> filters) {
    Assert.notNull(filters, "filters cannot be null");
    // The same observable instance is refilled rather than replaced, so attached listeners stay
    // registered; they see a removal followed by an addition.
    this.filters.clear();
    this.filters.addAll(filters);
  }

  /**
   * {@inheritDoc}
   */
  public Filter getFilter(String code) {
    // Empty codes are rejected; returns the first filter with an equal code, or null.
    Assert.hasText(code, "code cannot be empty");
    for (Filter f : this.filters) {
      if (code.equals(f.getCode())) {
        return f;
      }
    }
    return null;
  }

  /**
   * The filters which are associated to that filter view model.
   * 
   * @return list of filters
   */
  public ObservableList<Filter> getFilters() {
    return this.filters;
  }

  /**
   * Determines whether the criteria belongs to a filter which is in the list of filters.
   * 
   * @param criteria
   *          the criteria to test
   * @param filterMapper
   *          a filter mapper which associates the filter in the search criteria with the filter in the model
   * @return true if the filter in the criteria is shown in the view
   */
  protected boolean isCriteriaFilterInModel(Criteria criteria, FilterMapper filterMapper) {
    Filter f = criteria.getFilter();
    // A criteria without a filter can never be shown.
    if (f == null) {
      return false;
    }
    // The filter has to be mapped to any filter in the model.
    for (Filter filter : filters) {
      // With a null mapper only an exact code match counts; the mapper takes the model code first,
      // then the criteria code.
      boolean mapped = filterMapper != null && filterMapper.isMapped(filter.getCode(), f.getCode());
      if (mapped || filter.getCode().equals(f.getCode())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Determines whether the current filter model can display the criteria groups which are provided. <br>
   * <br>
   * Normally, the filter model can show all criteria groups which are specified by the current filter component. In the
   * case of the simple filter view it may happen, that it does not correspond to the view in the case of more than one
   * group in the set of search criterias.
   * 
   * @param criteriaGroups
   *          criteria groups to test
   * @param filterMapper
   *          a filter mapper
   * @return true - the filter model can show the criteria groups
   */
  public boolean canBeApplied(List<CriteriaGroup> criteriaGroups, FilterMapper filterMapper) {
    // Accepts any groups, even an empty list; views that can show less override this.
    return true;
  }
}
