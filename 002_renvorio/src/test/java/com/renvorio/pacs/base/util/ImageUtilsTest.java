/*
 * Tests ImageUtils.readImageAttributes, which describes the pixel layout of a BufferedImage as
 * DICOM attributes. These are the image size, samples per pixel, bits allocated and stored, the
 * high bit, the photometric interpretation and an unsigned pixel representation. It also checks
 * that toBufferedImage returns a BufferedImage argument itself and that toType gives an image of
 * the requested type.
 */
package com.renvorio.pacs.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.junit.jupiter.api.Test;

class ImageUtilsTest {

	/**
	 * Bits allocated and stored must be equal and the high bit one below them; the default -1
	 * makes a missing attribute fail.
	 */
	private static void assertPixelDescription(Attributes ds, int samples, int bits, String photometric) {
		assertEquals(samples, ds.getInt(Tag.SamplesPerPixel, -1));
		assertEquals(bits, ds.getInt(Tag.BitsAllocated, -1));
		assertEquals(bits, ds.getInt(Tag.BitsStored, -1));
		assertEquals(bits - 1, ds.getInt(Tag.HighBit, -1));
		assertEquals(photometric, ds.getString(Tag.PhotometricInterpretation));
		assertEquals(0, ds.getInt(Tag.PixelRepresentation, -1));
	}

	@Test
	void describesAnRGBImage() {
		// A width of 40 becomes Columns and a height of 30 becomes Rows.
		Attributes ds = ImageUtils.readImageAttributes(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
		assertEquals(30, ds.getInt(Tag.Rows, -1));
		assertEquals(40, ds.getInt(Tag.Columns, -1));
		assertPixelDescription(ds, 3, 8, "RGB");
		// Planar Configuration 0 is written for the three-sample image.
		assertEquals(0, ds.getInt(Tag.PlanarConfiguration, -1));
	}

	@Test
	void describesGrayImagesByTypeOrBySampleSize() {
		// The gray types give one sample and MONOCHROME2, with 8 bits for bytes and 16 for
		// unsigned shorts.
		assertPixelDescription(ImageUtils.readImageAttributes(new BufferedImage(4, 4, BufferedImage.TYPE_BYTE_GRAY)), 1, 8, "MONOCHROME2");
		assertPixelDescription(ImageUtils.readImageAttributes(new BufferedImage(4, 4, BufferedImage.TYPE_USHORT_GRAY)), 1, 16, "MONOCHROME2");
		// a 12 bit gray image of no predefined type is stored in 16 bits
		ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), new int[] { 12 }, false, false,
				Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
		// The raster comes from the color model, so its samples have 12 significant bits held in
		// unsigned shorts.
		WritableRaster raster = cm.createCompatibleWritableRaster(4, 4);
		Attributes ds = ImageUtils.readImageAttributes(new BufferedImage(cm, raster, false, null));
		assertPixelDescription(ds, 1, 16, "MONOCHROME2");
		// Planar Configuration is not written for a single-sample image.
		assertFalse(ds.contains(Tag.PlanarConfiguration));
	}

	@Test
	void otherColourTypesAreDescribedAsRGBAndBufferedImagesAreNotCopied() {
		// A BGR byte layout is still described as RGB with three 8-bit samples.
		assertPixelDescription(ImageUtils.readImageAttributes(new BufferedImage(4, 4, BufferedImage.TYPE_3BYTE_BGR)), 3, 8, "RGB");
		BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		// An argument that is already a BufferedImage is returned as the same object.
		assertSame(img, ImageUtils.toBufferedImage(img));
		// toType turns the ARGB image into the requested RGB type.
		assertEquals(BufferedImage.TYPE_INT_RGB, ImageUtils.toType(img, BufferedImage.TYPE_INT_RGB).getType());
	}
}
