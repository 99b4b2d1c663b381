/*
 * Supplies date filter operators: IS by default, plus LESS_THAN and GREATER_THAN relabelled for
 * dates; the filter and registry arguments are ignored.
 */
package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.Arrays;
import java.util.List;

public class DateOperatorFactory implements IOperatorFactory {


	@Override
	public Operator getDefaultOperator(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		return Operator.DefaultOperator.IS.createOperator();
	}

	@Override
	public List<Operator> getPossibleOperators(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		// The comparison operators keep their kind but take the labels "Is before" and "Is after";
		// IS keeps its own label and comes first, matching the default.
		return Arrays.asList(Operator.DefaultOperator.IS.createOperator(),
		        Operator.DefaultOperator.LESS_THAN.createOperator("Is before"),
		        Operator.DefaultOperator.GREATER_THAN.createOperator("Is after"));
	}
}
