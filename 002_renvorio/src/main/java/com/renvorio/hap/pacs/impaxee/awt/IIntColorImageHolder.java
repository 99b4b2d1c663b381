/*
 * Narrows the holder contract to int-packed color images, adding the drawing graphics and fixing
 * the type tag.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Graphics2D;

public interface IIntColorImageHolder extends IImageHolder {
	public int[] getImageArray();

	public Graphics2D getGraphics();

	@Override
	default public boolean isGrayscale() {
		return false;
	}

	@Override
	default BufferedImageType getType() {
		return BufferedImageType.INT_COLOR;
	}

}
