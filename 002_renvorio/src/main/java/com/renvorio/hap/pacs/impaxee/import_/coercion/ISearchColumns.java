package com.renvorio.hap.pacs.impaxee.import_.coercion;

import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.IAttributeCode;

import java.util.Set;

/**
 * Interface to be implemented by classes that supply definitions for worklist columns.
 * 
 * @see DicomSearchColumns
 */
public interface ISearchColumns {

	/**
	 * Turns a column identifier into the matching attribute code.
	 */
	IAttributeCode createCode(String identifier);

	/**
	 * All columns offered by the worklist, required ones included.
	 */
	Set<? extends IAttributeCode> getAllColumns();

	Iterable<? extends IAttributeCode> getRequiredColumns();

	boolean isRequired(IAttributeCode code);

	boolean isSearchable(int tag);

	/**
	 * Returns the tag path within the data set, or null if the tag is unknown.
	 */
	int[] getPath(int tag);

}
