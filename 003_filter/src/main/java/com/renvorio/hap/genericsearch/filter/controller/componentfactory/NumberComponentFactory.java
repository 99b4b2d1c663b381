package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.genericsearch.core.components.JNumericField;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.NumberDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Implementation of the component factory with standards components for a
 * simple number filter.
 */
public class NumberComponentFactory extends AbstractComponentFactory {
	private FilterController fc;

	public NumberComponentFactory(FilterController fc) {
		this.fc = fc;
	}

	/**
	 * Binds criteria with its corresponding or newly created swing component.
	 * 
	 * @param criteria
	 *            which must be bound
	 * @param component
	 *            to which the criteria is bound
	 */
	@SuppressWarnings("unchecked")
	public Binding bind(Criteria criteria, JComponent component) {
		// Two-way binding of criteria value to the field text, converted by
		// createCriteriaConverter.
		@SuppressWarnings("rawtypes")
		// bind field to model
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria, ELProperty
				.create("${value}"), component, BeanProperty.create("text"), component.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		binding.setSourceNullValue(""); // set null value to empty string (is defaulted by converter of ui->model
		binding.setSourceUnreadableValue(""); // set unreadable value to empty string..
		Converter<Object, String> converter = createCriteriaConverter(criteria.getFilter());
		binding.setConverter(converter);
		initDefaultValueSupport(component, criteria);
		
		return binding;
	}

	/**
	 * Creates a swing component, that may be correspond to the filter type.
	 * 
	 * @param filter
	 *            for which the swing component must be created
	 * @return the created swing component
	 */
	public JComponent createComponent(Filter filter) {
		JNumericField field = new JNumericField();
		// Input is capped at the filter's length.
		field.setMaximumNrOfChars(filter.getLength());
		// The field's action event triggers a search.
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fc.fireSearchRequest();
			}
		});
		return field;
	}

	/**
	 * A Converter from type: @see java.lang.Object to java.lang.String.
	 * 
	 * @return a String Object Converter
	 */
	public Converter<Object, String> createCriteriaConverter(Filter filter) {
		Converter<Object, String> converter = new Converter<Object, String>() {
			public String convertForward(Object object) {
				// A null value shows as empty text; 42L shows as "42".
				return object == null ? "" : String.valueOf(object);
			}

			public Object convertReverse(String value) {
				try {
					// Text becomes a Long, so "42" gives 42L. Empty, decimal, padded or
					// out-of-range text such as "9223372036854775808" gives null and clears the
					// criteria value.
					return Long.parseLong(value);
				} catch (Exception e) {
					return null;
				}
			}
		};

		return converter;
	}


	/**
	 * Returns the default value factory for this criteria component factory.
	 */
	public NumberDefaultValueFactory getDefaultValueFactory() {
		// A new default value factory is created on every call.
		return new NumberDefaultValueFactory();
	}

}
