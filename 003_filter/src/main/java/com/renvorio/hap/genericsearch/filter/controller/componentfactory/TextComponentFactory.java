/*
 * Builds a length-limited text field for a filter and binds it two-way to a criteria value.
 * createComponent caps input at the filter's length and makes an action on the field, such as
 * pressing Enter, ask the controller for a search. bind then links the criteria's value to the
 * field text through a pass-through converter and hands both to the shared default-value support.
 * Default values for these fields come from a TextDefaultValueFactory.
 */
package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.TextDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.JLimitedTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;

public class TextComponentFactory extends AbstractComponentFactory {
		
	/**
	 * Controller that is asked to run a search whenever a field built here fires an action.
	 */
	private FilterController fc;
	
	public TextComponentFactory(FilterController fc){
		this.fc = fc;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Binding bind(Criteria criteria, JComponent component) {
		Binding binding = Bindings.createAutoBinding(
				AutoBinding.UpdateStrategy.READ_WRITE, criteria, ELProperty
						.create("${value}"), component, BeanProperty
						.create("text"), component.getName());
		// A null or unreadable criteria value shows as an empty field instead of leaving the text
		// unset.
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		Converter<Object, String> converter = createCriteriaConverter(criteria.getFilter());
		binding.setConverter(converter);
		
		initDefaultValueSupport(component, criteria);
		return binding;
	}
	
	@Override
	public JTextField createComponent(Filter filter) {
		//Define the length of the criteria field 
		final JLimitedTextField field = new JLimitedTextField();		
		field.putClientProperty("cutNumber", false);
		field.setMaximumNrOfChars(filter.getLength());
		//Make sure that "Enter" information is passed to the component

		field.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				fc.fireSearchRequest();
			}
		});

		return field;
	}
	
	
	public Converter<Object,String> createCriteriaConverter(Filter filter){
		Converter<Object,String> converter = new Converter<Object,String>() {
			@Override
			public String convertForward(Object object) {
				// The criteria value must already be a String here; any other type fails the cast.
				return (String) object;
			}
			@Override
			public Object convertReverse(String value) {
				return value;
			}
		};
		return converter;
	}

	@Override
	public TextDefaultValueFactory getDefaultValueFactory() {
		return new TextDefaultValueFactory();
	}
}
