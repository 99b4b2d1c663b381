/*
 * Pre-renders the 256 characters that share one high byte into an int scratch image and paints
 * them into int, grayscale or interleaved RGB rasters. Each glyph is stored as separate lists of
 * glyph pixels and of the one-pixel outline around them, with 8-bit coordinates.
 * createFontMapEntry draws each character, marks background pixels touching the glyph color, and
 * collects every glyph pixel and every marked pixel in row order into a PrivateFontMapEntry.
 * drawBytes fetches the entry for each character and paints glyph pixels in the main color and
 * outline pixels in the outline color. It skips glyphs that do not fit the image width and
 * repaints with per-pixel bounds checks after an out-of-range write.
 */
package com.renvorio.hap.pacs.impaxee.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Arrays;

/**
 * Font surrounded by an outline.
 * Entries with optimized font rendering data are created, storing the character
 * and outline pixels of each glyph with 8 bit coordinates.
 */
class OutlineFontSmall extends OutlineFont {

    /**
     * Create an OutlineFontSmall instance.
     * This class represents a defined font surrounded by additional outline.
     * @param f The defined font
     * @param fm The defined font metrics
     * @param defaultColorRGB The default color (RGB)
     */
    OutlineFontSmall(Font f, FontMetrics fm, int defaultColorRGB) {
        super(f, fm, defaultColorRGB) ;
    }

    
    /**
     * Private Font Map Entry for Outline Font.
     * This class represents outlined font saved in image arrays.
     */
    private static class PrivateFontMapEntry extends FontMapEntry {
        /**
         * For each character, the x coordinates of the pixels which form the character.
         */
        private byte [][] charpixx = new byte[256][] ;
        
        /**
         * For each character, the y coordinates of the pixels which form the character.
         */
        private byte [][] charpixy = new byte[256][] ;
        
        /**
         * For each character, the x coordinates of the pixels that surround it
         * and form the outline.
         */
        private byte [][] outpixx = new byte[256][] ;
        
        /**
         * For each character, the y coordinates of the pixels that surround it
         * and form the outline.
         */
        private byte [][] outpixy = new byte[256][] ;

        /**
         * All four arrays are indexed by a character's low byte. charpixx with charpixy, and
         * outpixx with outpixy, are parallel pairs with one element per pixel.
         */
        public PrivateFontMapEntry() {}
        
    } // PrivateFontMapEntry


    /**
     * Renders the 256 characters of the given high byte and stores their pixels.
     * Pixels of color edgeColorRGB form the character; background pixels touching
     * them form the outline.
     */
    @Override
    protected FontMapEntry createFontMapEntry(int highByte, IIntColorImageHolder imageHolder, int edgeColorRGB) {
        // One entry covers the 256 characters whose high byte is highByte.
        PrivateFontMapEntry fontMapEntry = new PrivateFontMapEntry() ;
        int [] data = imageHolder.getImageArray() ;
        
        // The four tables are allocated again here, replacing those from the field initializers.
        fontMapEntry.charpixx = new byte[256][] ;
        fontMapEntry.charpixy = new byte[256][] ;
        fontMapEntry.outpixx  = new byte[256][] ;
        fontMapEntry.outpixy  = new byte[256][] ;
        
        // Scratch buffers shared by all characters; each glyph's pixels are copied out into
        // exactly sized arrays afterwards, so one glyph can hold at most 8000 glyph pixels and
        // 8000 outline pixels.
        byte[] cpx = new byte[8000];
        byte[] cpy = new byte[8000];
        byte[] opx = new byte[8000];
        byte[] opy = new byte[8000];
        char[] charBuffer = new char[1] ;
        
        int imageWidth = imageHolder.getWidth();
        int imageHeight = imageHolder.getHeight();
        int offset = getOffset() ;
        int baseline = getBaseline() ;
        
        for(int i=0; i<256; i++) {
            int cpc, opc;
            // Combines the block's high byte with i; for example, highByte 0 and i 0x41 give 'A'.
            char currentChar = (char) (i+(highByte<<8)) ;

            // drawBytes uses this metric width as the advance after the character.
            fontMapEntry.width[i] = myFM.charWidth(currentChar) ;
                
            // Resets every pixel to fillc so the previous glyph cannot leak into this glyph's
            // pixel lists.
            Arrays.fill(data, fillc) ;
            charBuffer[0] = currentChar ;
            imageHolder.getGraphics().drawChars(charBuffer, 0, 1, offset, baseline) ;
                
            // Find all "free" pixels that are touching text color.
            int lasti = data.length-imageWidth-1 ;

            int dimx = imageWidth;
            // j starts on the second row and stops before the last, so all eight neighbor reads
            // stay inside the array; at the edge columns, j-1 and j+1 reach the adjacent row.
            for (int j = dimx + 1; j < lasti; j++) {
                // Empty space
                if (data[j] == fillc) {
                    // A background pixel touching any glyph pixel becomes bdc. As long as bdc
                    // differs from edgeColorRGB, these marks are not read as glyph by later tests,
                    // so the outline stays one pixel wide.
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

            cpc = 0;
            opc = 0;
            // Each scratch pixel is classified: edgeColorRGB is a glyph pixel, bdc an outline
            // pixel, and any other value is dropped. x and y are narrowed to bytes, so only
            // coordinates 0 to 255 read back unchanged.
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWidth; x++) {
                    if (data[y * dimx + x] == edgeColorRGB ) {
                        cpx[cpc] = (byte)x;
                        cpy[cpc] = (byte)y;
                        cpc++;
                    } else {
                        if (data[y * dimx + x] == bdc ) {
                            opx[opc] = (byte)x;
                            opy[opc] = (byte)y;
                            opc++;
                        } // if
                    } // if
                } // for
            } // for
            
            // Copies only the counted pixels, so each array's length is the glyph's pixel count
            // and a blank character gets empty arrays.
            fontMapEntry.charpixx[i] = new byte[cpc];
            System.arraycopy(cpx, 0, fontMapEntry.charpixx[i], 0, cpc);

            fontMapEntry.charpixy[i] = new byte[cpc];
            System.arraycopy(cpy, 0, fontMapEntry.charpixy[i], 0, cpc);

            fontMapEntry.outpixx[i] = new byte [opc];
            System.arraycopy(opx, 0, fontMapEntry.outpixx[i], 0, opc);

            fontMapEntry.outpixy[i] = new byte [opc];
            System.arraycopy(opy, 0, fontMapEntry.outpixy[i], 0, opc);

        } // for

        return fontMapEntry;

    } // createFontMapEntry
    
    
    /**
     * This method draws the string characters to the passed IImageHolder object.
     */
    @Override
    protected void drawBytes(char[] charArray, int offs, int len,
            IImageHolder imageHolder, int ox, int oy,
            int mainColorRGB, int outlineColorRGB) {

        int position, imageWidth, nPos, pxstr, scnstr;
        int dx;

        imageWidth = imageHolder.getWidth();
        nPos = offs + len;
        pxstr = imageHolder.getPixelStride();
        scnstr = imageHolder.getScanlineStride();
        
        // position is the index of the glyph cell's top-left corner, height rows above oy. For
        // example, ox 4, oy 20, height 10, pxstr 1, scnstr 256 and offset 0 give 4 + 10*256 =
        // 2564.
        position = ox * pxstr;
        position += (oy - height) * scnstr ;
        position += imageHolder.getOffset() ;
        // dx tracks the right end of the current glyph and is used only for the horizontal check.
        dx = ox;
        
        Object data = imageHolder.getImageArray();
        
        IImageHolder.BufferedImageType datatype = imageHolder.getType();

        // Only these three raster types are handled; for any other type nothing is written.
        if (datatype == IImageHolder.BufferedImageType.INT_COLOR) {
            int[] array = (int[])data;

            for (int pos = offs; pos < nPos; pos++) {
                PrivateFontMapEntry fontMapEntry = (PrivateFontMapEntry) fontMap.getFontMapEntry(charArray[pos]);

                // The low byte selects the glyph within the entry the font map returns for the
                // full character.
                int charcount = charArray[pos]&0xff;

                int glyphwidth = fontMapEntry.width[charcount];
                byte[] charpixx = fontMapEntry.charpixx[charcount];
                byte[] charpixy = fontMapEntry.charpixy[charcount];
                byte[] charoutpx = fontMapEntry.outpixx[charcount];
                byte[] charoutpy = fontMapEntry.outpixy[charcount];

                // A glyph is drawn only if its right end stays below imageWidth and its left end
                // is not negative. For example, ox -3 and width 7 make dx 4, and 4 >= 7 fails, so
                // the glyph is skipped.
                dx += glyphwidth;

                // Writes run unchecked first. If one index leaves the array, the catch block
                // repaints the whole glyph and skips pixels outside it, so glyphs crossing the top
                // or bottom are clipped.
                try {
                    if (dx < imageWidth && dx >= glyphwidth) {
                        // A scratch pixel is either glyph or outline, never both, so the two loops
                        // never write the same pixel.
                        for (int k = 0; k < charpixx.length; k++)
                            array[position+(charpixy[k]&0xff)*scnstr+(charpixx[k]&0xff)] = mainColorRGB;

                        for (int k = 0; k < charoutpx.length; k++)
                            array[position+(charoutpy[k]&0xff)*scnstr+(charoutpx[k]&0xff)] = outlineColorRGB;
                    }

                } catch(ArrayIndexOutOfBoundsException e) {
                    for (int k = 0; k < charpixx.length; k++) {
                        int p = position + (charpixy[k]&0xff)*scnstr + (charpixx[k]&0xff) ;
                        if (p < 0 || p >= array.length)
                            continue ;
                        array[p] = mainColorRGB;
                    } // for

                    for (int k = 0; k < charoutpx.length; k++) {
                        int p = position + (charoutpy[k]&0xff)*scnstr+(charoutpx[k]&0xff) ;
                        if (p < 0 || p >= array.length)
                            continue ;
                        array[p] = outlineColorRGB;
                    } // for
                } // try
                // Advances even for skipped glyphs so later characters keep their place.
                position += glyphwidth;
            } // for
        } else if (datatype == IImageHolder.BufferedImageType.BYTE_GRAYSCALE) {
            // This path ignores the color arguments: glyph pixels become 0xff and outline pixels
            // 0x00.
            byte[] array = (byte[])data;

            for (int pos = offs; pos < nPos; pos++) {
                PrivateFontMapEntry fontMapEntry = (PrivateFontMapEntry) fontMap.getFontMapEntry(charArray[pos]);
                
                int charcount = charArray[pos]&0xff;
  
                int glyphwidth = fontMapEntry.width[charcount];
                byte[] charpixx = fontMapEntry.charpixx[charcount];
                byte[] charpixy = fontMapEntry.charpixy[charcount];
                byte[] charoutpx = fontMapEntry.outpixx[charcount];
                byte[] charoutpy = fontMapEntry.outpixy[charcount];

                dx += glyphwidth;

                try {
                    if (dx < imageWidth && dx >= glyphwidth) {
                        for (int k = 0; k < charpixx.length; k++)
                            array[position + (charpixy[k]&0xff)*scnstr + (charpixx[k]&0xff) ] = (byte) 0xff;

                        for (int k = 0; k < charoutpx.length; k++)
                            array[position + (charoutpy[k]&0xff)*scnstr + (charoutpx[k]&0xff) ] = 0x00;
                    }
                        
                } catch(ArrayIndexOutOfBoundsException e) {
                    for (int k = 0; k < charpixx.length; k++) {
                        int p = position + (charpixy[k]&0xff)*scnstr + (charpixx[k]&0xff) ;
                        if (p < 0 || p >= array.length)
                            continue ;
                        array[p] = (byte) 0xff;
                    } // for

                    for (int k = 0; k < charoutpx.length; k++) {
                        int p = position + (charoutpy[k]&0xff)*scnstr + (charoutpx[k]&0xff) ;
                        if (p < 0 || p >= array.length)
                            continue ;
                        array[p] = 0x00;
                    } // for
                } // try

                position += glyphwidth;
            } // for
        } else if (datatype == IImageHolder.BufferedImageType.BYTE_INTERLEAVED_RGB) {
            byte[] array = (byte[])data;
            
            // Colors are split into bytes once per call and written in R, G, B order at
            // consecutive indices.
            Color mainC = new Color(mainColorRGB);
            byte mainR = (byte)(mainC.getRed()&0xff);
            byte mainG = (byte)(mainC.getGreen()&0xff);
            byte mainB = (byte)(mainC.getBlue()&0xff);
            
            Color outlineC = new Color(outlineColorRGB);
            byte outlineR = (byte)(outlineC.getRed()&0xff);
            byte outlineG = (byte)(outlineC.getGreen()&0xff);
            byte outlineB = (byte)(outlineC.getBlue()&0xff);

            for (int pos = offs; pos < nPos; pos++) {
                PrivateFontMapEntry fontMapEntry = (PrivateFontMapEntry) fontMap.getFontMapEntry(charArray[pos]);
                
                int charcount = charArray[pos]&0xff;

                int glyphwidth = fontMapEntry.width[charcount];
                byte[] charpixx = fontMapEntry.charpixx[charcount];
                byte[] charpixy = fontMapEntry.charpixy[charcount];
                byte[] charoutpx = fontMapEntry.outpixx[charcount];
                byte[] charoutpy = fontMapEntry.outpixy[charcount];

                dx += glyphwidth;

                try {
                    if (dx < imageWidth && dx >= glyphwidth) {
                        for (int k = 0; k < charpixx.length; k++) {
                            // Here x is scaled by the pixel stride to reach the pixel's first
                            // byte.
                            int indx = position + (charpixy[k]&0xff)*scnstr + (charpixx[k]&0xff)*pxstr ;
                            array[indx] = mainR;
                            array[indx+1] = mainG;
                            array[indx+2] = mainB;
                        } // for

                        for (int k = 0; k < charoutpx.length; k++) {
                            int indx = position + (charoutpy[k]&0xff)*scnstr + (charoutpx[k]&0xff)*pxstr ;
                            array[indx] = outlineR;
                            array[indx+1] = outlineG;
                            array[indx+2] = outlineB;
                        } // for
                    }
                } catch(ArrayIndexOutOfBoundsException e) {
                    
                    for (int k = 0; k < charpixx.length; k++) {
                        int indx = position + (charpixy[k]&0xff)*scnstr + (charpixx[k]&0xff)*pxstr ;
                        // A pixel is skipped unless all three of its bytes lie inside the array.
                        if (indx < 0 || (indx+2) >= array.length)
                            continue ;
                        array[indx] = mainR;
                        array[indx+1] = mainG;
                        array[indx+2] = mainB;
                    } // for

                    for (int k = 0; k < charoutpx.length; k++) {
                        int indx = position + (charoutpy[k]&0xff)*scnstr + (charoutpx[k]&0xff)*pxstr ;
                        if (indx < 0 || (indx+2) >= array.length)
                            continue ;
                        array[indx] = outlineR;
                        array[indx+1] = outlineG;
                        array[indx+2] = outlineB;
                    } // for
                } // try

                // Advance is scaled by the pixel stride, unlike in the int and grayscale paths.
                position += glyphwidth*pxstr ;
            } // for
        } // if datatype==BufferedImageType.BYTE_INTERLEAVED_RGB

    } // drawBytes

} // class OutlineFontSmall
