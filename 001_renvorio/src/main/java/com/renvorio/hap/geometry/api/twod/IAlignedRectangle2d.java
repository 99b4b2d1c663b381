/*
 * Extends the convex polygon contract with the two corner points that define a rectangle.
 */
package com.renvorio.hap.geometry.api.twod;

import javax.vecmath.Point2d;

public interface IAlignedRectangle2d extends IConvexPolygon2d {

	public Point2d getTopLeft();

	public Point2d getBottomRight();

}
