package com.renvorio.hap.pacs.impaxee.import_.coercion;

import com.renvorio.pacs.base.util.Dcm4cheUtils;
import com.renvorio.pacs.listtext.lta.worklist.data.attribute.code.IDicomAttributeCode;

import org.dcm4che3.util.TagUtils;

/**
 *
 * Class represents the DICOM attribute codes that are used in MWL data sets.
 */
public final class MWLAttributeCode implements IDicomAttributeCode {

	private final int tag;

	/**
	 *
	 * Creates an instance from a DICOM tag string.
	 *
	 * @param tag
	 *            dicom string code
	 */
	public MWLAttributeCode(String tag) {
		this(Dcm4cheUtils.getTagFromString(tag));
	}

	/**
	 *
	 * Creates an instance for the given DICOM tag.
	 *
	 * @param tag
	 *            dicom tag
	 */
	public MWLAttributeCode(int tag) {
		this.tag = tag;
	}

	@Override
	public int getTag() {
		return tag;
	}

	@Override
	public String getId() {
		return TagUtils.toString(tag);
	}

	/**
	 * Equality rests only on the tag, so an MWLAttributeCode never equals a code of another class
	 * with the same tag.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof MWLAttributeCode && tag == ((MWLAttributeCode) obj).tag;
	}

	@Override
	public int hashCode() {
		// The tag itself serves as hash, consistent with equals.
		return tag;
	}
}
