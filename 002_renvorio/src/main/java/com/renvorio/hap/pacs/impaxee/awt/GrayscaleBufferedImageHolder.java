/*
 * Holds an 8-bit grayscale image and exposes its byte backing array directly.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class GrayscaleBufferedImageHolder extends AbstractBufferedImageHolder {

	static final int EXPECTED_IMAGE_TYPE = BufferedImage.TYPE_BYTE_GRAY;
	private final byte[] data;

	GrayscaleBufferedImageHolder(BufferedImage i) {
		super(i);
		// The cast relies on the image having a byte data buffer; the factory builds this holder
		// only for TYPE_BYTE_GRAY.
		data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
	}

    @Override
    public boolean isGrayscale() {
    	return true;
    }

	@Override
	public byte[] getImageArray() {
		return data;
	}

	@Override
	public BufferedImageType getType() {
		return BufferedImageType.BYTE_GRAYSCALE;
	}
}
