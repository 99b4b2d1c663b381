package com.renvorio.hap.genericsearch.filter.controller.componentfactory.util;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract implementation of the {@link IFixedSuggestionsFactoryRegister} interface.
 * <br><br>
 * The internal data structure of the register is a {@link HashMap} keyed by String, 
 * therefore subclasses <em>SHOULD</em> store their classifiers in the form of Strings. When using the 
 * methods which contain the plain type to identify a factory, please make sure that the String representation
 * of the passed type equals the one used throughout the instances life cycle when adding new factories to the register.
 */
public abstract class AbstractFixedSuggestionsFactoryRegister implements IFixedSuggestionsFactoryRegister {

	private Map<String, IFixedSuggestionsFactory> factories = new HashMap<String, IFixedSuggestionsFactory>();
	
	@Override
	public IFixedSuggestionsFactory get(Class<?> type){
		// Class keys are stored under their fully qualified name, so get(String.class) and
		// get("java.lang.String") return the same factory.
		return get(type.getName());
	}

	@Override
	public IFixedSuggestionsFactory get(String type){
		return factories.get(type);
	}
	
	@Override
	public void register(Class<? extends IFixedSuggestionsFactory> factory, Class<?> type) {
		register(factory, type.getName());
	}
	
	@Override
	public void register(Class<? extends IFixedSuggestionsFactory> factory, String type) {
		IFixedSuggestionsFactory f = null;
		try {
			// Each registration creates a new instance through the no-argument constructor. Any
			// failure is thrown as a RuntimeException that names the factory class.
			f = factory.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(new StringBuilder()
				.append("Unable to create the fixed suggestions factory [")
				.append(factory.getName())
				.append("]")
				.toString());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(new StringBuilder()
				.append("Unable to create the fixed suggestions factory [")
				.append(factory.getName())
				.append("]")
				.toString());
		}
		// Registering again under the same key replaces the earlier factory.
		factories.put(type, f);
	}
	
	@Override
	public Collection<ISuggestion<?>> getSuggestions(Class<?> type, String classifier) {
		return getSuggestions(type.getName(), classifier);
	}
	
	@Override
	public Collection<ISuggestion<?>> getSuggestions(String type, String classifier) {
		// An unregistered type makes get return null, so this call throws NullPointerException.
		return get(type).getSuggestions(classifier);
	}
}
