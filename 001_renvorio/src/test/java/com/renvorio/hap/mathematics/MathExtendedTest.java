/*
 * Checks MathExtended's solvers: quadratic, 2x2 and 3x3 linear, and a 2x2 nonlinear system. It
 * also checks the least-squares line fit, rounding up to a multiple, and building an orthonormal
 * set around a direction.
 */
package com.renvorio.hap.mathematics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class MathExtendedTest {

	@Test
	void solvesEquations() {
		// x² - 3x + 2 has roots 1 and 2, returned in ascending order.
		assertArrayEquals(new double[] { 1, 2 }, MathExtended.solveQuadraticEquation(1, -3, 2), 1e-12);
		// A double root comes back twice.
		assertArrayEquals(new double[] { 1, 1 }, MathExtended.solveQuadraticEquation(1, -2, 1), 1e-12);
		// With a = 0 the equation is 2x + 4 = 0, giving the single root -2.
		assertArrayEquals(new double[] { -2 }, MathExtended.solveQuadraticEquation(0, 2, 4), 1e-12);
		// x² + 1 has no real roots, and 0x + 1 = 0 has no solution; both give null.
		assertNull(MathExtended.solveQuadraticEquation(1, 0, 1));
		assertNull(MathExtended.solveQuadraticEquation(0, 0, 1));
		// The coefficients are row-major, x + y = 3 and x - y = 1, giving x = 2 and y = 1.
		assertArrayEquals(new double[] { 2, 1 }, MathExtended.solveLinaerSystem2by2(new double[] { 1, 1, 1, -1 }, new double[] { 3, 1 }), 1e-12);
		// The determinant is 1*4 - 2*2 = 0, so the result is null.
		assertNull(MathExtended.solveLinaerSystem2by2(new double[] { 1, 2, 2, 4 }, new double[] { 3, 1 }));
		// x + y = 3, y + z = 5 and x + z = 4 give 1, 2, 3.
		assertArrayEquals(new double[] { 1, 2, 3 }, MathExtended.solveLinearSystem3by3(new double[] { 1, 1, 0, 0, 1, 1, 1, 0, 1 }, new double[] { 3, 5, 4 }), 1e-12);
		// x + y = 5, xy = 6
		double[][] xy = MathExtended.solveNonLinearSystem2by2(new double[] { 1, 1, 0, 0, 0, 1 }, new double[] { 5, 6 });
		// Both orderings of the pair come back, one per row.
		assertArrayEquals(new double[] { 2, 3 }, xy[0], 1e-12);
		assertArrayEquals(new double[] { 3, 2 }, xy[1], 1e-12);
		// Each row holds the coefficients of x, y and xy. Here x = 0 and xy = -1 cannot both hold,
		// so the result is null.
		assertNull(MathExtended.solveNonLinearSystem2by2(new double[] { 1, 0, 0, 0, 0, 1 }, new double[] { 0, -1 }));
	}

	@Test
	void linearFitAndPad() {
		// y = 1 + 2x gives slope 2 and intercept 1. The third value is 1 here and -1 for the
		// falling line y = 3 - x, following the slope's sign as a correlation coefficient does.
		assertArrayEquals(new double[] { 2, 1, 1 }, MathExtended.linearFit(new double[] { 0, 1, 2, 3 }, new double[] { 1, 3, 5, 7 }), 1e-12);
		assertArrayEquals(new double[] { -1, 3, -1 }, MathExtended.linearFit(new double[] { 0, 1, 2 }, new double[] { 3, 2, 1 }), 1e-12);
		// Mismatched lengths, a null array and empty arrays each give null.
		assertNull(MathExtended.linearFit(new double[] { 1 }, new double[] { 1, 2 }));
		assertNull(MathExtended.linearFit(null, new double[] { 1 }));
		assertNull(MathExtended.linearFit(new double[0], new double[0]));
		// Values round up to a multiple of 16: 15 becomes 16, 17 becomes 32, and -17 moves towards
		// zero to -16.
		assertArrayEquals(new int[] { 16, 16, 32, -16 }, new int[] { MathExtended.pad(15, 16), MathExtended.pad(16, 16), MathExtended.pad(17, 16), MathExtended.pad(-17, 16) });
	}

	@Test
	void perpendicularSetIsOrthonormalForEveryAxisCase() {
		Vector3d[] directions = { new Vector3d(0, 0, 1), new Vector3d(1, 5, 2), new Vector3d(1, 1, 0) };
		for (Vector3d d : directions) {
			Vector3d[] set = MathExtended.getPerpendicularSet(d);
			for (int i = 0; i < 3; i++) {
				assertEquals(1.0, set[i].length(), 1e-12, d + " axis " + i);
				assertEquals(0.0, set[i].dot(set[(i + 1) % 3]), 1e-12, d + " axes " + i);
			}
			// The third vector's dot product with d equals |d|, so it is d normalised.
			assertEquals(d.length(), set[2].dot(d), 1e-12);
		}
	}
}
