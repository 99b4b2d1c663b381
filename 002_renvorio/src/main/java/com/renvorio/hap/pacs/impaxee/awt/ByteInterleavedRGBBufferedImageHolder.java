/*
 * Holds an 8-bit, three-band interleaved RGB image without alpha and exposes its byte backing
 * array for direct pixel access. The static check decides whether a custom-type image has exactly
 * that layout, so the factory can wrap it without converting.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.WritableRaster;

class ByteInterleavedRGBBufferedImageHolder extends AbstractBufferedImageHolder{

	private final byte[] data;

	ByteInterleavedRGBBufferedImageHolder(BufferedImage i) {
		super(i);
		// getData returns the raster's backing array itself, so writes to it change the image.
		data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
	}

	/**
	 * Accepts only three bands, an 8-bit ComponentColorModel without alpha, a byte data buffer,
	 * and a pixel-interleaved model with stride 3 and band offsets 0, 1, 2. Any other layout
	 * returns false.
	 */
	static boolean isCompatible(BufferedImage image) {
		WritableRaster raster = image.getRaster();
		int numBands = raster.getNumBands();
		if (numBands == 3 && isCompatibleColorModel(image.getColorModel(), numBands)) {
			if (image.getRaster().getDataBuffer() instanceof DataBufferByte) {
				if (raster.getSampleModel() instanceof PixelInterleavedSampleModel) {
					PixelInterleavedSampleModel sampleModel = (PixelInterleavedSampleModel) raster.getSampleModel();
					int[] bandOffsets = sampleModel.getBandOffsets();
					return sampleModel.getPixelStride() == numBands && bandOffsets[0] == 0 && bandOffsets[1] == 1 && bandOffsets[2] == 2;
				}
			}
		}
		return false;
	}

	 private static boolean isCompatibleColorModel(ColorModel colorModel, int numBands) {
		return colorModel.getNumComponents() == numBands && colorModel instanceof ComponentColorModel && !colorModel.hasAlpha()
				&& is8Bit(colorModel, numBands);
	}

	/**
	 * Only the first numBands component sizes are checked; each must be exactly 8 bits.
	 */
	private static boolean is8Bit(ColorModel colorModel, int numBands) {
		int[] numberOfBits = colorModel.getComponentSize();
		for (int bandIndex = 0; bandIndex < numBands; bandIndex++) {
			if (numberOfBits[bandIndex] != 8) {
				return false;
			}
		}
		return true;
	}

	@Override
	public byte[] getImageArray() {
		return data;
	}

	@Override
	public boolean isGrayscale() {
		return false;
	}

	@Override
	public BufferedImageType getType() {
		return BufferedImageType.BYTE_INTERLEAVED_RGB;
	}
}
