/*
 * Chooses suggestion filter operators from the SuggestionListProvider of the
 * SuggestionComponentFactory registered for the filter, so the registry entry must be that factory
 * type. Unlike list filters, single selection uses the real IS and IS_NOT operators rather than
 * relabelled IN and NOT_IN.
 */
package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.SuggestionComponentFactory.SuggestionListProvider;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.Arrays;
import java.util.List;

public class SuggestionOperatorFactory implements IOperatorFactory {

	@Override
	public Operator getDefaultOperator(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		SuggestionListProvider provider = ((SuggestionComponentFactory) componentRegistry
		        .get(filter)).getProvider(filter);
		// A null provider falls back to single selection, giving IS.
		if (provider != null && provider.isMultiSelection())
			return Operator.DefaultOperator.IN.createOperator();
		else
			return Operator.DefaultOperator.IS.createOperator();
	}

	@Override
	public List<Operator> getPossibleOperators(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		SuggestionListProvider provider = ((SuggestionComponentFactory) componentRegistry
		        .get(filter)).getProvider(filter);
		// Mirrors the test in getDefaultOperator, so the default is the first entry: IN with
		// NOT_IN for multi-selection, IS with IS_NOT otherwise.
		if (provider != null && provider.isMultiSelection())
			return Arrays.asList(Operator.DefaultOperator.IN.createOperator(),
			        Operator.DefaultOperator.NOT_IN.createOperator());
		else
			return Arrays.asList(Operator.DefaultOperator.IS.createOperator(),
			        Operator.DefaultOperator.IS_NOT.createOperator());
	}
}
