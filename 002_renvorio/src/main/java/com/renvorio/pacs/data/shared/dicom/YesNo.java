/*
 * Maps a boolean to the DICOM strings YES and NO and back; lookup by string is case-sensitive.
 */
package com.renvorio.pacs.data.shared.dicom;

/**
 * DICOM yes/no values.
 */
public enum YesNo implements DicomEnum {
	
	Yes("YES"),
	No("NO");

	private final String dicomId;

	private YesNo(String id) {
		this.dicomId = id;
	}

	public String dicom() {
		return dicomId;
	}

	/**
	 * Returns null for unmatched text, such as "yes".
	 */
	public static YesNo get(String id) {
		for (YesNo s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}

	public static YesNo get(boolean yes) {
		return yes ? Yes : No;
	}

	public boolean bool() {
		return this == Yes;
	}
}
