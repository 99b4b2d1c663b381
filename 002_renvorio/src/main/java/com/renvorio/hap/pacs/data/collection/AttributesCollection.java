package com.renvorio.hap.pacs.data.collection;

import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * Collection over a list of complete data sets.
 */
public class AttributesCollection implements IAttributesCollection {

	/**
	 * Kept as given. Indices follow the list's order, and later changes to the list show through.
	 */
	private final List<? extends Attributes> data;

	public AttributesCollection(List<? extends Attributes> data) {
		this.data = data;
	}

	@Override
	public int getAttributesCount() {
		return data.size();
	}

	@Override
	public Attributes getAttributes(int index) {
		return data.get(index);
	}

	/**
	 * The list holds no frame counts besides the data sets' own, so this is always null.
	 */
	@Override
	public Integer getFrameCount(int index) {
		return null;
	}

	@Override
	public String getSOPClassUID(int index) {
		// Null if the data set lacks the UID. An index out of range throws from List.get.
		return data.get(index).getString(Tag.SOPClassUID);
	}

	@Override
	public String getSOPInstanceUID(int index) {
		return data.get(index).getString(Tag.SOPInstanceUID);
	}

	/**
	 * The data sets of the list are complete already.
	 */
	@Override
	public Attributes getDicomObjectMerged(int index) {
		return data.get(index);
	}
}
