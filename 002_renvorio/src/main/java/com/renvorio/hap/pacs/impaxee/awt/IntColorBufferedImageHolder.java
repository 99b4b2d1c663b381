/*
 * Holds an int-packed RGB or ARGB image and gives direct access to its int array and graphics.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

class IntColorBufferedImageHolder extends AbstractBufferedImageHolder implements IIntColorImageHolder {

	private final int[] data;

	/**
	 * Allocates a blank TYPE_INT_RGB image; the factory uses it as the target for converted
	 * images.
	 */
	IntColorBufferedImageHolder(int width, int height) {
		this(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
	}

	IntColorBufferedImageHolder(BufferedImage i) {
		super(i);
		data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	@Override
	public int[] getImageArray() {
		return data;
	}

	@Override
	public Graphics2D getGraphics() {
		return graphics;
	}

}
