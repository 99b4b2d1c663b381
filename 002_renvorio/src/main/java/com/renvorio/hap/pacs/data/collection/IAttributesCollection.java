package com.renvorio.hap.pacs.data.collection;

import org.dcm4che3.data.Attributes;

/**
 * Indexed access to a collection of data sets.
 */
public interface IAttributesCollection {

	int getAttributesCount();

	/**
	 * May return only part of the object. getDicomObjectMerged gives the complete data set.
	 */
	Attributes getAttributes(int index);

	/**
	 * @return the number of frames of the object if the collection knows it, otherwise null
	 */
	Integer getFrameCount(int index);

	String getSOPClassUID(int index);

	String getSOPInstanceUID(int index);

	/**
	 * @return the complete data set of the object
	 */
	Attributes getDicomObjectMerged(int index);
}
