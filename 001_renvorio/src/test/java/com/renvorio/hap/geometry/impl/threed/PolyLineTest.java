/*
 * Checks PolyLine copying, appending, point reversal and length measurement, with and without z
 * scaling, and that the copy constructor carries the stored length.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PolyLineTest {

    @Test
    void addCopyReverseAndLength() {
        PolyLine line = new PolyLine(1, 1);
        line.add(0, 0, 0);
        line.add(3, 0, 2);
        line.add(3, 4, 2);
        PolyLine copy = new PolyLine();
        line.copyPointsTo(copy);
        copy.add(line);
        // copy holds line's three points twice. swappXYZ reverses their order, so x goes from
        // 0,3,3 to 3,3,0.
        copy.swappXYZ();
        assertEquals(6, copy.getCount());
        assertArrayEquals(new float[] { 3, 3, 0, 3, 3, 0 }, Arrays.copyOf(copy.getXPoints(), 6));
        assertArrayEquals(new float[] { 4, 0, 0, 4, 0, 0 }, Arrays.copyOf(copy.getYPoints(), 6));

        // Here the first segment measures sqrt(9 + 4). After setZScaled(false) it measures 5 =
        // sqrt(9 + 16), so the z step of 2 counts as 2 in one case and 4 in the other. The second
        // segment is 4 both times.
        line.updateLineLength(2);
        assertEquals(Math.sqrt(13) + 4, line.getLineLength(), 1e-5);
        line.setZScaled(false);
        line.updateLineLength(2);
        assertEquals(5 + 4, line.getLineLength(), 1e-5);
        assertEquals(9, new PolyLine(line).getLineLength(), 1e-5);
    }
}
