/*
 * Base class for drawing text with an outline straight into image holders. Glyph widths are kept
 * in lazily built 256-character blocks, keyed by a character's high byte and indexed by its low
 * byte. Subclasses fill each block and do the actual pixel drawing, and getInstance chooses the
 * subclass by font height. Public drawBytes overloads resolve fill and border colors before
 * delegating to the abstract one.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public abstract class OutlineFont {

	protected static final int bdc = 0xff000000; // black

	private static final int BRIGHT_BORDER_COLOR = 0xffa9a9a9;

	private static final int helperColor = 0xffffffff;

	protected static final int fillc = 0xff800000;

	protected final int fgc;

	protected int height;

	protected FontMetrics myFM;

	protected FontMap fontMap;

	protected OutlineFont(Font f, FontMetrics fm, int defaultColorRGB) {
		this.fgc = defaultColorRGB;
		myFM = fm;
		height = fm.getHeight();
		fontMap = new FontMap(f);
	}

	static OutlineFont getInstance(Font f, FontMetrics fm, int defaultColorRGB) {
		OutlineFont mf;
		// Fonts with a metrics height below 20 get the small variant; 20 and above get the large
		// one.
		if (fm.getHeight() < 20) {
			mf = new OutlineFontSmall(f, fm, defaultColorRGB);
		} else {
			mf = new OutlineFontLarge(f, fm, defaultColorRGB);
		}
		return mf;
	}

	public FontMetrics getFontMetrics() {
		return myFM;
	}

	protected int getBaseline() {
		// The baseline sits two pixels lower than height minus the maximum descent.
		return height - myFM.getMaxDescent() + 2;
	}

	protected int getOffset() {
		// For example, size 12 gives ceil(0.611 + 0.522), which is 2.
		return (int) Math.ceil(11.0 / 18.0 + myFM.getFont().getSize() / 23.0);
	}

	protected class FontMap {
		private FontMapEntry[] entries;

		private Font font;

		public FontMap() {
			entries = new FontMapEntry[256];

			for (int i = 0; i < 256; i++) {
				entries[i] = null;
			}
		}

		public FontMap(Font f) {
			this();
			font = f;
		}

		public FontMapEntry getFontMapEntry(char c) {
			// The high byte selects the block, and the low byte is then used as the index into
			// width[]. For example, 'A' (0x41) uses block 0, index 0x41.
			int b = (c >> 8) & 0xff;

			if (entries[b] == null) {
				// A helper image three heights wide and eight pixels taller is drawn in a helper
				// color and released right after the block is built, so the subclass must take
				// what it needs during the call.
				IntColorBufferedImageHolder bih = new IntColorBufferedImageHolder(height * 3, height + 8);
				bih.graphics.setFont(font);
				bih.graphics.setColor(new Color(helperColor));
				entries[b] = createFontMapEntry(b, bih, helperColor);
				bih.release();
			}

			return entries[b];
		}
	}

	protected abstract FontMapEntry createFontMapEntry(int b, IIntColorImageHolder bih, int helperColor);

	public int stringWidth(String text) {
		return bytesWidth(text.toCharArray(), 0, text.length());
	}

	public int bytesWidth(char s[], int ofs, int len) {
		int l = 0;
		for (int c = ofs; c < ofs + len; c++) {
			// Each character triggers its block's lazy creation on first use.
			l += fontMap.getFontMapEntry(s[c]).width[s[c] & 0xff];
		}
		return l;
	}

	public void drawBytes(char s[], IImageHolder bih, int xp, int yp) {
		drawBytes(s, 0, s.length, bih, xp, yp, fgc, bdc);
	}

	public void drawBytes(char s[], Color mainColor, int ofs, int len, IImageHolder bih, int xp, int yp) {
		int rgb = mainColor != null ? mainColor.getRGB() : fgc;
		drawBytes(s, ofs, len, bih, xp, yp, rgb, getBorderColor(mainColor));
	}

	/**
	 * A pure-black main color, whatever its alpha, gets the gray border so the outline stays
	 * visible; every other color, and null, gets black.
	 */
	private int getBorderColor(Color mainColor) {
		return mainColor != null && 0 == mainColor.getRed() && 0 == mainColor.getGreen() && 0 == mainColor.getBlue()
				? BRIGHT_BORDER_COLOR
				: bdc;
	}

	protected abstract void drawBytes(char[] s, int ofs, int len, IImageHolder bih, int xp, int yp, int rgb,
			int borderRgb);

	public void drawBytes(char[] s, Color col, IImageHolder bih, int xp, int yp) {
		int rgb = col != null ? col.getRGB() : fgc;
		drawBytes(s, 0, s.length, bih, xp, yp, rgb, getBorderColor(col));
	}

	protected static class FontMapEntry {
		public int width[];

		public FontMapEntry() {
			width = new int[256];
		}
	}
}
