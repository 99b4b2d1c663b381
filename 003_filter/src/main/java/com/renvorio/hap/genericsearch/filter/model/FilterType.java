/*
 * Six fixed filter kinds built on DynamicEnum, with ordinals 0 to 5. The constructor is public, so
 * further kinds can be created elsewhere.
 */
package com.renvorio.hap.genericsearch.filter.model;

import com.renvorio.hap.genericsearch.core.DynamicEnum;

public class FilterType extends DynamicEnum<FilterType> {
    
	public static final FilterType TextFilterType = new FilterType("TextFilterType", 0);
	public static final FilterType NumberFilterType = new FilterType("NumberFilterType", 1);
	public static final FilterType ListFilterType = new FilterType("ListFilterType", 2);
	public static final FilterType DateFilterType = new FilterType("DateFilterType", 3);
	public static final FilterType SuggestionFilterType = new FilterType("SuggestionFilterType", 4);
	public static final FilterType CheckBoxFilterType = new FilterType("CheckBoxFilterType", 5);

	public FilterType(String name, int ordinal) {
		super(name, ordinal);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static <E> DynamicEnum<? extends DynamicEnum<?>>[] values() {
		// Delegates to DynamicEnum.values with this class and casts the result to a raw
		// DynamicEnum array, which is why the warnings are suppressed.
		return (DynamicEnum[]) values(FilterType.class);
	}
	
}
