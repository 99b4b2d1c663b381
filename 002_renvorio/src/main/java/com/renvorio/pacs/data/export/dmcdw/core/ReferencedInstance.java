/*
 * One entry of the referenced instance sequence in a media creation request, built from an
 * instance dataset and turned into a sequence item by toDataset.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class ReferencedInstance extends AbstractDatasetSource {

	private String instanceUID;
	private String classUID;
	private String requestedMediaApplicationProfile;
	
	/**
	 * The UIDs are copied out at construction, so later changes to oi do not reach the request; a
	 * missing UID leaves the field null.
	 */
	public ReferencedInstance(Attributes oi, String requestedMediaApplicationProfile) {
		instanceUID = oi.getString(Tag.SOPInstanceUID);
		classUID = oi.getString(Tag.SOPClassUID);
		this.requestedMediaApplicationProfile = requestedMediaApplicationProfile;
	}
	
	@Override
	public Attributes toDataset() {
		Attributes ds=new Attributes();
		set(instanceUID, ds, Tag.ReferencedSOPInstanceUID, DatasetAccessor.Type.Mandatory);
		set(classUID, ds, Tag.ReferencedSOPClassUID, DatasetAccessor.Type.Mandatory);
		set(requestedMediaApplicationProfile, ds, 0x2200000C, DatasetAccessor.Type.Optional);
		return ds;
	}

}
