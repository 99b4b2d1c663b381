package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.IDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdesktop.beansbinding.Binding;

/** Interface for the registred component factories. */
public interface IComponentFactory {
	
	/** Creates a UI component that can be used to enter a value for this filter type.
	 * @param filter for which the swing component for a value must be created
	 * @return the created swing component for the filter
	 */
	public JComponent createComponent(Filter filter);

	/** Creates a label that is associated to the UI component of the filter type.
	 * @param filter for which the swing label for a value must be created
	 * @return the created swing label for the filter
	 */
	public JLabel createLabelForComponent(Filter filter);
	
	/** Binds a criteria to the component for the filter type.
	 * @param criteria for which the swing component must be bind
	 * @param component contains the swing component for the criteria
	 */
	public Binding bind(Criteria criteria, JComponent component);
	
	/** Returns the default value factory related to this component factory.
	 * 
	 * @return the default value factory associated with this component factory. If the factory has not yet
	 * 		the corresponding default value factory the factory returns null.
	 */
	public IDefaultValueFactory getDefaultValueFactory();

}
