package com.renvorio.pacs.data.shared.dicom;

/**
 * Tells the types of SOP class UIDs. The configuration is handed in by the caller.
 */
public interface IUIDConfiguration {

	/**
	 * @return the base type (one with {@link UIDType#isBaseType()}) of the SOP class, or null if unknown
	 */
	UIDType getBaseType(String sopClassUID);

	/**
	 * @return true if the SOP class is of the given type
	 */
	boolean isType(String sopClassUID, UIDType type);
}
