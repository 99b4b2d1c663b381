/*
 * Picks a holder that matches the image's layout so pixel arrays can be used directly. Images of
 * any other layout are copied into a new int RGB image first.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.image.BufferedImage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageHolderFactory {

	private final static Logger LOGGER = LoggerFactory.getLogger(ImageHolderFactory.class);

	private ImageHolderFactory() {
		/* class to be used statically */ }

	public static IImageHolder createImageHolder(BufferedImage image) {
		IImageHolder result;
		switch (image.getType()) {
		case BufferedImage.TYPE_BYTE_GRAY:
			result = new GrayscaleBufferedImageHolder(image);
			break;
		case BufferedImage.TYPE_INT_RGB:
		case BufferedImage.TYPE_INT_ARGB:
			result = new IntColorBufferedImageHolder(image);
			break;
		// Custom images go to the byte RGB holder only when the layout check passes; otherwise
		// they fall through into conversion.
		case BufferedImage.TYPE_CUSTOM:
			if (ByteInterleavedRGBBufferedImageHolder.isCompatible(image)) {
				result = new ByteInterleavedRGBBufferedImageHolder(image);
				break;
			}
			// incompatible custom images are converted like any other type
		default:
			LOGGER.debug("Converting image from type {} to RGB", image.getType());
			// The returned holder owns a copy, so later pixel writes do not reach the caller's
			// image.
			IntColorBufferedImageHolder bih = new IntColorBufferedImageHolder(image.getWidth(), image.getHeight());
			bih.getGraphics().drawImage(image, 0, 0, null);
			result = bih;
			break;
		}
		return result;
	}
}
