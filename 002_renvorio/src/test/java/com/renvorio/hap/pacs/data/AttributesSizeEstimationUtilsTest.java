/*
 * Pins down estimateSize with hand-computed sums: an image counts rows × columns × bytes per
 * sample × samples × frames plus 50000, the other objects add flat amounts, and the true flag adds
 * 160000 per image frame. The depth comes from Bits Allocated, Bits Stored or High Bit, with a
 * fallback when none is set. A set without any image, an empty list or null gives -1.
 */
package com.renvorio.hap.pacs.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvorio.hap.pacs.data.collection.AttributesCollection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.junit.jupiter.api.Test;

class AttributesSizeEstimationUtilsTest {

	private static Attributes image(String modality, int size) {
		Attributes ds = new Attributes();
		ds.setString(Tag.Modality, VR.CS, modality);
		ds.setInt(Tag.Rows, VR.US, size);
		ds.setInt(Tag.Columns, VR.US, size);
		return ds;
	}

	private static Attributes other(String modality) {
		Attributes ds = new Attributes();
		if (modality != null) {
			ds.setString(Tag.Modality, VR.CS, modality);
		}
		return ds;
	}

	@Test
	void estimatesImagesAndFlatRatesForOtherObjects() {
		// 512 × 512 pixels of 2 bytes give 524288, plus 50000.
		Attributes ct = image("CT", 512);
		ct.setInt(Tag.BitsAllocated, VR.US, 16);
		List<Attributes> data = Arrays.asList(ct, other("SR"), other("KO"), other(null), other("OT"));
		// 512*512*2 + 50k, two objects at 30k, one KO at 500k, OT without columns adds nothing
		long expected = 524288 + 50000 + 2 * 30000 + 500000;
		assertEquals(expected, AttributesSizeEstimationUtils.estimateSize(data, false));
		// The flag adds 160000 here, for the one single-frame image in the set.
		assertEquals(expected + 160000, AttributesSizeEstimationUtils.estimateSize(data, true));
	}

	@Test
	void frameCountOfTheCollectionWinsOverNumberOfFrames() {
		Attributes xa = image("XA", 100);
		xa.setInt(Tag.BitsAllocated, VR.US, 8);
		xa.setString(Tag.NumberOfFrames, VR.IS, "3");
		// 100 × 100 pixels of 1 byte, times 3 frames from Number of Frames, plus 50000.
		assertEquals(3 * 10000 + 50000, AttributesSizeEstimationUtils.estimateSize(Arrays.asList(xa), false));

		// The frame count of the collection, 4, must beat the 3 frames of the data set.
		AttributesCollection fourFrames = new AttributesCollection(Arrays.asList(xa)) {
			@Override
			public Integer getFrameCount(int index) {
				return 4;
			}
		};
		assertEquals(4 * 10000 + 50000 + 4 * 160000, AttributesSizeEstimationUtils.estimateSize(fourFrames, true));
	}

	@Test
	void pixelDepthFallsBackAndIsRoundedUpToWholeBytes() {
		Attributes stored12 = image("MR", 10);
		stored12.setInt(Tag.BitsStored, VR.US, 12);
		Attributes highBit7 = image("MR", 10);
		highBit7.setInt(Tag.HighBit, VR.US, 7);
		Attributes usColour = image("US", 10);
		usColour.setInt(Tag.SamplesPerPixel, VR.US, 3);
		Attributes noDepth = image("CR", 10);
		// 12 stored bits round up to 2 bytes: 10 × 10 × 2 = 200.
		assertEquals(200 + 50000, AttributesSizeEstimationUtils.estimateSize(Arrays.asList(stored12), false));
		// With only High Bit 7 the depth comes out as one byte: 10 × 10 × 1 = 100.
		assertEquals(100 + 50000, AttributesSizeEstimationUtils.estimateSize(Arrays.asList(highBit7), false));
		// Three samples without any depth give 300, one byte each, while the CR below without any
		// depth gets two bytes, 200.
		assertEquals(300 + 50000, AttributesSizeEstimationUtils.estimateSize(Arrays.asList(usColour), false));
		assertEquals(200 + 50000, AttributesSizeEstimationUtils.estimateSize(Arrays.asList(noDepth), false));
	}

	@Test
	void noImageOrNoDataGivesMinusOne() {
		// The flat rates of SR and KO do not count without an image.
		assertEquals(-1, AttributesSizeEstimationUtils.estimateSize(Arrays.asList(other("SR"), other("KO")), false));
		assertEquals(-1, AttributesSizeEstimationUtils.estimateSize(Collections.<Attributes>emptyList(), false));
		// The cast picks the collection overload for null.
		assertEquals(-1, AttributesSizeEstimationUtils.estimateSize((AttributesCollection) null, false));
	}
}
