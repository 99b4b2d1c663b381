/*
 * Configuration detail panel that shows and edits a default value for the field of a
 * ComponentInfo. setField must be called before the other methods, because most of them read the
 * stored ComponentInfo. The field's client properties supply the component factory, its default
 * value factory, and the Criteria whose Filter is used to build the editor component. The default
 * value factory converts between that editor and a string. update stores the string as the
 * "defaultValue" detail, and applyDetail sets it in the Criteria.
 */
package com.renvorio.hap.genericsearch.filter.view.components;

import com.renvorio.hap.ext.fieldconfig.configuration.view.IPnlConfigDetail;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.IComponentFactory;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.IDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class PnlDetailDefaultValue extends JPanel implements IPnlConfigDetail {

	private static final Logger log = Logger.getLogger(PnlDetailDefaultValue.class);

	private JComponent defaultValueComponent;

	private ComponentInfo comp;

	public PnlDetailDefaultValue() {
		super();
		initComponents();
	}

	protected void initComponents() {
		setName("this"); //$NON-NLS-1$
		setLayout(new BorderLayout());
	}

	/**
	 * Stores the string that the given factory reads from the editor as this detail's value. If
	 * the factory or the editor is missing, null is stored.
	 */
	public void update(IDefaultValueFactory defaultValueFactory) {
		comp.updateDetailValue(getDetailName(), getValue(defaultValueFactory));
	}

	/**
	 * Returns without doing anything when there is no field, or when the editor yields null or an
	 * empty string, so an empty default never overwrites the criteria.
	 */
	public void applyDetail() {
		if (comp.getField() == null) {
			return;
		}

		String stringValue = getValue();
		if (stringValue == null || stringValue.length() == 0) {
			return;
		}

		getDefaultValueFactory().setStringInCriteria(stringValue, getCriteria(), comp.getField());
	}

	public String getDetailName() {
		return "defaultValue"; //$NON-NLS-1$
	}

	public String getLabel() {
		return Messages.PnlDetailDefaultValue_2;
	}

	private String getValue(IDefaultValueFactory defaultValueFactory) {
		if (defaultValueComponent == null || defaultValueFactory == null) {
			return null;
		}

		return defaultValueFactory.getStringFromDefaultComponent(defaultValueComponent);
	}

	public String getValue() {
		if (defaultValueComponent == null) {
			return null;
		}

		return getValue(getDefaultValueFactory());
	}

	public void setField(ComponentInfo comp) {
		this.comp = comp;
		// Any component for an earlier field is removed first, so a field that is not applicable
		// has no default value component.
		removeAll();
		defaultValueComponent = null;

		if (isApplicable()) {
			IDefaultValueFactory factory = getDefaultValueFactory();
			// The editor is built for the Filter of the field's Criteria. It is then registered
			// with the factory so that its edits are reported back to this panel.
			defaultValueComponent = factory.createDefaultValueComponent(getFilter());
			
			add(defaultValueComponent);
			factory.addUpdateListeners(defaultValueComponent, this);
		}
	}

	public void setValue(String value) {
		if (defaultValueComponent == null) {
			return;
		}

		getDefaultValueFactory().setStringInDefaultComponent(value, defaultValueComponent);
	}

	public boolean showLabel() {
		return true;
	}

	/**
	 * Applicable only when the field exists and its client properties provide a component factory
	 * that has a default value factory.
	 */
	public boolean isApplicable() {
		if (comp.getField() == null) {
			return false;
		}

		if (getDefaultValueFactory() != null) {
			return true;
		} else {
			return false;
		}
	}

	protected Criteria getCriteria() {
		return (Criteria) comp.getField().getClientProperty(Criteria.class.getSimpleName());
	}

	protected Filter getFilter() {
		return getCriteria().getFilter();
	}

	protected IDefaultValueFactory getDefaultValueFactory() {
		if (getComponentFactory() == null) {
			return null;
		} else {
			return getComponentFactory().getDefaultValueFactory();
		}
	}

	protected IComponentFactory getComponentFactory() {
		if (comp.getField() == null) {
			log.warn("The component factory is null, this should not happen."); //$NON-NLS-1$
			return null;
		} else {
			return (IComponentFactory) comp.getField().getClientProperty(IComponentFactory.class.getSimpleName());
		}
	}
}
