/*
 * Supplies text filter operators while ignoring the filter and registry: STARTS_WITH is the
 * default and six operators are offered.
 */
package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.Arrays;
import java.util.List;

public class TextOperatorFactory implements IOperatorFactory {


	@Override
	public Operator getDefaultOperator(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		return Operator.DefaultOperator.STARTS_WITH.createOperator();
	}

	@Override
	public List<Operator> getPossibleOperators(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		// STARTS_WITH leads to match the default. The positive and negated forms of exact match
		// and containment sit next to each other, and each call returns new instances in a
		// fixed-size list.
		return Arrays.asList(
		        Operator.DefaultOperator.STARTS_WITH.createOperator(),
		        Operator.DefaultOperator.IS.createOperator(),
		        Operator.DefaultOperator.IS_NOT.createOperator(),
		        Operator.DefaultOperator.ENDS_WITH.createOperator(),
		        Operator.DefaultOperator.CONTAINS.createOperator(),
		        Operator.DefaultOperator.DOES_NOT_CONTAIN.createOperator());
	}
}
