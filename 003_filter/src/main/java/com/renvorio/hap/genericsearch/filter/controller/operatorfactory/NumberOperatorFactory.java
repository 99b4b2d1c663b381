/*
 * Supplies number filter operators independently of the filter and component registry; each call
 * builds new Operator instances with their own labels.
 */
package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.Arrays;
import java.util.List;

/**
 * Number filters default to IS and also offer IS_NOT, LESS_THAN and GREATER_THAN.
 */
public class NumberOperatorFactory implements IOperatorFactory {

	@Override
	public Operator getDefaultOperator(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		return Operator.DefaultOperator.IS.createOperator();
	}

	@Override
	public List<Operator> getPossibleOperators(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		// IS comes first so the list starts with the default; Arrays.asList gives a fixed-size
		// list, so callers cannot add or remove entries.
		return Arrays.asList(
				Operator.DefaultOperator.IS.createOperator(),
				Operator.DefaultOperator.IS_NOT.createOperator(),
		        Operator.DefaultOperator.LESS_THAN.createOperator(),
		        Operator.DefaultOperator.GREATER_THAN.createOperator());
	}
}
