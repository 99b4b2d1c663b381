/*
 * Enumerates categories of UIDs, each with a lower-case string used for lookup and a flag marking
 * it as a base type; only the first nine constants set that flag.
 */
package com.renvorio.pacs.data.shared.dicom;

/**
 * Types of UIDs.
 */
public enum UIDType implements DicomEnum {
	
	Image("image", true),
	Video("video", true),
	KeyObject("keyobject", true),
	Composite("composite", true),
	StructuredReport("structuredreport", true),
	Presentation("presentation", true),
	Waveform("waveform", true),
	HangingProtocol("hangingprotocol", true),
	USVolume("usvolume", true),

	CC("cc", false),
	Multiframe("multiframe", false),
	SecondaryCapture("sc", false),
	ComputedReport("computedreport", false),

	ForProcessing("forprocessing", false),
	ECG("ecg", false),
	Ophthalmic("ophthalmic", false),
	Default("default", false),
	Lossless("lossless", false),
	Lossy("lossy", false),
	Encapsulated("encapsulated", false);

	private final String dicomId;
	private final boolean baseType;

	private UIDType(String id, boolean baseType) {
		this.dicomId = id;
		this.baseType = baseType;
	}

	public String dicom() {
		return dicomId;
	}
	
	public boolean isBaseType() {
		return baseType;
	}

	/**
	 * Matches on the string id rather than the constant name, so SecondaryCapture is found by
	 * "sc"; returns null for unknown or null input.
	 */
	public static UIDType get(String id) {
		for (UIDType s : values())
			if (s.dicom().equals(id))
				return s;
		return null;
	}
}
