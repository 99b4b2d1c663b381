/*
 * Checks which holder ImageHolderFactory.createImageHolder picks for a BufferedImage. An 8-bit
 * gray image and a pixel-interleaved 3-byte RGB image are wrapped as they are, and an int ARGB
 * image gets the int colour holder. A BGR byte image is converted into a new image behind an int
 * colour holder whose pixel array keeps the colours.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;

import org.junit.jupiter.api.Test;

import com.renvorio.hap.pacs.impaxee.awt.IImageHolder.BufferedImageType;

class ImageHolderFactoryTest {

	/**
	 * Builds a byte image with band offsets 0, 1, 2 and three bytes per pixel per row; the second
	 * test shows that the predefined TYPE_3BYTE_BGR layout is converted instead.
	 */
	static BufferedImage interleavedRGB(int w, int h) {
		ComponentColorModel cm = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), false, false,
				Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
		PixelInterleavedSampleModel sm = new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, w, h, 3, w * 3,
				new int[] { 0, 1, 2 });
		return new BufferedImage(cm, Raster.createWritableRaster(sm, null), false, null);
	}

	@Test
	void picksHolderByImageLayout() {
		BufferedImage gray = new BufferedImage(20, 10, BufferedImage.TYPE_BYTE_GRAY);
		IImageHolder holder = ImageHolderFactory.createImageHolder(gray);
		assertEquals(BufferedImageType.BYTE_GRAYSCALE, holder.getType());
		assertSame(gray, holder.getImage());
		// For a one-byte gray image the scanline stride equals the width, 20.
		assertEquals(20, holder.getScanlineStride());

		BufferedImage rgb = interleavedRGB(20, 10);
		holder = ImageHolderFactory.createImageHolder(rgb);
		assertEquals(BufferedImageType.BYTE_INTERLEAVED_RGB, holder.getType());
		assertEquals(3, holder.getPixelStride());
		// 60 is the width 20 times the pixel stride 3.
		assertEquals(60, holder.getScanlineStride());

		assertEquals(BufferedImageType.INT_COLOR,
				ImageHolderFactory.createImageHolder(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB)).getType());
	}

	@Test
	void otherLayoutsAreConvertedIntoAnRgbCopy() {
		BufferedImage bgr = new BufferedImage(4, 3, BufferedImage.TYPE_3BYTE_BGR);
		bgr.setRGB(1, 2, Color.ORANGE.getRGB());
		IImageHolder holder = ImageHolderFactory.createImageHolder(bgr);
		assertEquals(BufferedImageType.INT_COLOR, holder.getType());
		assertNotSame(bgr, holder.getImage());
		int[] pixels = ((IIntColorImageHolder) holder).getImageArray();
		// The array is row-major with the width as stride, so pixel (1, 2) of the 4-wide image is
		// at index 2 * 4 + 1 = 9; alpha is masked off before comparing.
		assertEquals(Color.ORANGE.getRGB() & 0xffffff, pixels[2 * 4 + 1] & 0xffffff);
	}
}
