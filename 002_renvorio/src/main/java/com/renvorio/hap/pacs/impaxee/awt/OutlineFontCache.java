/*
 * Reuses OutlineFont instances per Font in a fixed-size array, replacing entries round-robin once
 * it is full.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public class OutlineFontCache {

	private final OutlineFont[] fontCache;

	private int fcIndex;

	private final int defaultColor;

	public OutlineFontCache(int cacheSize, Color defaultColor) {
		fontCache = new OutlineFont[cacheSize];
		this.defaultColor = defaultColor.getRGB();
	}

	/**
	 * Lookup compares fonts only, so fm matters only when a new instance is created. With size 3,
	 * the fourth new font overwrites slot 0; cacheSize must be at least 1.
	 */
	public OutlineFont getOutlineFont(Font f, FontMetrics fm) {
		Optional<OutlineFont> outlineFontFromCache = Arrays.stream(fontCache).filter(Objects::nonNull)
				.filter(cachedFont -> cachedFont.getFontMetrics().getFont().equals(f)).findAny();
		if (outlineFontFromCache.isPresent()) {
			return outlineFontFromCache.get();
		}
		OutlineFont mf = OutlineFont.getInstance(f, fm, defaultColor);
		fontCache[fcIndex] = mf;
		fcIndex = (fcIndex + 1) % fontCache.length;
		return mf;
	}

}
