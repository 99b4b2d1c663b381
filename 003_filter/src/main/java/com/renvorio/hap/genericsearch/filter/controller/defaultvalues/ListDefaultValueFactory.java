package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.ext.components.HapComboBox;
import com.renvorio.hap.genericsearch.filter.controller.componentfactory.ListComponentFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingWorker;

/**
 * Stores list defaults as strings through the ListProvider of the filter the combo box was created
 * for.
 */
public class ListDefaultValueFactory implements IDefaultValueFactory {

	/**
	 * Client property key. Boolean.FALSE together with an empty combo box makes
	 * setStringInDefaultComponent wait and retry.
	 */
	public static final String DATAFETCHED = "DATAFETCHED";
	
	private ListComponentFactory componentFactory;
	
	public ListDefaultValueFactory(ListComponentFactory componentFactory){
		this.componentFactory = componentFactory;
	}
	
	protected ListComponentFactory.ListProvider getProvider(JComponent comp){
		// The filter comes from a client property keyed by the simple class name. Otherwise it
		// comes from the Criteria property. If neither is set, this throws NullPointerException.
		Filter filter = (Filter)comp.getClientProperty(Filter.class.getSimpleName()); 
		if(filter == null) {
			// Case of a comp which was created by a criteria and not a filter
			filter = ((Criteria)comp.getClientProperty(Criteria.class.getSimpleName())).getFilter(); 
		}
		return componentFactory.getProvider(filter);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public String getStringFromDefaultComponent(JComponent comp) {
		JComboBox field = (JComboBox)comp;
		
		// A HapComboBox means multi-selection. Any other JComboBox is single-selection.
		if(field instanceof HapComboBox){
			//Multiselection
			return getProvider(comp).convertToString(((HapComboBox)field).getSelectedItems(), field);
		}
		//Single selection
		if(field.getSelectedItem() == null)
			return null;
		// A single selection is wrapped in a one-element list, so the provider converts both modes
		// the same way.
		return getProvider(comp).convertToString(Arrays.asList(field.getSelectedItem()), field);
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public boolean setStringInCriteria(String string, Criteria criteria, JComponent comp) {
		// A null component returns false and leaves the criteria unchanged.
		if(comp == null)
			return false;
		
		List<Serializable> list = getProvider(comp).convertToItems(string, (JComboBox)comp);
		
		// A non-blank string that resolves to nothing while the box has no items is rejected, and
		// the criteria is left as it was. If the box has items, an unresolved string clears the
		// value below.
		if(string != null && string.trim().length() > 0 && list.size() == 0 && ((JComboBox)comp).getItemCount() == 0) {
			// The stored value cannot be resolved because the list has no items
			return false;
		}
		
		if(comp instanceof HapComboBox){
			//Multiselection
			ArrayList<Serializable> serializableList = new ArrayList<Serializable>();
			serializableList.addAll(list);
			// The value is a new ArrayList, not the provider's list.
			criteria.setValue(serializableList); 
		}else {
			//Single selection
			if(list == null || list.size() == 0) {
				criteria.setValue(null);
			}else {
				criteria.setValue(list.get(0));
			}
		}
		
		return true;
	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void setStringInDefaultComponent(final String string, final JComponent comp) {
		final JComboBox field = (JComboBox)comp;
		Object fetched = field.getClientProperty(DATAFETCHED);
		
		// Retries every 100 ms for as long as the flag stays FALSE and the box stays empty. There
		// is no retry limit.
		if(Boolean.FALSE.equals(fetched) && field.getItemCount() == 0){
			
			//Field is not populated yet, do it asynch
			new SwingWorker<Void,Void>(){
				@Override
				protected Void doInBackground() throws Exception {
					// Give some time to the data to be fetched
					// After that, setting the value in the field is retried
					Thread.sleep(100);
					return null;
				}
				@Override
				protected void done(){
					// done runs on the event dispatch thread. get rethrows any failure of the
					// background sleep, wrapped in a RuntimeException.
					try {
						get();
						setStringInDefaultComponent(string, comp);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}.execute();
			
			//Return to avoid setting into field before it is populated
			return;
		}
		
		
		//Transform the string into the corresponding value
		List<Serializable> list = getProvider(comp).convertToItems(string, field);
		if(field instanceof HapComboBox){
			//Multiselection
			((HapComboBox)field).setSelectedItems(list);
		}else {
			//Single selection
			if(list == null || list.size() == 0) {
				field.setSelectedItem(null);
			}else {
				field.setSelectedItem(list.get(0));
			}
		}
	}

	
	@Override
	public JComboBox createDefaultValueComponent(Filter filter) {
		JComboBox box = componentFactory.createComponent(filter);
		// Lets getProvider find the filter for this box.
		box.putClientProperty(Filter.class.getSimpleName(), filter);
		
		ListComponentFactory.ListProvider lp = getProvider(box);
		if(lp != null){
			// This criteria only carries the filter, so the provider can load the items into the
			// box.
			Criteria criteria = new Criteria();
			criteria.setFilter(filter);
			lp.addData(box, criteria);
		}
		
		// Multi-selection boxes keep the selection the provider set.
		if(!(box instanceof HapComboBox)){
			// Initially don't show anything in the box
			// can have too many values
			box.setSelectedItem(null);
		}
				
		return box;
	}

	@Override
	@SuppressWarnings("serial")
	public void addUpdateListeners(JComponent comp, final PnlDetailDefaultValue pnl) {
		if(comp instanceof HapComboBox){
			// Multiselection
			String property = "selectedItems";
			comp.addPropertyChangeListener(property, new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					//Update the data model of the panel
					pnl.update(ListDefaultValueFactory.this);			
				}				
			});
		}else {
			// Single selection
			JComboBox field = (JComboBox)comp;
			field.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					//Update the data model of the panel
					pnl.update(ListDefaultValueFactory.this);	
				}				
			});
		}
	}

}
