/*
 * Pre-renders the 256 characters that share one high byte into an int scratch image and stores
 * each glyph as scan-line runs with 16-bit coordinates. Those runs are then painted into int,
 * grayscale or interleaved RGB rasters. createFontMapEntry draws one character at a time and marks
 * background pixels touching the glyph color as outline. It then walks each row and records runs
 * as start x, row y and length in the parallel arrays of a PrivateFontMapEntry. drawBytes takes
 * the entry the font map returns for each character and paints each run as an outline pixel, a
 * span of main color and a closing outline pixel. It skips glyphs that do not fit horizontally
 * and, after an out-of-range write, repaints with per-pixel bounds checks.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;

/**
 * Font surrounded by an outline.
 * Similar to OutlineFontSmall, the OutlineFontLarge has Entries with optimized font rendering data,
 * but stores the outline as runs with 16 bit coordinates.
 */
class OutlineFontLarge extends OutlineFont {

    /**
     * Only passes its arguments to OutlineFont; the run tables come from createFontMapEntry, not
     * from this constructor.
     */
    OutlineFontLarge(Font f, FontMetrics fm, int defaultColorRGB) {
    	super(f, fm, defaultColorRGB) ;
    }
    

    /**
     * Private Font Map Entry for Outline Font.
     * This class represents outlined font saved in image arrays.
     */
    private static class PrivateFontMapEntry extends FontMapEntry {
        /**
         * For each character, the x coordinate at which each outline run starts.
         */
        public short [][] outpixx = new short[256][] ;
        
        /**
         * For each character, the y coordinate (scan line) of each outline run.
         */
        public short [][] outpixy = new short[256][] ;
        
        /**
         * Specifies the number of pixels following the current outline pixel
         * that are part of the outline field. This value can be "-1/0xffff", which
         * indicates that only the current pixel is part of the outline and no
         * subsequent pixels need to be touched.
         */
        public short [][] outlen = new short[256][] ;

        /**
         * The three run arrays are indexed by a character's low byte and stay null until
         * createFontMapEntry fills them. Elements at the same position in outpixx, outpixy and
         * outlen describe one run.
         */
        public PrivateFontMapEntry() {}
        
    } // PrivateFontMapEntry


    /**
     * Generates the font attributes depending on the parameter edgeColorRGB.
     */
    @Override
    protected FontMapEntry createFontMapEntry(int highByte, IIntColorImageHolder imageHolder, int edgeColorRGB) {
        // One entry covers the 256 characters whose high byte is highByte.
        PrivateFontMapEntry fontMapEntry = new PrivateFontMapEntry() ;
        // The holder's int array serves as a scratch canvas that is cleared and redrawn for every
        // character, so after this method it holds the last glyph.
        int [] data = imageHolder.getImageArray() ;
        
        // Scratch run buffers shared by all 256 characters; each glyph's runs are copied out into
        // exactly sized arrays afterwards, so one glyph can hold at most 8000 runs.
        short [] opx = new short[8000];
        short [] opy = new short[8000];
        short [] ol  = new short[8000];
        char[] charBuffer = new char[1] ;
        
        int imageWidth = imageHolder.getWidth();
        int imageHeight = imageHolder.getHeight();
        // Every glyph is drawn at the same offset and baseline, so the stored run coordinates are
        // relative to the scratch image's top-left corner.
        int offset = getOffset() ;
        int baseline = getBaseline() ;
        
        for(int i=0; i<256; i++) {
            int x,y,opc;
            int stx ;
            
            // Combines the block's high byte with the low byte i; for example, highByte 1 and i
            // 0x41 give character 0x0141.
            char currentChar = (char) (i+(highByte<<8)) ;
            // This metric width is the advance drawBytes adds after each character.
            fontMapEntry.width[i] = myFM.charWidth(currentChar) ;

            // Resets every pixel to the background value fillc so pixels of the previous glyph
            // cannot leak into this glyph's runs.
            Arrays.fill(data, fillc) ;
            charBuffer[0] = currentChar ;
            // The scans below count only edgeColorRGB as glyph and fillc as background; a pixel of
            // any other value is neither.
            imageHolder.getGraphics().drawChars(charBuffer, 0, 1, offset, baseline) ;

            // find all "free" pixels that are touching text color
            int lasti = data.length-imageWidth-1 ;

            // j starts on the second row and stops before the last, so all eight neighbor reads
            // stay inside the array; in the first and last columns, j-1 and j+1 reach the end or
            // start of the adjacent row instead.
            int dimx = imageWidth;
            for (int j = dimx+1; j < lasti; j++) {
                // empty space
                if (data[j] == fillc) {
                    // A background pixel with any glyph pixel among its eight neighbors becomes
                    // bdc. As long as bdc differs from edgeColorRGB, a mark made here is not read
                    // as glyph by later tests, so the outline stays one pixel thick.
                    if (data[j-1-dimx] == edgeColorRGB
                            || data[j-  dimx] == edgeColorRGB
                            || data[j+1-dimx] == edgeColorRGB
                            || data[j-1     ] == edgeColorRGB
                            || data[j+1     ] == edgeColorRGB
                            || data[j-1+dimx] == edgeColorRGB
                            || data[j+  dimx] == edgeColorRGB
                            || data[j+1+dimx] == edgeColorRGB)
                        data[j] = bdc;

                } // if

            } // for

            // scnln_fill tells whether a run is open on the current row, and stx holds that run's
            // start x.
            boolean scnln_fill;
            // opc counts the runs of this glyph across all rows and is the next free slot in the
            // scratch buffers.
            opc = 0;

            for (y=0; y<imageHeight; y++) {
                // Each row starts with no open run, so runs never span rows; a run still open at
                // the end of a row is not stored.
                scnln_fill = false;
                stx = 0;
                for (x=0; x<imageWidth; x++) {
                    // An outline pixel either opens a run at x or closes the open one. For
                    // example, outline at 3, glyph at 4 and 5, and outline at 6 give a run with x
                    // 3 and length 3, which drawBytes paints as outline, main, main, outline.
                    if (data[y * dimx + x] == bdc ) {
                        // generate a black pixel outlined RLE and store in opx, opy, ol
                        if (scnln_fill) {
                            opx[opc]=(short)stx;
                            ol[opc] =(short)(x-stx);
                            opy[opc]=(short)y;
                            opc++;
                        } else
                            stx = x;
                        scnln_fill = !scnln_fill;
                    } else {
                        // An open run that reaches background had no glyph pixel after its outline
                        // pixel. It is stored with length 0xffff, which reads back as -1 and tells
                        // drawBytes to paint only the start pixel.
                        if (scnln_fill && data[y * dimx + x] == fillc) {
                            opx[opc] = (short)stx;
                            ol[opc]  = (short)0xffff;
                            opy[opc] = (short)y;
                            opc++;
                            scnln_fill = !scnln_fill;
                        } else if (!scnln_fill && data[y * dimx + x] == edgeColorRGB) {
                            if (x > 0)
                                stx = x-1;
                            else
                                stx=0;
                            scnln_fill = !scnln_fill;
                        } // if
                    } // if
                } // for
            } // for
            
            // Copies only the opc used entries, so each array's length equals this glyph's run
            // count and a glyph without outline gets empty arrays.
            fontMapEntry.outpixx[i] = new short[opc];
            System.arraycopy(opx, 0, fontMapEntry.outpixx[i], 0, opc);

            fontMapEntry.outpixy[i] = new short[opc];
            System.arraycopy(opy, 0, fontMapEntry.outpixy[i], 0, opc);

            // Store the length fields in the font map
            fontMapEntry.outlen[i] = new short[opc];
            System.arraycopy(ol, 0, fontMapEntry.outlen[i], 0, opc);

        } // for
        
        return fontMapEntry;
        
    } // createFontMapEntry
    
    
    /**
     * This method draws the string characters to the passed IImageHolder object.
     * It draws the run-length encoded outline of each character.
     */
    @Override
    protected void drawBytes(char[] charArray, int offs, int len,
            IImageHolder imageHolder, int ox, int oy, int mainColorRGB, int outlineColorRGB) {
        int dx;
        int pos;
        int position;
        int fontpos;
        // The image width in pixels bounds the horizontal advance dx.
        int imageWidth = imageHolder.getWidth();
        int nPos;
        // The int and grayscale paths add x coordinates without the pixel stride; the RGB path
        // multiplies them by it.
        int scnstr = imageHolder.getScanlineStride();
        int pxstr = imageHolder.getPixelStride();

        nPos = offs + len;
        int charcount;
        // position is the array index of the glyph cell's top-left corner, height rows above oy.
        // For example, ox 10, oy 30, height 12, pxstr 1, scnstr 512 and offset 0 give 10 + 18*512
        // = 9226.
        position = ox * pxstr;
        position += (oy - height) * scnstr ;
        position += imageHolder.getOffset() ;
        // dx tracks the right end of the current glyph in pixels and is used only for the
        // horizontal check.
        dx = ox;
        Object data = imageHolder.getImageArray();
        IImageHolder.BufferedImageType datatype = imageHolder.getType();

        // Only these three raster types are handled; for any other type the method writes nothing.
        if (datatype == IImageHolder.BufferedImageType.INT_COLOR) {
            int[] array = (int[])data;
            for (fontpos = offs; fontpos < nPos; fontpos++) {
                // The low byte selects the glyph within the entry the font map returns for the
                // full character.
                charcount = charArray[fontpos] & 0xff ;
                PrivateFontMapEntry fontMapEntry = (PrivateFontMapEntry) fontMap.getFontMapEntry(charArray[fontpos]);
                int glyphwidth = fontMapEntry.width[charcount];

                short[] charoutpx = fontMapEntry.outpixx[charcount];
                short[] charoutpy = fontMapEntry.outpixy[charcount];
                short[] charoutlen = fontMapEntry.outlen[charcount];

                // Advance to the next character position.
                dx += glyphwidth;
                // Only draw characters that lie within the image width.
                if (dx < imageWidth && dx >= glyphwidth) {
                    // The fast loop writes without bounds checks. If any index falls outside the
                    // array, the catch block repaints the whole glyph with a check per pixel,
                    // rewriting already painted pixels with the same colors. Glyphs reaching above
                    // or below the raster are therefore clipped instead of ending the string.
                    try {
                    	for (pos = 0; pos < charoutpx.length; pos++) {
                    		array[position+(charoutpy[pos]&0xffff)*scnstr+(charoutpx[pos]&0xffff)] = outlineColorRGB;
                    		// A stored length of 0xffff reads back as -1 here, leaving only the
                    		// single outline pixel.
                    		if (charoutlen[pos] >= 0) {
                    			// lcnt is the run's end x; main color fills the pixels strictly
                    			// between start and end, and the end pixel gets the outline color
                    			// after the loop.
                    			int lcnt = (charoutpx[pos]&0xffff)+(charoutlen[pos]&0xffff);
                    			int jj = (charoutpx[pos]&0xffff)+1;
                    			for(; jj<lcnt; jj++)
                    				array[position+(charoutpy[pos]&0xffff)*scnstr+jj] = mainColorRGB;
                    			array[position+(charoutpy[pos]&0xffff)*scnstr+jj] = outlineColorRGB;
                    		}  // if
                    	} // for            
                    } catch(java.lang.ArrayIndexOutOfBoundsException e) {
                    	for (pos = 0; pos < charoutpx.length; pos++) {
                    		int p = position+(charoutpy[pos]&0xffff)*scnstr+ (charoutpx[pos]&0xffff);
                    		if (p >= 0 && p < array.length)
                    			array[p] = outlineColorRGB;
                    		if (charoutlen[pos] >= 0) {
                    			int lcnt = (charoutpx[pos]&0xffff)+(charoutlen[pos]&0xffff);
                    			int jj = (charoutpx[pos]&0xffff)+1;
                    			for(; jj<lcnt; jj++) {
                    				p = position+(charoutpy[pos]&0xffff)*scnstr+jj;
                    				if (p >= 0 && p < array.length)
                    					array[p] = mainColorRGB;
                    			}
                    			p = position+(charoutpy[pos]&0xffff)*scnstr+jj;
                    			if (p >= 0 && p < array.length)
                    				array[p] = outlineColorRGB;
                    		}  // if
                    	} // for            
                    } // try
                }
                // Advances by the glyph width even when the glyph was skipped, so later characters
                // keep their place.
                position += glyphwidth;
            } // for fontpos
        
        } else if(datatype == IImageHolder.BufferedImageType.BYTE_GRAYSCALE) {
            // This path ignores both color arguments: glyph spans become 0xff and outline pixels
            // 0x00.
            byte[] array = (byte[])data;
            
            for (fontpos = offs; fontpos < nPos; fontpos++) {
                charcount = charArray[fontpos]&0xff;
                PrivateFontMapEntry fontMapEntry = (PrivateFontMapEntry) fontMap.getFontMapEntry(charArray[fontpos]);
                int glyphwidth = fontMapEntry.width[charcount];

                short[] charoutpx = fontMapEntry.outpixx[charcount];
                short[] charoutpy = fontMapEntry.outpixy[charcount];
                short[] charoutlen = fontMapEntry.outlen[charcount];

                // Advance to the next character position.
                dx += glyphwidth;
                // Only draw characters that lie within the image width.
                if (dx < imageWidth && dx >= glyphwidth) {
                    try {
                    	for (pos = 0; pos < charoutpx.length; pos++) {
                    		array[position+(charoutpy[pos]&0xffff)*scnstr+(charoutpx[pos]&0xffff)] = 0x00;
                    		if (charoutlen[pos] >= 0) {
                    			int lcnt = (charoutpx[pos]&0xffff)+(charoutlen[pos]&0xffff);
                    			int jj = (charoutpx[pos]&0xffff)+1;
                    			for(; jj<lcnt; jj++)
                    				array[position+(charoutpy[pos]&0xffff)*scnstr+jj] = (byte) 0xff;
                    			array[position+(charoutpy[pos]&0xffff)*scnstr+jj] = 0x00;
                    		}  // if
                    	} // for            
                    } catch(java.lang.ArrayIndexOutOfBoundsException e) {
                    	for (pos = 0; pos < charoutpx.length; pos++) {
                    		int p = position+(charoutpy[pos]&0xffff)*scnstr+ (charoutpx[pos]&0xffff);
                    		if (p >= 0 && p < array.length)
                    			array[p] = 0x00;
                    		if (charoutlen[pos] >= 0) {
                    			int lcnt = (charoutpx[pos]&0xffff)+(charoutlen[pos]&0xffff);
                    			int jj = (charoutpx[pos]&0xffff)+1;
                    			for(; jj<lcnt; jj++) {
                    				p = position+(charoutpy[pos]&0xffff)*scnstr+jj;
                    				if (p >= 0 && p < array.length)
                    					array[p] = (byte) 0xff;
                    			}
                    			p = position+(charoutpy[pos]&0xffff)*scnstr+jj;
                    			if (p >= 0 && p < array.length)
                    				array[p] = 0x00;
                    		}  // if
                    	} // for            
                    } // try
                }
                position += glyphwidth;
            } // for fontpos
            
        } else if(datatype == IImageHolder.BufferedImageType.BYTE_INTERLEAVED_RGB) {
            byte[] array = (byte[])data;
            
            // Both colors are split into bytes once per call and written at consecutive indices in
            // R, G, B order.
            Color mainC = new Color(mainColorRGB);
            byte mainR = (byte)(mainC.getRed()&0xff);
            byte mainG = (byte)(mainC.getGreen()&0xff);
            byte mainB = (byte)(mainC.getBlue()&0xff);
            
            Color outlineC = new Color(outlineColorRGB);
            byte outlineR = (byte)(outlineC.getRed()&0xff);
            byte outlineG = (byte)(outlineC.getGreen()&0xff);
            byte outlineB = (byte)(outlineC.getBlue()&0xff);
            
            for (fontpos = offs; fontpos < nPos; fontpos++) {
                charcount = charArray[fontpos]&0xff;
                PrivateFontMapEntry fontMapEntry = (PrivateFontMapEntry) fontMap.getFontMapEntry(charArray[fontpos]);
                int glyphwidth = fontMapEntry.width[charcount];

                short[] charoutpx = fontMapEntry.outpixx[charcount];
                short[] charoutpy = fontMapEntry.outpixy[charcount];
                short[] charoutlen = fontMapEntry.outlen[charcount];

                // Advance to the next character position.
                dx += glyphwidth;
                // Only draw characters that lie within the image width.
                if (dx < imageWidth && dx >= glyphwidth) {
                    try {
                    	for (pos = 0; pos < charoutpx.length; pos++) {
                    		// indx is the byte index of the run's start pixel, with x scaled by
                    		// the pixel stride.
                    		int indx = position+(charoutpy[pos]&0xffff)*scnstr+(charoutpx[pos]&0xffff)*pxstr;
                    		array[indx] = outlineR;
                    		array[indx+1] = outlineG;
                    		array[indx+2] = outlineB;
                    		
                    		if (charoutlen[pos] >= 0) {
                    			// lcnt is the byte index of the run's end pixel. The loop moves jj
                    			// three bytes at a time and writes the bytes after it. With pxstr
                    			// 3 and length 3, it paints indx+3, indx+6 and indx+9, so its last
                    			// pass reaches lcnt itself. The outline write below must therefore
                    			// follow the loop.
                    			int lcnt = indx + (charoutlen[pos]&0xffff)*pxstr;
                    			for(int jj=indx+2; jj<lcnt;) {
                    				array[++jj] = mainR;
                    				array[++jj] = mainG;
                    				array[++jj] = mainB;
                    			}
                    			array[lcnt]   = outlineR;
                        		array[lcnt+1] = outlineG;
                        		array[lcnt+2] = outlineB;
                    		}  // if
                    	} // for            
                    } catch(java.lang.ArrayIndexOutOfBoundsException e) {
                    	for (pos = 0; pos < charoutpx.length; pos++) {
                    		int indx = position+(charoutpy[pos]&0xffff)*scnstr+(charoutpx[pos]&0xffff)*pxstr;
                    		// Each pixel is written only when all three of its bytes lie inside
                    		// the array.
                    		if (indx >= 0 && ((indx+2)<array.length)) {
                    			array[indx] = outlineR;
                    			array[indx+1] = outlineG;
                    			array[indx+2] = outlineB;
                    		}
                    		if (charoutlen[pos] >= 0) {
                    			int lcnt = indx + (charoutlen[pos]&0xffff)*pxstr;
                    			for(int jj=indx+2; jj<lcnt;) {
                                    // jj >= -1 is required because the writes go to jj+1 through
                                    // jj+3. When a pixel is skipped, jj still moves by three so
                                    // later pixels keep their alignment.
                                    if (jj >= -1 && ((jj+3)<array.length)) {
                                		array[++jj] = mainR;
                                		array[++jj] = mainG;
                                		array[++jj] = mainB;
                                    } else {
                                        jj += 3;
                                    }
                                }
                    			if (lcnt >= 0 && ((lcnt+2)<array.length)) {
                    				array[lcnt]   = outlineR;
                    				array[lcnt+1] = outlineG;
                    				array[lcnt+2] = outlineB;
                    			}
                    		}  // if
                    	} // for            
                    } // try
                }
                // Advance is scaled by the pixel stride here, unlike in the int and grayscale
                // paths.
                position += glyphwidth*pxstr;
            } // for fontpos
        
        } // if BYTE_INTERLEAVED_RGB
    } // drawBytes

} // class OutlineFontLarge
