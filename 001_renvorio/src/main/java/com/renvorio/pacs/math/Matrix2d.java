package com.renvorio.pacs.math;

import javax.vecmath.Point2d;
import javax.vecmath.SingularMatrixException;
import javax.vecmath.Vector2d;

/**
 * A 2x2 matrix of doubles with in-place operations.
 */
public class Matrix2d
{
  /**
   * Shared mutable instance: every method here mutates in place, so calling set, mul or invert on
   * a shared constant changes it for all users. Copy it first with new Matrix2d(identity).
   */
  public static final Matrix2d identity = new Matrix2d(1.0, 0.0, 0.0, 1.0);

  /**
   * Orientation constants in row-major order (m00, m01, m10, m11). trafoRotL maps (x,y) to (y,-x),
   * and trafoRotR maps (x,y) to (-y,x). trafoUnity holds the same values as identity.
   */
  public static final Matrix2d trafoFlipH = new Matrix2d( 1, 0, 0, -1);
  public static final Matrix2d trafoFlipV = new Matrix2d(-1, 0, 0,  1);
  public static final Matrix2d trafoRotL  = new Matrix2d( 0, 1,-1,  0);
  public static final Matrix2d trafoRotR  = new Matrix2d( 0,-1, 1,  0);
  public static final Matrix2d trafoRot180= new Matrix2d(-1, 0, 0, -1);
  public static final Matrix2d trafoUnity = new Matrix2d( 1, 0, 0,  1);

  /**
   * The first matrix element in the first row.
   */
  public double m00;

  /**
   * The second matrix element in the first row.
   */
  public double m01;

  /**
   * The first matrix element in the second row.
   */
  public double m10;

  /**
   * The second matrix element in the second row.
   */
  public double m11;

  /**
   * Constructs a new transform matrix, initialized to the identity matrix.
   */
  public Matrix2d()
  {
    setIdentity();
  }

  /**
   * Constructs a new transform matrix from the specified elements.
   * 
   * @param e00 the first row first col value
   * @param e01 the first row second col value
   * @param e10 the second row first col value
   * @param e11 the second row second col value
   */
  public Matrix2d(double e00, double e01, double e10, double e11)
  {
    m00 = e00;
    m01 = e01;
    m10 = e10;
    m11 = e11;
  }

  /**
   * Constructs a new transform matrix, using the specified array.
   * 
   * @param   elements   Matrix2d element array (row-major order)
   */
  public Matrix2d(double[] elements)
  {
    // Only indices 0..3 are read, in row-major order. Extra entries are ignored, and a shorter
    // array throws ArrayIndexOutOfBoundsException.
    m00 = elements[0];
    m01 = elements[1];

    m10 = elements[2];
    m11 = elements[3];
  }

  /**
   * Constructs a new Matrix2d, using the specified Matrix2d.
   * 
   * @param   m1   Source matrix
   */
  public Matrix2d(Matrix2d m1)
  {
    m00 = m1.m00;
    m01 = m1.m01;

    m10 = m1.m10;
    m11 = m1.m11;
  }

  /**
   * Adds a scalar to each element of this matrix.
   * 
   * @param   s   scalar to add
   */
  public void add(double s)
  {
    m00 += s;
    m01 += s;

    m10 += s;
    m11 += s;
  }

  /**
   * Sets this matrix to the elements of m1 each increased by s.
   * 
   * @param   s   scalar to add
   * @param   m1   source matrix
   */
  public void add(double s, Matrix2d m1)
  {
    m00 = s + m1.m00;
    m01 = s + m1.m01;

    m10 = s + m1.m10;
    m11 = s + m1.m11;
  }

  /**
   * Adds matrix m1 to this matrix.
   * 
   * @param   m1   source matrix
   */
  public void add(Matrix2d m1)
  {
    m00 += m1.m00;
    m01 += m1.m01;

    m10 += m1.m10;
    m11 += m1.m11;
  }

  /**
   * Sets this matrix to the sum of m1 and m2.
   * 
   * @param   m1   first summand
   * @param   m2   second summand
   */
  public void add(Matrix2d m1, Matrix2d m2)
  {
    m00 = m1.m00 + m2.m00;
    m01 = m1.m01 + m2.m01;

    m10 = m1.m10 + m2.m10;
    m11 = m1.m11 + m2.m11;
  }

  /**
   * Returns the determinant of this matrix.
   * 
   * @return   determinant of transform
   */
  public double determinant()
  {
    // For example, [[2,1],[4,3]] gives 2*3 - 1*4 = 2. Zero means the matrix has no inverse.
    return (m00 * m11 - m01 * m10);
  }

  /**
   * Compares this Matrix2d object with m1, allowing each element to differ by at most eps.
   * 
   * @param m1 the Matrix2d to be compared to this Matrix2d 
   * @param eps the maximum allowed difference per element
   * @return true if equal within eps, false otherwise
   */
  public boolean epsilonEquals(Matrix2d m1, double eps)
  {
    // Checks each element separately against the absolute tolerance eps, with no relative scaling.
    // A NaN element never compares equal.
    return Math.abs(m00 - m1.m00) <= eps && Math.abs(m01 - m1.m01) <= eps 
             && Math.abs(m10 - m1.m10) <= eps && Math.abs(m11 - m1.m11) <= eps;
  }

  /**
   * Compares this Matrix2d object with m1 for equality
   * If the parameter of m1 is null, return false.
   * 
   * @param m1 the Matrix2d to be compared to this Matrix2d 
   * @return true if equal, false otherwise
   */
  public boolean equals(Matrix2d m1)
  {
    // This overloads equals(Object) rather than overriding it, and hashCode is not overridden.
    // Hash-based collections and Object-typed calls therefore use identity comparison.
    if (m1 == null) {
      return false;
    }
    if (this == m1) {
      return true;
    }
    // Uses exact double comparison. Because of ==, 0.0 equals -0.0 and NaN never equals anything.
    return (m00 == m1.m00 && m01 == m1.m01 && 
            m10 == m1.m10 && m11 == m1.m11);
  }

  /**
   * Retrieves the value at the specified row and column of this matrix.
   * 
   * @param row the row number to be retrieved (zero indexed)
   * @param column the column number to be retrieved (zero indexed)
   * @return the 1d-value of the indexed element (m00, m01, m10, m11)
   */
  public double getElement(int row, int column)
  {
    // Any row other than 0, and any column other than 0, is treated as 1. No index is ever
    // rejected.
    if (row == 0) {
      return (column == 0 ? m00 : m01);
    } 
    else { // (row == 1)
      return (column == 0 ? m10 : m11);
    }
  }

  /**
   * Inverts the current Matrix2d in-place.
   */
  public void invert()
  {
    double det = determinant();
    // Only an exact zero determinant is rejected. A near-singular matrix is inverted and may
    // produce very large values.
    if (det != 0) {
      // Uses the adjugate divided by the determinant. For [[2,1],[4,3]] with det 2, this gives
      // [[1.5,-0.5],[-2,1]]. All four results go into temporaries first, because m00 and m11 are
      // each needed after the other has changed.
      double e00 = m11 / det;
      double e01 = -m01 / det;
      double e10 = -m10 / det;
      double e11 = m00 / det;
      m00 = e00;
      m01 = e01;
      m10 = e10;
      m11 = e11;
    } else
      throw new SingularMatrixException();
  }

  /**
   * Sets this matrix to the inverse of matrix m1.
   * 
   * @param m1 the matrix to be inverted
   */
  public void invert(Matrix2d m1)
  {
    set(m1);
    // The copy runs first, so if m1 is singular this matrix already holds m1's values when the
    // exception is thrown.
    invert();
  }

  /**
   * Multiplies each element of this Matrix2d by a scalar.
   * 
   * @param s the constant scalar that multiplies the matrix elements
   */
  public void mul(double s)
  {
    m00 *= s;
    m01 *= s;

    m10 *= s;
    m11 *= s;
  }

  /**
   * Multiplies m1 by a scalar and places the result into this matrix.
   * 
   * @param s the constant scalar to multiply m1
   * @param m1 the Matrix2d to be scalar multiplied
   */
  public void mul(double s, Matrix2d m1)
  {
    set(m1);
    mul(s);
  }

  /**
   * Multiply this matrix by matrix m2 inplace.
   * @param m2 the right hand side factor
   */
  public void mul(Matrix2d m2)
  {
    // Computes this * m2, with m2 on the right. Temporaries let m2 be this same object without
    // reading elements that were already overwritten.
    double e00 = m00 * m2.m00 + m01 * m2.m10;
    double e01 = m00 * m2.m01 + m01 * m2.m11;

    double e10 = m10 * m2.m00 + m11 * m2.m10;
    double e11 = m10 * m2.m01 + m11 * m2.m11;

    set(e00, e01, e10, e11);
  }

  /**
   * Multiply matrix m1 by matrix m2 and place the result into this matrix.
   * @param m1 the left hand side factor
   * @param m2 the right hand side factor
   */
  public void mul(Matrix2d m1, Matrix2d m2)
  {
    // Temporaries make it safe for m1 or m2 to be this object.
    double e00 = m1.m00 * m2.m00 + m1.m01 * m2.m10;
    double e01 = m1.m00 * m2.m01 + m1.m01 * m2.m11;

    double e10 = m1.m10 * m2.m00 + m1.m11 * m2.m10;
    double e11 = m1.m10 * m2.m01 + m1.m11 * m2.m11;

    set(e00, e01, e10, e11);
  }

  /**
   * Sets this Matrix2d to its negative.
   */
  public void negate()
  {
    m00 = -m00;
    m01 = -m01;

    m10 = -m10;
    m11 = -m11;
  }

  /**
   * Sets the value of this matrix to the negative of Matrix2d m1.
   * 
   * @param m1 the source matrix
   */
  public void negate(Matrix2d m1)
  {
    set(m1);
    negate();
  }

  /**
   * Sets this Matrix2d to the value of Matrix2d m1.
   * 
   * @param m1 the new matrix
   */
  public void set(Matrix2d m1)
  {
    m00 = m1.m00;
    m01 = m1.m01;

    m10 = m1.m10;
    m11 = m1.m11;
  }

  /**
   * Sets the value of this matrix to the double value components specified.
   * 
   * @param e00 the first row first col value
   * @param e01 the first row second col value
   * @param e10 the second row first col value
   * @param e11 the second row second col value
   */
  public void set(double e00, double e01, double e10, double e11)
  {
    m00 = e00;
    m01 = e01;

    m10 = e10;
    m11 = e11;
  }

  /**
   * Sets the value of this matrix to the double value components specified.
   * 
   * @param elements   the array holding the matrix components.
   */
  public void set(double[] elements)
  {
    m00 = elements[0];
    m01 = elements[1];

    m10 = elements[2];
    m11 = elements[3];
  }

  /**
   * Sets the value of this matrix to a scaled identity matrix.
   * 
   * @param s the scale value of the identity matrix
   */
  public void set(double s)
  {
    m00 = s;
    m01 = 0;

    m10 = 0;
    m11 = s;
  }

  /**
   * Set this transformation matrix to the identity matrix.
   */
  public void setIdentity()
  {
    m00 = 1.0;
    m01 = 0.0;

    m10 = 0.0;
    m11 = 1.0;
  }

  public boolean isIdentity()
  {
    return m00 == 1.0 && m01 == 0.0 && m10 == 0.0 && m11 == 1.0;
  }

  /**
   * Sets this Matrix2d to all zeros.
   */
  public void setZero()
  {
    m00 = 0;
    m01 = 0;

    m10 = 0;
    m11 = 0;
  }

  /**
   * Subtracts matrix m1 from this matrix.
   * 
   * @param m1 the matrix to be subtracted
   */
  public void sub(Matrix2d m1)
  {
    m00 -= m1.m00;
    m01 -= m1.m01;

    m10 -= m1.m10;
    m11 -= m1.m11;
  }

  /**
   * Subtracts matrix m2 from matrix m1 and places the result into this matrix.
   * 
   * @param m1 the matrix to be subtracted from
   * @param m2 the matrix to be subtracted
   */
  public void sub(Matrix2d m1, Matrix2d m2)
  {
    set(m1);
    // Passing m2 == this always yields zero, because set(m1) overwrites this before the
    // subtraction.
    sub(m2);
  }

  /**
   * Transpose this matrix in place.
   */
  public void transpose()
  {
    // Only the off-diagonal pair is swapped, since the diagonal stays in place.
    double temp;

    temp = m10;
    m10 = m01;
    m01 = temp;
  }

  /**
   * Sets the value of this matrix to the transpose of matrix m1.
   * 
   * @param m1 the source matrix to be transposed
   */
  public void transpose(Matrix2d m1)
  {
    set(m1);
    transpose();
  }

  /**
   * Transform the point <code>p</code>, storing
   * the result back into <code>p</code>.
   * 
   * @param p   in: original point, out: transformed point.
   */
  public void transform(double[] p)
  {
    // Computes p' = M * p as a column vector. The old p[0] is still needed for y, which is why the
    // writes come last. Entries beyond index 1 are left untouched.
    double x = m00 * p[0] + m01 * p[1];
    double y = m10 * p[0] + m11 * p[1];

    p[0] = x;
    p[1] = y;
  }

  /**
   * Transform the point <code>p</code>, storing
   * the result back into <code>p</code>.
   * 
   * @param p   in: original point, out: transformed point.
   */
  public void transform(Point2d p)
  {
    // Point and vector transform the same way, because a 2x2 matrix has no translation part.
    double x = m00 * p.x + m01 * p.y;
    double y = m10 * p.x + m11 * p.y;

    p.x = x;
    p.y = y;
  }

  /**
   * Transform the vector <code>p</code>, storing
   * the result back into <code>p</code>.
   * 
   * @param p   in: original vector, out: transformed vector.
   */
  public void transform(Vector2d p)
  {
    double x = m00 * p.x + m01 * p.y;
    double y = m10 * p.x + m11 * p.y;

    p.x = x;
    p.y = y;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(m00).append("/").append(m01); 
    sb.append(" ");
    sb.append(m10).append("/").append(m11);
    return sb.toString();
  }

  public boolean swappedCoordinates()
  {
    // This is true when any off-diagonal element is nonzero. For the constants above, that means
    // the quarter rotations, which exchange x and y. A general rotation also returns true.
    return !(m10 == 0 && m01 == 0);
  }
}
