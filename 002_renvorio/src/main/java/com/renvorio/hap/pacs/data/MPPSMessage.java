package com.renvorio.hap.pacs.data;

import org.dcm4che3.data.Attributes;

/**
 * A Modality Performed Procedure Step message to be sent to targetAET: an N-CREATE of the step (IN
 * PROGRESS) or an N-SET of the changes to it (COMPLETED).
 */
public class MPPSMessage {

	private final String targetAET;
	private final Attributes dataset;
	/**
	 * Decides between N-CREATE and N-SET. The data set must match that choice.
	 */
	private final boolean create;

	/**
	 * @param create
	 *            true for the N-CREATE, false for the N-SET
	 */
	public MPPSMessage(String targetAET, Attributes dataset, boolean create) {
		this.targetAET = targetAET;
		// Stored as given, so the caller and the getter share the same data set.
		this.dataset = dataset;
		this.create = create;
	}

	public String getTargetAET() {
		return targetAET;
	}

	public Attributes getDataset() {
		return dataset;
	}

	public boolean isCreate() {
		return create;
	}
}
