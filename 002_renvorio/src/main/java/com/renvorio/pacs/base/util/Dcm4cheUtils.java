package com.renvorio.pacs.base.util;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Sequence;

/**
 * Helpers around the dcm4che data classes.
 */
public class Dcm4cheUtils {

	private Dcm4cheUtils() {
	}

	/**
	 * Reads a tag from its text form "(gggg,eeee)", as written by TagUtils.toString. The brackets and
	 * the comma may be left out.
	 * 
	 * @throws NumberFormatException
	 *             if the text is no hex tag
	 */
	public static int getTagFromString(String tag) {
		// For example "(0010,0020)" becomes "00100020". Spaces inside the text stay and make the
		// parse fail.
		String hex = tag.trim().replace("(", "").replace(")", "").replace(",", "");
		// Parsed as long so tags above 7FFFFFFF, e.g. FFFE,E000, still fit.
		long value = Long.parseLong(hex, 16);
		// More than eight digits is no tag. A negative value catches a leading minus sign, which
		// parseLong accepts.
		if (hex.length() > 8 || value < 0) {
			throw new NumberFormatException("Not a DICOM tag: " + tag);
		}
		return (int) value;
	}

	/**
	 * Reads the value at a tag path. The path alternates tag, item index, tag, ..., so it has an odd
	 * length: {tag} addresses a top level element, {seqTag, index, tag} an element of item index of
	 * the sequence, and so on.
	 * 
	 * @return the first value of the addressed element, or null if any step of the path is missing
	 */
	public static String getString(int[] path, Attributes attr) {
		Attributes item = attr;
		// For example {seq, 0, tag} steps into item 0 of seq and then reads tag in that item.
		for (int i = 0; i < path.length - 1; i += 2) {
			Sequence seq = item.getSequence(path[i]);
			int index = path[i + 1];
			if (seq == null || index < 0 || index >= seq.size()) {
				return null;
			}
			item = seq.get(index);
		}
		return item.getString(path[path.length - 1]);
	}
}
