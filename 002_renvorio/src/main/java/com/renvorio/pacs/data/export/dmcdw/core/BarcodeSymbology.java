/*
 * Maps each barcode symbology to its string code in the dataset, and back; get does a
 * case-sensitive linear scan and returns null for an unknown or null code.
 */
package com.renvorio.pacs.data.export.dmcdw.core;

import com.renvorio.pacs.data.shared.dicom.DicomEnum;

public enum BarcodeSymbology implements DicomEnum {

	Code128 ("CODE128"),
	Code39 ("CODE39"),
	Interleaved2Of5 ("INTER_2_5"),
	HealthIndustryBarCode ("HIBC");
	
	private final String dicomId;
	
	private BarcodeSymbology(String id) {
		dicomId = id;
	}

	@Override
	public String dicom() {
		return dicomId;
	}
	
	public static BarcodeSymbology get(String id) {
		for (BarcodeSymbology s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}
}
