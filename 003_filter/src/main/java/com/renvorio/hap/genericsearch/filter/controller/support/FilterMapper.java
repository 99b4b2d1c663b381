package com.renvorio.hap.genericsearch.filter.controller.support;

import java.util.Hashtable;
import java.util.Map;

/**
 * FilterMapper. Can be used to indicate that 2 different filter codes actually have the same meaning.
 */
public class FilterMapper {

	// Code to code mapping
	private Map<String, String> map = new Hashtable<String, String>();
	
    public FilterMapper() {
    }

    /**
     * See {@link #isMapped(String, String)} 
     * 
     * @param from the filter code.
     * @param to the filter code it is mapped to.
     */
	public void addMapping(String from, String to) {
		// Only one target per source code; adding a second mapping for the same code replaces the
		// first. Hashtable rejects null codes.
		map.put(from, to);
	}
	
    /**
     * Checks if (code0, code1) or (code1, code0) is mapped. 
     *
     * @param code0 the filter code.
     * @param code1 the other filter code. 
     * @return true or false.
     */
	public boolean isMapped(String code0, String code1) {
		// The mapping is one-way when stored but checked in both directions, e.g.
		// addMapping("a","b") makes both isMapped("a","b") and isMapped("b","a") true.
		String value = map.get(code0);
		if (value != null && value.equals(code1)) 
			return true;
		
		value = map.get(code1);
		if (value != null && value.equals(code0)) 
			return true;
		
		return false;
	}
	
}
