/*
 * Checks Matrix2d's determinant, inversion, multiplication and transforms of points, vectors and
 * arrays, and the two quarter-turn constants. A singular matrix throws SingularMatrixException on
 * both ways of inverting.
 */
package com.renvorio.pacs.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.vecmath.Point2d;
import javax.vecmath.SingularMatrixException;
import javax.vecmath.Vector2d;

import org.junit.jupiter.api.Test;

class Matrix2dTest {

  @Test
  void determinantInverseAndTransform() {
    // Values are row-major, [[2,1],[4,3]], so the determinant is 6 - 4 = 2.
    Matrix2d m = new Matrix2d(2, 1, 4, 3);
    assertEquals(2.0, m.determinant());
    Matrix2d inverse = new Matrix2d();
    inverse.invert(m);
    // The inverse is (1/2)·[[3,-1],[-4,2]].
    assertTrue(inverse.equals(new Matrix2d(1.5, -0.5, -2, 1)), inverse.toString());
    inverse.mul(m);
    assertTrue(inverse.isIdentity());
    Point2d p = new Point2d(1, 1);
    m.transform(p);
    // (1,1) maps to (2+1, 4+3) = (3,7).
    assertEquals(new Point2d(3, 7), p);
    Vector2d v = new Vector2d(1, 2);
    Matrix2d.trafoRotL.transform(v);
    // trafoRotL maps (x,y) to (y,-x).
    assertEquals(new Vector2d(2, -1), v);
    double[] a = { 1, 0, 9 };
    Matrix2d.trafoRotR.transform(a);
    // trafoRotR maps (1,0) to (0,1). Only the first two array entries change, so the 9 stays.
    assertEquals("[0.0, 1.0, 9.0]", java.util.Arrays.toString(a));
  }

  @Test
  void singularMatrixCannotBeInverted() {
    // The determinant is 1*4 - 2*2 = 0.
    Matrix2d singular = new Matrix2d(1, 2, 2, 4);
    assertThrows(SingularMatrixException.class, singular::invert);
    Matrix2d target = new Matrix2d();
    assertThrows(SingularMatrixException.class, () -> target.invert(singular));
  }
}
