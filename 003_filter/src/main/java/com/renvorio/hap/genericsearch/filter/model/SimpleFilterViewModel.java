package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.support.AbstractFilterViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

/**
 * Model to represent a view. The behaviour of the view is show <b>one</b> {@link CriteriaGroup} only and therefore
 * <b>one</b> {@link Layout}.
 * 
 */
public class SimpleFilterViewModel extends AbstractFilterViewModel {

  /**
   * Property name fired by setLayout; listeners bound to the layout must use this exact string.
   */
  private static final String PROPERTY_LAYOUT = "layout";

  /**
   * A list with the criteria which are currently added to the filter.
   */
  protected final ObservableList<Criteria> criterias = ObservableCollections.observableList(
    new ArrayList<Criteria>());

  /**
   * The layout, which should be used.
   */
  protected Layout layout;

  /** This flag indicates wheather the filter component is enabled on the UI or not */
  private boolean enabled;

  /**
   * Creates a new instance of this class.
   */
  public SimpleFilterViewModel() {
    super();

    // Enabled by default.
    this.enabled = true;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public Layout getLayout() {
    return this.layout;
  }

  public void setLayout(Layout layout) {
    Layout oldLayout = this.layout;
    this.layout = layout;
    // The previous layout is captured first so listeners receive both old and new values.
    firePropertyChange(PROPERTY_LAYOUT, oldLayout, layout);
  }

  /**
   * Returns a list of the criterias which are added to the filter.
   * 
   * @return the list with criterias
   */
  public ObservableList<Criteria> getCriterias() {
    // Returns the live list, not a copy; changes made by callers notify its list listeners.
    return this.criterias;
  }

  /**
   * {@inheritDoc}
   */
  public Criteria getCriteriaForFilter(Filter filter) {
    Assert.notNull(filter, "filter cannot be null");
    // The first criteria whose filter equals the argument wins; null if none matches.
    for (Criteria c : this.criterias) {
      if (filter.equals(c.getFilter())) {
        return c;
      }
    }
    return null;
  }

  /**
   * {@inheritDoc} <br>
   * <br>
   * The simple filter can only be applied, if it either is empty or if it does not has more than one criteria which are
   * based on the same filter, except all filters are not equal to their default operator.
   */
  public boolean canBeApplied(List<CriteriaGroup> searchCriteria, FilterMapper filterMapper) {
    Assert.notNull(searchCriteria, "searchCriteria cannot be null");


    // Remove all empty groups from the list - they can be ignored safely.
    searchCriteria = filter(searchCriteria);


    // If there are no more search criteria left, simply return true.
    if (searchCriteria.isEmpty()) {
      return true;
    }

    // We have only one group in the search criteria.
    if (searchCriteria.size() > 1) {
      return false;
    }
    CriteriaGroup group = searchCriteria.get(0);

    // All filters in search criteria are mapped to the filter in model.
    for (Criteria c : group.getCriteriaList()) {
      // This check must run first: it rejects criteria with a null filter, which the loops below
      // would dereference.
      if (!isCriteriaFilterInModel(c, filterMapper)) {
        return false;
      }
    }

    // Each filter may be supplied only one criteria. If two criteria belong to the same filter, return false.
    Set<String> filters = new HashSet<String>();
    // Duplicates are detected by filter code, not by equals; two criteria with code "A" reject the
    // group.
    for (Criteria c : group.getCriteriaList()) {
      if (filters.contains(c.getFilter().getCode())) {
        return false;
      }
      filters.add(c.getFilter().getCode());
    }

    // If there is any criteria where the operator is differs from the default operator, return false.
    for (Criteria c : group.getCriteriaList()) {
      // Operators are compared by code; any criteria not using its filter's default operator
      // rejects the whole group.
      if (!c.getFilter().getDefaultOperator().getCode().equals(c.getOperator().getCode())) {
        return false;
      }
    }

    return true;
  }

  /**
   * Returns a new list of filter criteria which does not include any empty group.
   * 
   * @param searchCriteria
   *          the list of criteria along with operators
   * @return a new list without empty groups
   */
  private List<CriteriaGroup> filter(List<CriteriaGroup> searchCriteria) {
    // Copying first keeps the argument untouched; iterator.remove avoids a
    // ConcurrentModificationException while looping.
    List<CriteriaGroup> filteredCriteria = new ArrayList<CriteriaGroup>(searchCriteria);
    for (Iterator<CriteriaGroup> iterator = filteredCriteria.iterator(); iterator.hasNext();) {
      CriteriaGroup group = iterator.next();
      if (group.isEmpty()) {
        iterator.remove();
      }
    }
    return filteredCriteria;
  }

  /**
   * Adds the specified criteria.
   * 
   * @param criteria
   *          the criteria to add
   */
  public void addCriteria(Criteria criteria) {
    Assert.notNull(criteria, "criteria cannot be null");
    // No duplicate check: the same criteria can be added twice.
    this.criterias.add(criteria);
  }
}
