/*
 * Lists the choices for including non-DICOM objects on created media, each with its string code;
 * DicomMediaCreationRequest passes the chosen constant into its dataset, and get maps a code back
 * or returns null.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum IncludeNonDICOMObject implements DicomEnum {

	None ("NO"),
	Physician ("FOR_PHYSICIAN"),
	Patient ("FOR_PATIENT"),
	Teaching ("FOR_TEACHING"),
	Research ("FOR_RESEARCH");
	
	private final String dicomId;
	
	private IncludeNonDICOMObject(String id) {
		dicomId = id;
	}

	@Override
	public String dicom() {
		return dicomId;
	}
	
	public static IncludeNonDICOMObject get(String id) {
		for (IncludeNonDICOMObject s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}
}
