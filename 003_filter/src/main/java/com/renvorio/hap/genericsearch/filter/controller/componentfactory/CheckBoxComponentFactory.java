package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.CheckBoxDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/** Implementation of the component factory with standard components. */
public class CheckBoxComponentFactory extends AbstractComponentFactory {
	
	/**
	 * Receives the search request fired when Enter is typed in the checkbox.
	 */
	protected FilterController fc;
	
	public CheckBoxComponentFactory(FilterController fc) {
		this.fc = fc;
	}
	
	/** binds criteria with its corresponding or newly created swing component.
	 * @param criteria which must be bound
	 * @param component to which the criteria is bound
	 */
	@SuppressWarnings("unchecked")
	public Binding bind(Criteria criteria, JComponent component) {
		
			
		// Two-way binding of criteria value to the checkbox selected property; it is returned
		// unbound, so the caller must call bind().
		@SuppressWarnings("rawtypes") // bind field to model
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria, ELProperty
				.create("${value}"), component, BeanProperty.create("selected"), component.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		
		binding.setSourceNullValue(Boolean.FALSE);				// set null value to false (is defaulted by converter of ui->model)
		binding.setSourceUnreadableValue(Boolean.FALSE); 		// set unreadable value to false...
		initDefaultValueSupport(component, criteria);
		return binding;
	}
	
	
	/** Creates a swing component, that may be correspond to the filter type.
	 * @param filter for which the swing component must be created
	 * @return the created swing component
	 */
	public JComponent createComponent(Filter filter) {
		JCheckBox comp = new JCheckBox();
		if (filter.getLabel()!=null) {
			comp.setText(filter.getLabel());
			// The label is the checkbox text itself; the client property exposes it to the layout
			// under a fixed key.
			comp.putClientProperty("FieldConfigLayout_COMPONENT_LABEL", filter.getLabel());
		}
		
		comp.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyChar() == '\n') { // search on enter
					fc.fireSearchRequest();
				}
			}
		});
		
		return comp;
	}

	/** Creates a label that may be correspond to the filter type.
	 * @param filter for which the label must be created
	 * @return the created swing component
	 */
	public JLabel createLabelForComponent(Filter filter) {
		// No separate label, since the checkbox text already shows it.
		return null;
	}
	
	/** Returns the default value factory for this criteria component factory. */
	public CheckBoxDefaultValueFactory getDefaultValueFactory() {
		// A new default value factory is created on every call.
		return new CheckBoxDefaultValueFactory();
	}

}
