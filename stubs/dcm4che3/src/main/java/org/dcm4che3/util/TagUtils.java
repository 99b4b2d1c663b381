// Stand-in for the DICOM toolkit's TagUtils (org.dcm4che3.util.TagUtils), written from the project's callers.
package org.dcm4che3.util;

/**
 * Helpers for DICOM tags.
 */
public final class TagUtils {

	/**
	 * dcm4che3's TagUtils has many more helpers; only toString is given here.
	 */
	private TagUtils() {
	}

	/**
	 * The tag as "(gggg,eeee)" in upper case hexadecimal.
	 */
	public static String toString(int tag) {
		return String.format("(%04X,%04X)", tag >>> 16, tag & 0xFFFF);
	}
}
