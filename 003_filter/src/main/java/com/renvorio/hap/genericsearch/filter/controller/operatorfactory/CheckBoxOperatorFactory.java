/*
 * Supplies the operator choices for checkbox filters: the default is a fresh IS operator and the
 * choices are IS and IS_NOT, whatever filter or registry is passed.
 */
package com.renvorio.hap.genericsearch.filter.controller.operatorfactory;

import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ComponentFactoryRegistry;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.Operator;

import java.util.Arrays;
import java.util.List;

public class CheckBoxOperatorFactory implements IOperatorFactory {


    @Override
    public Operator getDefaultOperator(Filter filter,
            ComponentFactoryRegistry componentRegistry) {
        return Operator.DefaultOperator.IS.createOperator();
    }

    @Override
    public List<Operator> getPossibleOperators(Filter filter,
            ComponentFactoryRegistry componentRegistry) {
        // New operator instances are built on each call, and the first entry matches the default.
        return Arrays.asList(Operator.DefaultOperator.IS.createOperator(),
                Operator.DefaultOperator.IS_NOT.createOperator());
    }
}
