/*
 * Defines what FilterController needs from a concrete filter view. The view is given the filter
 * model, the component factory registry and carried-over criteria, and it reports its criteria,
 * enabled state and a cache map. That map is kept across view switches and fed back through
 * applyCache. Before criteria are carried over, canBeApplied is asked on a fresh instance, and the
 * nested enum creates a new controller per view type.
 */
package com.renvorio.hap.genericsearch.filter.controller;

import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.support.FilterMapper;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.filter.model.FilterModel;
import com.renvorio.hap.genericsearch.filter.model.IFilterViewModel;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Controller interface for a filter view implementation
 */
public interface IFilterViewController {

    JComponent getView();

    void setComponentFactoryRegistry(ComponentFactoryRegistry componentFactoryRegistry);

    void addPropertyChangeListeners();

    void removePropertyChangeListeners();

    boolean clear();

    void setFilterModel(FilterModel filterToApply);

    void setEnabled(boolean isEnabled);

    List<CriteriaGroup> getSearchCriteria();

    void setSearchCriteria(List<CriteriaGroup> criteriaGroup);

    IFilterViewModel getModel();

    /**
     * Returns the state that FilterController stores per view type when switching away.
     */
    Map<?, ?> getCache();

    void applyCache(Map<?, ?> cache);

    /**
     * Called on a freshly built controller to decide whether existing criteria can be moved into
     * this view type without asking the user.
     */
    boolean canBeApplied(List<CriteriaGroup> searchCriterias, FilterMapper mapper);

    /**
     * Enumeration of possible filter types "Simple", "Advanced" and "None". The
     * enumeration is at the same time a factory for the given
     * IFilterViewController instance.
     */
    public enum FilterViewType {

        Simple, Advanced, None;

        /**
         * Each call returns a new instance; None has no controller and yields null, which callers
         * must handle.
         */
        public IFilterViewController createController() {
            switch (this) {
            case Simple:
                return new SimpleFilterViewController();
            case Advanced:
                return new AdvancedFilterViewController();
            }
            // Reached only for None, which has no case in the switch.
            return null;
        }
    }

}
