/*
 * Maps each execution state of a media creation job to its string code and back; get matches
 * case-sensitively and returns null for an unknown or absent code.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum ExecutionStatus implements DicomEnum {

	Pending ("PENDING"),
	Idle ("IDLE"),
	Creating ("CREATING"),
	Done ("DONE"),
	Failure ("FAILURE");
	
	private final String dicomId;
	
	private ExecutionStatus(String id) {
		dicomId = id;
	}

	@Override
	public String dicom() {
		return dicomId;
	}
	
	public static ExecutionStatus get(String id) {
		for (ExecutionStatus s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}
}
