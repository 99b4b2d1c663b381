package com.renvorio.hap.pacs.data;

import com.renvorio.hap.pacs.data.collection.AttributesCollection;
import com.renvorio.hap.pacs.data.collection.IAttributesCollection;

import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;

/**
 * Utility class for estimating for sizes of a list of DICOM data sets. For this purpose
 * it must use some heuristics
 */
public class AttributesSizeEstimationUtils {
	
	private static final String SR_MODALITY = "SR";

	private static final String PR_MODALITY = "PR";

	private static final String KO_MODALITY = "KO";

	private static final String US_MODALITY = "US";

	/**
	 * estimate the size of the list of data sets.
	 * 
	 * @param data The data sets whose size should be estimated
	 * @param includeHTML true if the size of a pre-rendered HTML per frame is to be added
	 * @return the estimated size of the data sets or -1, if not enough information is available. 
	 */
	public static long estimateSize(List<? extends Attributes> data, boolean includeHTML) {
		return estimateSize(new AttributesCollection(data), includeHTML);
	}
	
	public static long estimateSize(IAttributesCollection data, boolean includeHTML) {
		// Added per frame when includeHTML is set.
		final long SIZE_PER_CLINICAL_IMAGE = 160000; // 160k per frame
		
		long size=0;
		long otherObjs=0;
		long koObjs=0;
		// -1 means no estimate, both for null input and when no image object was found.
		if (data==null) return -1;
		int attributesCount = data.getAttributesCount();
		for (int index = 0; index < attributesCount; index++) {
			Attributes obj = data.getAttributes(index);
			int bits;
			boolean bitsStoredAvailable = obj.containsValue(Tag.BitsStored);
			boolean bitsAllocatedAvailable = obj.containsValue(Tag.BitsAllocated);
			boolean highBitAvailable = obj.containsValue(Tag.HighBit);
			// Pixel depth source, in order of preference: BitsAllocated, then BitsStored, then
			// HighBit plus one.
			if (bitsStoredAvailable || bitsAllocatedAvailable || highBitAvailable) {
				if (bitsAllocatedAvailable) {
					bits = obj.getInt(Tag.BitsAllocated, 0);
				}
				else if (bitsStoredAvailable) {
					bits = obj.getInt(Tag.BitsStored, 0);
				}
				else {
					bits = obj.getInt(Tag.HighBit, 0)+1;
				}
			}
			else {
				// no pixel depth attributes: assume 8 bits for ultrasound, 16 bits otherwise
				String mod = obj.getString(Tag.Modality, null);
				if(US_MODALITY.equals(mod)){
					bits = 8;
				} else {
					bits = 16;
				}
			}
			
			// Depths from 9 to 15 bits are stored in 16, so 12-bit data counts as two bytes.
			if(bits>8 && bits<16) bits = 16;
			
			// Multiplies by SamplesPerPixel, so 8-bit RGB counts as 24 bits per pixel.
			bits = bits * obj.getInt(Tag.SamplesPerPixel, 1);
			
			// Only objects with Columns count as images; all other objects go to the per-object
			// flat rates applied below.
			if (obj.contains(Tag.Columns)) {
				int col = obj.getInt(Tag.Columns, 0);
				int row = obj.getInt(Tag.Rows, 0);
				// Uses long so large images do not overflow, e.g. 4096 × 4096 × 16 / 8 =
				// 33,554,432 bytes.
				long image = ((long) col * row * bits) / 8;
				
				int frameCount = 1;
				// A frame count supplied by the collection takes priority over NumberOfFrames;
				// NumberOfFrames is used only when positive.
				Integer frameCountOverride = data.getFrameCount(index);
				if (frameCountOverride!=null) {
					frameCount = frameCountOverride.intValue();
				}
				else if (obj.contains(Tag.NumberOfFrames) && obj.getInt(Tag.NumberOfFrames, 0) > 0) {
					frameCount = obj.getInt(Tag.NumberOfFrames, 0);
				}
				size = size + frameCount * image + 50000; // 50k overhead per image
				if (includeHTML) {
					size = size + SIZE_PER_CLINICAL_IMAGE * frameCount;
				}
			}
			else {
				String mod = obj.getString(Tag.Modality, null);
				// KO counts 500k. SR, PR and objects without a modality count 30k. Any other
				// modality without Columns adds nothing.
				if (mod!=null && !SR_MODALITY.equals(mod) && !PR_MODALITY.equals(mod)) {
					if (KO_MODALITY.equals(mod)) {
						koObjs++;
					}
				}
				else {
					otherObjs++;
				}
			}
		}
		// Checked before the flat rates, so a list with only non-image objects still returns -1.
		if (size==0) return -1;
		size = size + otherObjs*30000; // 30k for each SR, PR or object without modality
		size = size + koObjs*500000; // 500k for each KO
		return size;
	}

}
