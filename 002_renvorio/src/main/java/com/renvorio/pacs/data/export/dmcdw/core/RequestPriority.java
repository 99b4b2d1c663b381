/*
 * Maps the three request priorities to their string codes; DicomMediaCreationInitiation passes the
 * chosen one into its dataset, and get returns null for any code not listed.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum RequestPriority implements DicomEnum {

	High ("HIGH"),
	Medium ("MED"),
	Low ("LOW");
	
	private final String dicomId;
	
	private RequestPriority(String id) {
		dicomId = id;
	}

	@Override
	public String dicom() {
		return dicomId;
	}
	
	public static RequestPriority get(String id) {
		for (RequestPriority s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}
}
