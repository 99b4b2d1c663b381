package com.renvorio.hap.genericsearch.filter.controller.defaultvalues;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.view.components.PnlDetailDefaultValue;

import javax.swing.JComponent;

/**
 * Converts a filter's default value between three forms: a storable string, an editor component
 * and a criteria value. The shown implementations cast the component to the type their own
 * createDefaultValueComponent returns, so pass only components from the same factory.
 */
public interface IDefaultValueFactory {

	/**
	 * Creates an empty default value component depending on the filter type
	 * @param filter - the filter that will own this default value component
	 * @return
	 */
	public JComponent createDefaultValueComponent(Filter filter);
	
	/**
	 * Transforms the content of the given component
	 * into a String to use for the storage
	 * @param comp - the given component
	 * @return
	 */
	public String getStringFromDefaultComponent(JComponent comp);

	/**
	 * Gets the content of the given String and sets this content into the given component
	 * @param string - the String that contains the information
	 * @param comp - the component to store the information
	 */
	public void setStringInDefaultComponent(String string, JComponent comp);
	
	/**
	 * Gets the content of the given String and sets this content into the criteria value using the 
	 * provided default value component
	 * 
	 * @param string - the String that contains the information
	 * @param criteria - the criteria for which the value must be set
	 * @param comp - the component used to instantiate the value
	 * @return true if the criteria value has been set correctly, false otherwise.
	 */
	public boolean setStringInCriteria(String string, Criteria criteria, JComponent comp);
	
	/**
	 * Adds update listeners to the default value component so that the panel is informed
	 * when these components are updated.
	 * 
	 * @param comp - the default value component
	 * @param pnl - the panel to refresh in case the default values update
	 */
	public void addUpdateListeners(JComponent comp, final PnlDetailDefaultValue pnl);

}
