/*
 * Exercises OutlineFontCache and the OutlineFont it returns, which draws text straight into an
 * image holder in a fill colour with an outline around the glyphs. The tests draw into int RGB,
 * gray and interleaved RGB images and inspect the colours left in the pixels. They also check that
 * string widths add up and that glyphs crossing the image edge are still drawn in part. The cache
 * returns the same font object for an equal font until a new font takes its slot.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class OutlineFontCacheTest {

	/**
	 * A one-pixel image whose graphics context only serves to obtain font metrics for the cache.
	 */
	private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

	private static FontMetrics metrics(Font font) {
		return SCRATCH.createGraphics().getFontMetrics(font);
	}

	/**
	 * Collects the distinct RGB values of an image with alpha masked off, so a test can see
	 * exactly which colours the drawing left.
	 */
	private static Set<Integer> colours(BufferedImage image) {
		Set<Integer> result = new HashSet<>();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				result.add(image.getRGB(x, y) & 0xffffff);
		return result;
	}

	@Test
	void drawsOutlinedTextIntoImage() {
		// The first argument is the number of cached fonts, as the eviction test shows with 2; the
		// colour is the fill used when drawBytes is given none.
		OutlineFontCache cache = new OutlineFontCache(4, Color.YELLOW);
		Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
		OutlineFont outlineFont = cache.getOutlineFont(font, metrics(font));
		BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
		IImageHolder holder = ImageHolderFactory.createImageHolder(image);

		outlineFont.drawBytes("Hello".toCharArray(), holder, 5, 30);

		Set<Integer> colours = colours(image);
		assertTrue(colours.contains(0xffff00), "yellow glyph pixels");
		// The image starts black, so only the yellow fill and the black outline may appear; any
		// blended shade would make a third colour and fail the size check.
		assertTrue(colours.contains(0x000000) && colours.size() == 2, "black outline on black ground only");
		// Widths are additive, so splitting the string at any point gives the same total, with no
		// adjustment between neighbouring characters.
		assertEquals(outlineFont.stringWidth("He") + outlineFont.stringWidth("llo"), outlineFont.stringWidth("Hello"));
		assertTrue(outlineFont.stringWidth("Hello") > 0);
	}

	@Test
	void blackTextGetsBrightBorderAndOtherColoursBlack() {
		Font font = new Font(Font.DIALOG, Font.BOLD, 12);
		OutlineFont outlineFont = new OutlineFontCache(1, Color.WHITE).getOutlineFont(font, metrics(font));
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 80, 30); // a new graphics paints white
		outlineFont.drawBytes("AB".toCharArray(), Color.BLACK, ImageHolderFactory.createImageHolder(image), 2, 25);
		// With black text the border comes out in grey 0xa9a9a9 instead of black, so it stays
		// visible.
		assertTrue(colours(image).contains(0xa9a9a9), "grey border around black text");

		image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 80, 30);
		// The overload with the extra ints 0 and 2 draws red text with a black border, and no grey
		// appears.
		outlineFont.drawBytes("AB".toCharArray(), Color.RED, 0, 2, ImageHolderFactory.createImageHolder(image), 2, 25);
		Set<Integer> colours = colours(image);
		assertTrue(colours.contains(0xff0000) && colours.contains(0x000000) && !colours.contains(0xa9a9a9));
	}

	@Test
	void largeFontDrawsIntoGrayAndInterleavedImages() {
		Font font = new Font(Font.DIALOG, Font.PLAIN, 24);
		OutlineFont outlineFont = new OutlineFontCache(2, Color.GREEN).getOutlineFont(font, metrics(font));
		// At size 24 the cache hands out the large variant.
		assertTrue(outlineFont instanceof OutlineFontLarge);

		BufferedImage gray = new BufferedImage(100, 40, BufferedImage.TYPE_BYTE_GRAY);
		// The gray image is filled with the middle level 128 so that both the text (green shows as
		// 255) and the outline (0) differ from the untouched ground.
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 100; x++)
				gray.getRaster().setSample(x, y, 0, 128);
		outlineFont.drawBytes("Ok".toCharArray(), ImageHolderFactory.createImageHolder(gray), 3, 35);
		Set<Integer> levels = new HashSet<>();
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 100; x++)
				levels.add(gray.getRaster().getSample(x, y, 0));
		assertTrue(levels.contains(255) && levels.contains(0) && levels.contains(128), levels.toString());

		BufferedImage rgb = ImageHolderFactoryTest.interleavedRGB(100, 40);
		outlineFont.drawBytes("Ok".toCharArray(), ImageHolderFactory.createImageHolder(rgb), 3, 35);
		// In the interleaved RGB image the fill keeps its exact green value.
		assertTrue(colours(rgb).contains(Color.GREEN.getRGB() & 0xffffff));
	}

	@Test
	void textPartlyOutsideTheImageIsClippedNotDropped() {
		Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
		OutlineFont outlineFont = new OutlineFontCache(1, Color.YELLOW).getOutlineFont(font, metrics(font));
		BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
		// baseline near the top: the glyph cell starts above the first row
		outlineFont.drawBytes("Hi".toCharArray(), ImageHolderFactory.createImageHolder(image), 2, 8);
		// Yellow pixels must still appear, so the parts of the glyphs inside the image are drawn.
		assertTrue(colours(image).contains(0xffff00));
	}

	@Test
	void cacheReusesFontsAndEvictsRoundRobin() {
		OutlineFontCache cache = new OutlineFontCache(2, Color.WHITE);
		Font a = new Font(Font.DIALOG, Font.PLAIN, 10);
		Font b = new Font(Font.DIALOG, Font.PLAIN, 11);
		Font c = new Font(Font.DIALOG, Font.PLAIN, 13);
		OutlineFont fa = cache.getOutlineFont(a, metrics(a));
		// A new but equal Font object hits the same entry, so lookups compare fonts by value, not
		// identity.
		assertSame(fa, cache.getOutlineFont(new Font(Font.DIALOG, Font.PLAIN, 10), metrics(a)));
		OutlineFont fb = cache.getOutlineFont(b, metrics(b));
		cache.getOutlineFont(c, metrics(c)); // replaces a
		assertSame(fb, cache.getOutlineFont(b, metrics(b)));
		// After c took a's slot, asking for a creates a new OutlineFont rather than returning the
		// evicted one.
		assertNotSame(fa, cache.getOutlineFont(a, metrics(a)));
	}
}
