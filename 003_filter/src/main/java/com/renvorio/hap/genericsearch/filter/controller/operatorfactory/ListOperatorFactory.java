/*
 * Chooses list filter operators from the ListProvider that the filter's registered
 * ListComponentFactory supplies, so the component registry must map the filter to a
 * ListComponentFactory. Multi-selection providers get IN and NOT_IN. Otherwise the same IN and
 * NOT_IN kinds are kept but shown with the IS and IS_NOT labels.
 */
package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory.ListProvider;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.Arrays;
import java.util.List;

public class ListOperatorFactory implements IOperatorFactory {

	@Override
	public Operator getDefaultOperator(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		ListProvider provider = ((ListComponentFactory) componentRegistry
		        .get(filter)).getProvider(filter);
		// A null provider is treated like single selection, giving IN with the IS label.
		if (provider != null && provider.isMultiSelection())
			return Operator.DefaultOperator.IN.createOperator();
		else
			return Operator.DefaultOperator.IN.createOperator(Operator.DefaultOperator.IS.getLabel());
	}

	@Override
	public List<Operator> getPossibleOperators(Filter filter,
	        ComponentFactoryRegistry componentRegistry) {
		ListProvider provider = ((ListComponentFactory) componentRegistry
		        .get(filter)).getProvider(filter);
		// Uses the same test as getDefaultOperator, so the default always matches the first entry
		// of this list in both kind and label.
		if (provider != null && provider.isMultiSelection())
			return Arrays.asList(Operator.DefaultOperator.IN.createOperator(),
			        Operator.DefaultOperator.NOT_IN.createOperator());
		else
			return Arrays.asList(
				Operator.DefaultOperator.IN.createOperator(Operator.DefaultOperator.IS.getLabel()),
				Operator.DefaultOperator.NOT_IN.createOperator(Operator.DefaultOperator.IS_NOT.getLabel()));
	}
}
