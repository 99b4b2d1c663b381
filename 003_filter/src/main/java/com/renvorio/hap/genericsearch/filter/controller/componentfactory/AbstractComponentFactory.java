package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.IDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Abstract base class for component factory implementations. */
public abstract class AbstractComponentFactory implements IComponentFactory {
	
	/** The method initDefaultValueSupport stores the factory which created this reference and the criteria, that will be bound to the
	 * given jComponent as a client property. This information is important to enable a component to find its associate factory
	 * and after that to retrieve the related default value provider.
	 * 
	 * @param criteria the criteria that will be bound to the given JComponent
	 * @param jComponent the jComponent for a criteria
	 */
	public void initDefaultValueSupport(JComponent jComponent, Criteria criteria) {
		// Readers must look up the same simple-name keys, so renaming IComponentFactory or
		// Criteria changes the keys.
		jComponent.putClientProperty(IComponentFactory.class.getSimpleName(), this); // by convention the key is the class name of an interface
		jComponent.putClientProperty(Criteria.class.getSimpleName(), criteria);		// by convention the key is the class name of a class
	}
	
	/** Default implementation for createLabelForComponent */
	public JLabel createLabelForComponent(Filter filter) {
		// A null filter label yields no JLabel at all, so callers must handle a null result.
		if (filter.getLabel()!=null) {
			return new JLabel(filter.getLabel());
		} else {
			return null;
		}
	}

	/** Default implementation which returns always null. */
	public IDefaultValueFactory getDefaultValueFactory() {
		return null;
	}

}
