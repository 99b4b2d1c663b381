/*
 * Common view of an image holder: image, size, raster geometry and the raw pixel array, with a
 * type tag telling callers which array type to expect.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.image.BufferedImage;

/**
 * Provides a wrapper for BufferedImage and related objects.
 *
 */
public interface IImageHolder {

	public BufferedImage getImage();

	public int getWidth();

	public int getHeight();

	public int getOffset();

	public int getScanlineStride();

	public int getPixelStride();

	/**
	 * Typed as Object because implementations return either byte[] or int[]; getType tells which.
	 */
	public Object getImageArray();

	public boolean isGrayscale();

	public BufferedImageType getType();

	enum BufferedImageType {
		BYTE_GRAYSCALE, INT_COLOR, BYTE_INTERLEAVED_RGB;
	}
}
