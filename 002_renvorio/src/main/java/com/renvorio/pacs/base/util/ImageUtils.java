/*
 * Derives DICOM pixel-description attributes from a BufferedImage and converts arbitrary AWT
 * images into BufferedImages by redrawing them. The descriptor sets only image geometry and sample
 * layout and never copies pixel data.
 */
package com.renvorio.pacs.base.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.Tag;
import org.dcm4che3.data.VR;
import org.dcm4che3.image.PhotometricInterpretation;

/**
 * The ImageUtils provide helper methods concerning {@link java.awt.image.BufferedImage}s.
 *
 */
public class ImageUtils {
	
	/**
	 * Rows comes from the height and Columns from the width; every branch marks samples as
	 * unsigned with PixelRepresentation 0.
	 */
	public static Attributes readImageAttributes(BufferedImage img) {
		Attributes dataset = new Attributes();
		dataset.setInt(Tag.Rows, VR.US, img.getHeight());
		dataset.setInt(Tag.Columns, VR.US, img.getWidth());
		// The three listed types map directly; any other type is classified by its colour space.
		switch (img.getType()) {
		case BufferedImage.TYPE_BYTE_GRAY:
			dataset.setInt(Tag.SamplesPerPixel, VR.US, 1);
			dataset.setInt(Tag.BitsAllocated, VR.US, 8);
			dataset.setInt(Tag.BitsStored, VR.US, 8);
			dataset.setInt(Tag.HighBit, VR.US, 7);
			dataset.setString(Tag.PhotometricInterpretation, VR.CS, PhotometricInterpretation.MONOCHROME2.name());
			dataset.setInt(Tag.PixelRepresentation, VR.US, 0);
			break;
		// TYPE_INT_RGB packs three 8-bit samples into one int, so it is described as 3 samples of
		// 8 bits with PlanarConfiguration 0, meaning interleaved by pixel.
		case BufferedImage.TYPE_INT_RGB:
			dataset.setInt(Tag.SamplesPerPixel, VR.US, 3);
			dataset.setInt(Tag.BitsAllocated, VR.US, 8);
			dataset.setInt(Tag.BitsStored, VR.US, 8);
			dataset.setInt(Tag.HighBit, VR.US, 7);
			dataset.setString(Tag.PhotometricInterpretation, VR.CS, PhotometricInterpretation.RGB.name());
			dataset.setInt(Tag.PixelRepresentation, VR.US, 0);
			dataset.setInt(Tag.PlanarConfiguration, VR.US, 0);
			break;
		case BufferedImage.TYPE_USHORT_GRAY:
			dataset.setInt(Tag.SamplesPerPixel, VR.US, 1);
			dataset.setInt(Tag.BitsAllocated, VR.US, 16);
			dataset.setInt(Tag.BitsStored, VR.US, 16);
			dataset.setInt(Tag.HighBit, VR.US, 15);
			dataset.setString(Tag.PhotometricInterpretation, VR.CS, PhotometricInterpretation.MONOCHROME2.name());
			dataset.setInt(Tag.PixelRepresentation, VR.US, 0);
			break;
		default:
			if (img.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY) {
				dataset.setString(Tag.PhotometricInterpretation, VR.CS, PhotometricInterpretation.MONOCHROME2.name());
				dataset.setInt(Tag.PixelRepresentation, VR.US, 0);
				dataset.setInt(Tag.SamplesPerPixel, VR.US, 1);
				int ss[] = img.getSampleModel().getSampleSize();
				// The first band's sample size picks the depth; a 12-bit grey sample gives 16
				// allocated and 16 stored bits with high bit 15, not 12 stored.
				if (ss[0] <= 8) {
					dataset.setInt(Tag.BitsAllocated, VR.US, 8);
					dataset.setInt(Tag.BitsStored, VR.US, 8);
					dataset.setInt(Tag.HighBit, VR.US, 7);
				} else {
					dataset.setInt(Tag.BitsAllocated, VR.US, 16);
					dataset.setInt(Tag.BitsStored, VR.US, 16);
					dataset.setInt(Tag.HighBit, VR.US, 15);
				}
			} else {
				// Every non-grey colour space is described as 8-bit, 3-sample RGB whatever its
				// real layout, so an alpha band, for example, is not described.
				dataset.setInt(Tag.SamplesPerPixel, VR.US, 3);
				dataset.setInt(Tag.BitsAllocated, VR.US, 8);
				dataset.setInt(Tag.BitsStored, VR.US, 8);
				dataset.setInt(Tag.HighBit, VR.US, 7);
				dataset.setString(Tag.PhotometricInterpretation, VR.CS, PhotometricInterpretation.RGB.name());
				dataset.setInt(Tag.PixelRepresentation, VR.US, 0);
				dataset.setInt(Tag.PlanarConfiguration, VR.US, 0);
			}
		}
		return dataset;
	}

	/**
	 * 
	 * @param image
	 * 
	 * @return <code>image</code> as <code>BufferedImage</code> if it was one. Otherwise it will be converted to type
	 *         <code>BufferedImage.TYPE_INT_RGB</code>
	 */
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			// The same instance is returned, not a copy, so later changes reach the caller's
			// image.
			return (BufferedImage) image;
		}
		return toType(image, BufferedImage.TYPE_INT_RGB);
	}

	/**
	 * Converts the specified <code>Image</code> to a <code>BufferedImage</code> with the given type.
	 * 
	 * @param image
	 *            The <code>Image</code> to convert.
	 * @param destinationType
	 *            The requested type of the target image.
	 * @return The new image.
	 */
	public static BufferedImage toType(Image image, int destinationType) {
		// getWidth and getHeight with a null observer return -1 while the size is still unknown,
		// and the BufferedImage constructor rejects such a size with IllegalArgumentException.
		BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), destinationType);
		Graphics2D g = copy.createGraphics();
		g.drawImage(image, 0, 0, null);
		// Releases the graphics context; the drawn copy stays valid.
		g.dispose();
		return copy;
	}

}
