package com.renvorio.hap.genericsearch.filter.controller.componentfactory;

import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.controller.defaultvalues.SuggestionDefaultValueFactory;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Extends the {@link AbstractComponentFactory} by the concept of suggestions.
 * The {@link SuggestionListProvider} responsible for a {@link Filter} configures the {@link SuggestionBox}
 * created by {@link SuggestionComponentFactory#createComponent(Filter)}.
 */
public class SuggestionComponentFactory extends AbstractComponentFactory {

	/**
	 * {@link SuggestionListProvider} contain all the suggestions which will be shown/used by a {@link SuggestionBox}.
	 */
	public static interface SuggestionListProvider{
		
		/**
		 * Can be used to return a static list of {@link ISuggestion}s or to provide an implementation of lazy loading
		 * strategies.
		 * @return The data provider linked to the {@link Filter} passed in {@link SuggestionListProvider#isSuggestionListProviderForFilter(Filter)}.
		 */
		public ISuggestionDataProvider<? extends ISuggestion<?>,? extends ISuggestion<?>> getDataProvider();

		/**
		 * Checks if this {@link SuggestionListProvider} is responsible of the suggestion list for the passed {@link Filter}.
		 * @param filter The Filter for which a suggestion list should be provided.
		 * @return true if the list is valid for the {@link Filter}; false otherwise.
		 */
		public boolean isSuggestionListProviderForFilter(Filter filter);
		
		/**
		 * @return true if multi-selection is supported via the {@link SuggestionBox}
		 */
		public boolean isMultiSelection();
		
		/**
		 * This method is used to convert {@link ISuggestion} objects into the text presentation 
		 * of the choices/selections made by the user.
		 */
		public String convertToString(List<? extends ISuggestion<?>> suggestions, SuggestionBox suggestionBox);
		
		/**
		 * This method is used to convert the text presentation back to {@link ISuggestion} objects.
		 * Its implementation is necessary when the text has to be parsed and 
		 * converted into a internal model of the choices/selections made by the user.
		 */
		public List<? extends ISuggestion<?>> convertToSuggestions(String text, SuggestionBox suggestionBox);
	}
	
	/**
	 * Used by the action listener of every created box to request a search.
	 */
	protected FilterController fc;
	/**
	 * List of {@link SuggestionListProvider}s. Can be provided by a controller.
	 */
	protected List<SuggestionListProvider> listProviders = new ArrayList<SuggestionListProvider>();
	
	
	public SuggestionComponentFactory(FilterController fc){
		this.fc = fc;
	}
	
	
	/**
	 * Adds the passed {@link SuggestionListProvider}.
	 * @param lp the list provider to be added
	 */
	public boolean addSuggestionListProvider(SuggestionListProvider lp) {
		// Providers are kept in insertion order, and the same provider can be added twice. The
		// order decides which provider getProvider picks.
		return listProviders.add(lp);
	}
	
	/**
	 * Removes the passed {@link SuggestionListProvider}.
	 * @param lp the list provider to be removed
	 */
	public boolean removeSuggestionListProvider(SuggestionListProvider lp) {
		return listProviders.remove(lp);
	}
	
	/**
	 * 
	 * @return an unmodifiable list of the current {@link SuggestionListProvider}s
	 */
	public List<SuggestionListProvider> getListProviders() {
		// This is a read-only view, so later add or remove calls show through it.
		return Collections.unmodifiableList(listProviders);
	}
	
	/**
	 * Returns the first list provider that is responsible for a specific {@link Filter}, as decided by
	 * {@link SuggestionListProvider#isSuggestionListProviderForFilter(Filter)}.
	 * @param filter
	 * @return the {@link SuggestionListProvider} valid for the {@link Filter} or null 
	 */
	public SuggestionListProvider getProvider(Filter filter){
		// The first provider that claims the filter wins, even if later ones also claim it.
		// Returns null when none does.
		for (SuggestionListProvider lp : listProviders){
			if(lp.isSuggestionListProviderForFilter(filter)){
				return lp;
			}
		}
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Binding bind(Criteria criteria, JComponent component) {
		Binding b = null;
		
		SuggestionListProvider lp = getProvider(criteria.getFilter());
		// Must agree with setMultiSelection in createComponent. A multi-selection box binds the
		// list property "selectedSuggestions", every other box binds "selectedSuggestion". Without
		// a provider the binding is single-selection.
		if (lp != null && lp.isMultiSelection()) {
			b = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria,
					ELProperty.create("${value}"), component, BeanProperty
							.create("selectedSuggestions"), component.getName());
		}
		else {
			b = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, criteria,
					ELProperty.create("${value}"), component, BeanProperty
							.create("selectedSuggestion"), component.getName());
		}
		
		initDefaultValueSupport(component, criteria);
			
		return b;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public SuggestionBox createComponent(Filter filter) {
		SuggestionBox box = new SuggestionBox();
		SuggestionListProvider lp = getProvider(filter);
		
		// Trigger a search when the suggestion box fires an action
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fc.fireSearchRequest();
			}
		});
		
		// No provider available, return a default suggestion box
		if (lp == null) {
			return box;
		}
		
		// Initialize the suggestion box
		box.setDataProvider(lp.getDataProvider());
		box.setMultiSelection(lp.isMultiSelection());	
		box.setShowFixedSuggestions(true);
		
		return box;
	}

	@Override
	public SuggestionDefaultValueFactory getDefaultValueFactory() {
		// Each call returns a new factory that holds this instance, so it sees providers
		// registered later.
		return new SuggestionDefaultValueFactory(this);
	}
}
