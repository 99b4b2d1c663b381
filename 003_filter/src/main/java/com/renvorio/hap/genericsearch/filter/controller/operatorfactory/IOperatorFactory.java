package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.List;

/**
 * Supplies the operators shown for a filter type. Implementations may consult the component
 * registry, for example to check selection mode.
 */
public interface IOperatorFactory {
	/**
	 * Gets the default operator which should be selected for the given filter.
	 */
	Operator getDefaultOperator(Filter filter, ComponentFactoryRegistry componentRegistry);
	/**
	 * Returns the list of possible operators for this filter type.
	 */
	List<Operator> getPossibleOperators(Filter filter, ComponentFactoryRegistry componentRegistry);
}
