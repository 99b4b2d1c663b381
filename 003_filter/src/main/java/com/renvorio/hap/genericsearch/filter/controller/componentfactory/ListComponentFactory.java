package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.ext.components.HapComboBox;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.ListDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.EmbeddedTextComboBoxUI;
import com.renvorio.hap.genericsearch.filter.view.renderers.PropertyPathItemRenderer;
import com.renvorio.hap.genericsearch.filter.view.renderers.PropertyPathListCellRenderer;
import com.renvorio.hap.genericsearch.filter.view.renderers.PropertyPathSummaryRenderer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/** Implementation of the component factory with standard components. */
public class ListComponentFactory extends AbstractComponentFactory {
	
	/** Interface of a list provider. */
	public interface ListProvider {
		public boolean isListProviderForFilter(Filter filter);
		/**
		 * True selects a HapComboBox bound to selectedItems; false selects a plain JComboBox bound
		 * to selectedItem.
		 */
		public boolean isMultiSelection();
		public String getRenderingAttribute();
		
		/** Returns the identifier attribute to identify the displayed values in a filter.
		 * @return the attribute to identify a displayed value. 
		 */
		public String getIdentifierAttribute();
		
		/**
		 * Fills the combo box with choices for the criteria; bind calls it before creating the
		 * binding.
		 */
		public void addData(JComboBox component, Criteria criteria);
		
		/** Converts the items to a string equivalent.
		 * @param items for which the string equivalent must be calculated
		 * @param component against a string conversion for the items must be done
		 * @return a string equivalent for the items.
		 */
		public String convertToString(List<Object> items, JComboBox component);

		/** Converts a string equivalent to a criteria item.
		 * @param value is the string equivalent value if a criteria item
		 * @param component against a item conversion for the string must be done
		 * @return the found item for the string value.
		 */
		public List<Serializable> convertToItems(String value, JComboBox component);
		
	}	
	
	
	/**
	 * Order matters: getProvider returns the first match, so earlier providers shadow later ones
	 * for the same filter.
	 */
	protected List<ListProvider> listProviders = new ArrayList<ListProvider>();
	protected FilterController fc;
	
	public ListComponentFactory(FilterController fc) {
		this.fc = fc;
	}
	
	public boolean addListProvider(ListProvider lp) {
		return listProviders.add(lp);
	}

	/**
	 * Duplicates are allowed, and this removes only the first occurrence.
	 */
	public boolean removeListProvider(ListProvider lp) {
		return listProviders.remove(lp);
	}
	
	public List<ListProvider> getListProviders() {
		return Collections.unmodifiableList(listProviders);
	}

	/**
	 * Returns null when no provider accepts the filter.
	 */
	public ListProvider getProvider(Filter filter) {
		for (ListProvider lp : listProviders) {
			if (lp.isListProviderForFilter(filter)) {
				return lp;
			}
		}
		return null;
	}
	
	/** Binds criteria with its corresponding or newly created swing component.
	 * @param criteria which must be bound
	 * @param component to which the criteria is bound
	 */
	public Binding bind(final Criteria criteria, final JComponent component) {
		
		// The component must be a JComboBox or the cast fails. Without a provider no data is added
		// and the single-selection binding is used.
		ListProvider lp = getProvider(criteria.getFilter());
		if (lp!=null) {
			lp.addData((JComboBox) component, criteria);
		}

		Binding b = null;
		// Multi-selection binds the list of selected items; otherwise the single selected item is
		// bound. The binding is returned unbound.
		if (lp!=null && lp.isMultiSelection()) {
			b = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria,
					ELProperty.create("${value}"), 
					component, BeanProperty.create("selectedItems"), //$NON-NLS-1$
					component.getName()
					);
		} else {
			b = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria,
					ELProperty.create("${value}"), 
					component, BeanProperty.create("selectedItem"), //$NON-NLS-1$
					component.getName()
					);
		}
		initDefaultValueSupport(component, criteria);
		return b;

	}

	/** Creates a swing component, that may be correspond to the filter type.
	 * @param filter for which the swing component must be created
	 * @return the created swing component
	 */
	public JComboBox createComponent(Filter filter) {
		ListProvider lp = getProvider(filter);
		if (lp==null) {
			// No provider gives an empty, default combo box with no renderer and no Enter
			// listener.
			return new JComboBox(); // Empty
		}
		
		JComboBox cbox;
		if (lp.isMultiSelection()) {
			cbox = new HapComboBox();
			((HapComboBox)cbox).setItemRenderer(new PropertyPathItemRenderer(lp.getRenderingAttribute()));
			((HapComboBox)cbox).setSummaryItemRenderer(new PropertyPathSummaryRenderer(
					(HapComboBox)cbox, lp.getRenderingAttribute()));
		} else {
			cbox = new JComboBox();
			cbox.setUI(new EmbeddedTextComboBoxUI());
			cbox.setRenderer(new PropertyPathListCellRenderer(lp.getRenderingAttribute()));
	
		}
		// Typed keys arrive at the editor component, so Enter is caught there to fire a search.
		cbox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (e.getKeyChar() == '\n') { // search on enter
					fc.fireSearchRequest();
				}
			}
		});		
		
		return cbox;
	}
	
	/** Returns the default value factory for this criteria component factory. */
	public ListDefaultValueFactory getDefaultValueFactory() {
		// Passes this factory to a new default value factory on every call.
		return new ListDefaultValueFactory(this);
	}
	

	
}
