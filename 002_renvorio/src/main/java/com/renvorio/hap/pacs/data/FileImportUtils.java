package com.renvorio.hap.pacs.data;

import org.dcm4che3.data.Attributes;

/**
 * Tells objects that were made from imported files.
 */
public class FileImportUtils {

	/** Conversion Type (0008,0064) of the SC Equipment Module */
	private static final int CONVERSION_TYPE = 0x00080064;

	/** Conversion Type of objects converted from files on a workstation */
	private static final String WORKSTATION = "WSD";

	private FileImportUtils() {
	}

	/**
	 * @return true if the object was converted from a file on a workstation (Conversion Type WSD)
	 */
	public static boolean isFileImport(Attributes dataset) {
		// Called on the constant, so a data set without Conversion Type gives false instead of
		// throwing.
		return WORKSTATION.equals(dataset.getString(CONVERSION_TYPE));
	}
}
