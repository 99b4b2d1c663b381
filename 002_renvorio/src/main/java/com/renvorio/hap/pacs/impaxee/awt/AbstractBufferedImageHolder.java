/*
 * Wraps a BufferedImage together with one shared Graphics2D tuned for speed and the raster
 * geometry needed for direct pixel access. Subclasses pick the typed backing array, while this
 * base class works out the offset, scanline stride and pixel stride. It reads them from the sample
 * model or takes caller-supplied values for sub-images. After release() the graphics is disposed,
 * so the holder should no longer be drawn through.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.SampleModel;
import java.awt.image.SinglePixelPackedSampleModel;

public abstract class AbstractBufferedImageHolder implements IImageHolder {

    public final BufferedImage image;
    public final Graphics2D graphics;
    public final int width;
    /**
     * Measured in array elements per row, as reported by the sample model or supplied by the
     * caller; -1 when the layout is unknown.
     */
    private final int scanlineStride;
    private final int pixelStride;
    public final int height;
    public final int numPixels;
    public boolean imgInvalid = true;
    public boolean locked = false;
    public final int iofs;
    /**
     * Row length in pixels rather than array elements, derived by dividing scanline stride by
     * pixel stride.
     */
    public final int iline;


    protected AbstractBufferedImageHolder(BufferedImage i) {
        this(i, null);
    }

    /**
     * The given offset, scanline stride and pixel stride replace what the sample model would
     * report.
     */
    protected AbstractBufferedImageHolder(BufferedImage i, int iofs, int iline, int istride) {
        this(i, new SubImageData(iofs, iline, istride));
    }

    private AbstractBufferedImageHolder(BufferedImage i, SubImageData sid) {
    	image = i;
        // Each hint favors speed: no antialiasing or dithering, and nearest-neighbor
        // interpolation, so drawn pixels keep exact values.
        graphics = i.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_SPEED);
        graphics.setRenderingHint(RenderingHints.KEY_DITHERING,
                RenderingHints.VALUE_DITHER_DISABLE);
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_SPEED);

        int iofs, iline, istride;
        width = i.getWidth();
        height = i.getHeight();
        numPixels = width * height;
        SampleModel sm = i.getRaster().getSampleModel();
        if (sid != null) {
            iofs = sid.iofs;
            iline = sid.scanlineStride;
            istride = sid.pixelStride;
        } else if (sm instanceof SinglePixelPackedSampleModel) {
            SinglePixelPackedSampleModel sppsm = (SinglePixelPackedSampleModel) sm;
            iofs = 0;
            iline = sppsm.getScanlineStride();
            istride = 1;
        } else if (sm instanceof PixelInterleavedSampleModel) {
            PixelInterleavedSampleModel pism = (PixelInterleavedSampleModel) sm;
            iofs = 0;
            iline = pism.getScanlineStride();
            istride = pism.getPixelStride();
        } else {
            // Layouts other than the two known ones are marked with -1 strides.
            iofs = 0;
            iline = -1;
            istride = -1;
        }
        this.scanlineStride = iline;
        this.pixelStride = istride;
        this.iofs = iofs;
        // With the interleaved example, 300 / 3 gives 100 pixels per line; the -1/-1 marker gives
        // 1.
        this.iline = scanlineStride / pixelStride;
    }

	public void clear() {
        // clearRect fills with the graphics' current background color, not necessarily with zeros.
        graphics.clearRect(0, 0, width, height);
    }

	public void release() {
        graphics.dispose();
        image.flush();
    }

	@Override
	public BufferedImage getImage() {
		return image;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getOffset() {
		return iofs;
	}

	@Override
	public int getScanlineStride() {
		return scanlineStride;
	}

	@Override
	public int getPixelStride() {
		return pixelStride;
	}

	private static class SubImageData {
		final int iofs;
		final int scanlineStride;
		final int pixelStride;

		SubImageData(int iofs, int scanlineStride, int pixelStride) {
			this.iofs = iofs;
			this.scanlineStride = scanlineStride;
			this.pixelStride = pixelStride;
		}
	}
}
