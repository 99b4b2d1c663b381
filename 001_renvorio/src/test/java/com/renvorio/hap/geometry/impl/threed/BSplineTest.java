/*
 * Checks that a B-spline built over a zigzag of control points is resampled into points spaced
 * evenly along the curve, and that an order above the point count still gives a usable curve. Both
 * tests share the control points made by zigzag.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BSplineTest {

    /**
     * Builds n points with x stepping by 2 and y alternating between 0 and 4, so zigzag(5) runs
     * (0,0), (2,4), (4,0), (6,4), (8,0).
     */
    static PolyLine zigzag(int n) {
        PolyLine line = new PolyLine();
        for (int i = 0; i < n; i++) {
            line.add(2 * i, (i % 2) * 4, 0);
        }
        return line;
    }

    @Test
    void sampledCurveRunsFromFirstToLastPointInEvenSteps() {
        PolyLine curve = new PolyLine();
        // A stray point goes in first. The check at index 0 then fails unless the sampler drops
        // what the target already held, because a leftover (99,99) sums to 198.
        curve.add(99, 99, 99);
        new BSpline(zigzag(5), 3).getConstantSampledCurve(curve, 1f, 1f, 0.01f);
        int n = curve.getCount();
        assertTrue(n > 10);
        assertEquals(0f, curve.xPoint[0] + curve.yPoint[0]);
        assertEquals(8f, curve.xPoint[n - 1]);
        // The last step is left out because it can be shorter than 1 when the curve length is not
        // a whole multiple of the step.
        for (int i = 1; i < n - 1; i++) {
            double step = Math.hypot(curve.xPoint[i] - curve.xPoint[i - 1], curve.yPoint[i] - curve.yPoint[i - 1]);
            assertEquals(1.0, step, 0.011);
        }
    }

    @Test
    void orderAboveThePointCountFallsBackToThatCount() {
        // three points with order 4 make a quadratic Bezier curve; its middle point is (2,2)
        PolyLine curve = new PolyLine();
        new BSpline(zigzag(3), 4).getConstantSampledCurve(curve, 1f, 0.1f, 0.001f);
        boolean middle = false;
        for (int i = 0; i < curve.getCount(); i++) {
            middle |= Math.abs(curve.xPoint[i] - 2) < 0.05 && Math.abs(curve.yPoint[i] - 2) < 0.05;
        }
        assertTrue(middle);
    }
}
