package com.renvorio.pacs.data.shared.dicom;

/**
 * An enum whose constants stand for DICOM code strings.
 */
public interface DicomEnum {

	/**
	 * @return the value as it is written into a DICOM element
	 */
	String dicom();
}
