/*
 * Collects the options of a media creation request and the instances to put on the media, and
 * builds the dataset that DicomMediaCreationClient.createMediaCreationInstance sends. Each option
 * stays null until its setter is called and is passed as optional. The referenced instance list is
 * the only part marked mandatory. Instances are added one at a time through addReferencedImage,
 * each carrying its own requested application profile.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.data.AbstractDatasetSource;
import com.renvorio.pacs.data.shared.data.DatasetAccessor;
import com.renvorio.pacs.data.shared.dicom.YesNo;

import java.util.ArrayList;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

public class DicomMediaCreationRequest extends AbstractDatasetSource {

	private YesNo labelUsingInformationExtractedFromInstances;
	private String labelText;
	private String labelStyleSelection;
	private String barcodeValue;
	private BarcodeSymbology barcodeSymbology;
	private String mediaDisposition;
	private YesNo allowLossyCompression;
	private YesNo allowMediaSplitting;
	private IncludeNonDICOMObject includeNonDICOMObjects;
	private YesNo includeDisplayApplication;
	private YesNo preserveCompositeInstancesAfterMediaCreation;
	/**
	 * Starts empty and only grows; the same instance can be added more than once, since nothing
	 * checks for duplicates.
	 */
	private List<ReferencedInstance> referencedInstances=new ArrayList<ReferencedInstance>();
	
	public void setAllowLossyCompression(YesNo allowLossyCompression) {
		this.allowLossyCompression = allowLossyCompression;
	}
	
	public void setAllowMediaSplitting(YesNo allowMediaSplitting) {
		this.allowMediaSplitting = allowMediaSplitting;
	}

	public void setBarcodeSymbology(BarcodeSymbology barcodeSymbology) {
		this.barcodeSymbology = barcodeSymbology;
	}

	public void setBarcodeValue(String barcodeValue) {
		this.barcodeValue = barcodeValue;
	}

	public void setIncludeDisplayApplication(YesNo includeDisplayApplication) {
		this.includeDisplayApplication = includeDisplayApplication;
	}

	public void setIncludeNonDICOMObjects(IncludeNonDICOMObject includeNonDICOMObjects) {
		this.includeNonDICOMObjects = includeNonDICOMObjects;
	}

	public void setLabelStyleSelection(String labelStyleSelection) {
		this.labelStyleSelection = labelStyleSelection;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public void setLabelUsingInformationExtractedFromInstances(YesNo labelUsingInformationExtractedFromInstances) {
		this.labelUsingInformationExtractedFromInstances = labelUsingInformationExtractedFromInstances;
	}

	public void setMediaDisposition(String mediaDisposition) {
		this.mediaDisposition = mediaDisposition;
	}

	public void setPreserveCompositeInstancesAfterMediaCreation(YesNo preserveCompositeInstancesAfterMediaCreation) {
		this.preserveCompositeInstancesAfterMediaCreation = preserveCompositeInstancesAfterMediaCreation;
	}
	
	/**
	 * Only the SOP instance and class UIDs of oi are read, at the time of the call, so the rest of
	 * the instance dataset is not kept; the profile can differ per instance.
	 */
	public void addReferencedImage(Attributes oi, String requestedMediaApplicationProfile) {
		referencedInstances.add(new ReferencedInstance(oi, requestedMediaApplicationProfile));
	}
	
	@Override
	public Attributes toDataset() {
		// Builds a fresh dataset on each call, so later setter calls affect only later results.
		// Media disposition is set after barcode symbology even though its tag is lower. dcm4che
		// Attributes keeps elements sorted by tag, so the order of these calls does not change the
		// result.
		Attributes ds=new Attributes();
		set(labelUsingInformationExtractedFromInstances, ds, 0x22000001, DatasetAccessor.Type.Optional);
		set(labelText, ds, 0x22000002, DatasetAccessor.Type.Optional);
		set(labelStyleSelection, ds, 0x22000003, DatasetAccessor.Type.Optional);
		set(barcodeValue, ds, 0x22000005, DatasetAccessor.Type.Optional);
		set(barcodeSymbology, ds, 0x22000006, DatasetAccessor.Type.Optional);
		set(mediaDisposition, ds, 0x22000004, DatasetAccessor.Type.Optional);
		set(allowMediaSplitting, ds, 0x22000007, DatasetAccessor.Type.Optional);
		set(allowLossyCompression, ds, 0x2200000F, DatasetAccessor.Type.Optional);
		set(includeNonDICOMObjects, ds, 0x22000008, DatasetAccessor.Type.Optional);
		set(includeDisplayApplication, ds, 0x22000009, DatasetAccessor.Type.Optional);
		set(preserveCompositeInstancesAfterMediaCreation, ds, 0x2200000A, DatasetAccessor.Type.Optional);
		set(referencedInstances, ds, Tag.ReferencedSOPSequence, DatasetAccessor.Type.Mandatory);
		return ds;
	}

}
