/*
 * Wraps a Criteria as a bean whose filter, operator and value are bound properties, while also
 * holding the lists of filters and operators offered for choice. Filter, operator and value are
 * stored only in the wrapped Criteria, and each setter fires a property change after writing
 * through. Choosing a filter cascades: it replaces the operator list with that filter's possible
 * operators, selects its default operator and clears the value.
 */
package com.renvorio.hap.genericsearch.filter.controller.advanced;

import com.renvorio.hap.genericsearch.core.Assert;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.io.Serializable;
import java.util.List;

import org.jdesktop.beans.AbstractBean;

public class AdvancedCriteria extends AbstractBean {

    private static final String VALUE_PROPERTY = "value";
    private static final String OPERATOR_PROPERTY = "operator";
    private static final String FILTER_PROPERTY = "filter";
    private static final String FILTERS_PROPERTY = "filters";
    private static final String OPERATORS_PROPERTY = "operators";
    private List<Filter> filters;
    private List<Operator> operators;
    /**
     * Owns the selected filter, operator and value; the getters read straight from it, so changes
     * made on it directly bypass property change events.
     */
    private final Criteria criteria;

    public AdvancedCriteria(Criteria criteria) {
        Assert.notNull(criteria, "criteria cannot be null");
        this.criteria = criteria;
        
        // Operators are seeded here without an event; with no filter they stay null, and filters
        // stays null until setFilters is called.
        if (criteria.getFilter() != null) {
            operators = criteria.getFilter().getPossibleOperators();
        }
    }
    
    public Criteria getCriteria() {
        return criteria;
    }

    public Filter getFilter() {
        return criteria.getFilter();
    }

    public void setFilter(Filter filter) {
        Filter old = criteria.getFilter();
        criteria.setFilter(filter);
        // These events fire before the filter event, and the new filter is already stored in
        // criteria, so listeners reacting to them see it.
        setOperators(filter == null ? null : filter.getPossibleOperators());
        setOperator(filter == null ? null : filter.getDefaultOperator());
        // Clears the value so none from the previous filter is kept.
        setValue(null);
        firePropertyChange(FILTER_PROPERTY, old, filter);
    }

    public Operator getOperator() {
        return criteria.getOperator();
    }

    public void setOperator(Operator operator) {
        Operator old = criteria.getOperator();
        criteria.setOperator(operator);
        firePropertyChange(OPERATOR_PROPERTY, old, operator);
    }

    public Serializable getValue() {
        return criteria.getValue();
    }

    public void setValue(Serializable value) {
        Serializable old = criteria.getValue();
        criteria.setValue(value);
        firePropertyChange(VALUE_PROPERTY, old, value);
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        List oldFilters = this.filters;
        this.filters = filters;
        firePropertyChange(FILTERS_PROPERTY, oldFilters, filters);
    }

    public List<Operator> getOperators() {
        return operators;
    }

    public void setOperators(List<Operator> operators) {
        List oldOperators = this.operators;
        this.operators = operators;
        firePropertyChange(OPERATORS_PROPERTY, oldOperators, operators);
    }
}
