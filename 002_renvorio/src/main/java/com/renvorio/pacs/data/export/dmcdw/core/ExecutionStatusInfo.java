/*
 * Maps the detail codes that come with an execution status to constants;
 * DicomMediaCreationStatus.getExecutionStatusInfo uses get to decode them.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum ExecutionStatusInfo implements DicomEnum {

	Normal ("NORMAL"),
	OperatorCheck ("CHECK_MCD_OP"),
	VendorServiceCheck ("CHECK_MCD_SRV"),
	DicomDirBuildingFailed ("DIR_PROC_ERR"),
	DuplicatedInstances ("DUPL_REF_INST"),
	InstanceApplicationProfileConflict ("INST_AP_CONFLICT"),
	InstanceExceedsMediaSize ("INST_OVERSIZED"),
	InsufficientMemory ("INSUFFIC_MEMORY"),
	MediaCreationDeviceBusy ("MCD_BUSY"),
	MediaCreationDeviceFailure ("MCD_FAILURE"),
	InstancesMissing ("NO_INSTANCE"),
	InstancesOrApplicationProfileNotSupported ("NOT_SUPPORTED"),
	OutOfSupplies ("OUT_OF_SUPPLIES"),
	ProcessingFailure ("PROC_FAILURE"),
	StillInQueue ("QUEUED"),
	FileSetExceedsMediaSize ("SET_OVERSIZED"),
	UknownProblem ("UNKNOWN");
	
	private final String dicomId;
	
	private ExecutionStatusInfo(String id) {
		dicomId = id;
	}

	@Override
	public String dicom() {
		return dicomId;
	}
	
	/**
	 * Scans all constants in a loop and compares with exact, case-sensitive equals. A null id
	 * matches nothing and yields null, as does any code not listed, so callers must handle null.
	 */
	public static ExecutionStatusInfo get(String id) {
		for (ExecutionStatusInfo s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}
}
