package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.base.model.ServiceProvider;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.DateDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.JBindableDatePicker;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.standbysoft.component.util.swing.JComboBoxExt;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Implementation of the component factory with a date picker component.
 */
public class DateComponentFactory extends AbstractComponentFactory {
	
	/**
	 * Receives the search request fired when Enter is typed in the date editor.
	 */
	private FilterController fc;
	
	public DateComponentFactory(FilterController fc) {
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
	public Binding bind(Criteria criteria, JComponent component) {
		
		// Two-way binding of criteria value to the picker selectedDate; it is returned unbound, so
		// the caller must call bind().
		@SuppressWarnings("rawtypes") // bind field to model
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria, ELProperty
				.create("${value}"), component, BeanProperty.create("selectedDate"), component.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		binding.setSourceNullValue(null); // set null value to null
		binding.setSourceUnreadableValue(null); // set unreadable value to null...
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
		JBindableDatePicker comp = new JBindableDatePicker();
		// If the service is absent, the picker keeps its own default date format.
		CoreSystemSettings systemSettings = (CoreSystemSettings) ServiceProvider.getInstance().getService(CoreSystemSettings.class);
		if (systemSettings != null) {
			comp.setCustomDateFormat(systemSettings.getDateTimeConfig().getDateFormat());
		}
		
		// Assumes the picker's first child is a JComboBoxExt, otherwise the cast or index fails.
		// The listener sits on its editor, where typed keys arrive.
		JComboBoxExt box = (JComboBoxExt)comp.getComponent(0);
		box.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyChar() == '\n') { // search on enter
					fc.fireSearchRequest();
				}
			}
			
			// Only keyTyped reacts; the other callbacks do nothing.
			public void keyReleased(KeyEvent e) {}
			public void keyPressed(KeyEvent e) {}
		});

		return comp;
	}

	/**
	 * Returns the default value factory for this criteria component factory.
	 */
	public DateDefaultValueFactory getDefaultValueFactory() {
		// A new default value factory is created on every call.
		return new DateDefaultValueFactory();
	}

}
