/*
 * Holds the parameters for starting media creation, copy count and priority, and turns them into
 * the dataset sent by DicomMediaCreationClient.initiateCreation.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import org.dcm4che3.data.Attributes;

public class DicomMediaCreationInitiation extends AbstractDatasetSource {

	/**
	 * Starts at 1, so one copy is requested when the setter is never called.
	 */
	private int numberOfCopies = 1;
	private RequestPriority requestPriority;
	
	public void setNumberOfCopies(int numberOfCopies) {
		this.numberOfCopies = numberOfCopies;
	}
	
	public void setRequestPriority(RequestPriority requestPriority) {
		this.requestPriority = requestPriority;
	}
	
	@Override
	public Attributes toDataset() {
		Attributes ds=new Attributes();
		set(numberOfCopies, ds, 0x20000010, DatasetAccessor.Type.Optional);
		set(requestPriority, ds, 0x22000020, DatasetAccessor.Type.Optional);
		return ds;
	}

}
