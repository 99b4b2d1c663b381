package com.renvorio.hap.geometry.api.twod;

import javax.vecmath.Point2d;

public interface IConvexPolygon2d extends IPolygon2d {


	/**
	 * Get the area of the convex polygon<br>
	 * If the polygon is degenerate, the area will be zero<br>
	 * Must not return a negative area
	 */
	public double getArea();

	/**
	 * Get the mid-point of the convex polygon
	 */
	public Point2d getCentre();

	/**
	 * Get whether the given point is inside the convex region
	 */
	public boolean isInside(Point2d point);

	/**
	 * Clip an input convex region with a convex region<br>
	 * Knowledge of regionClip is implicit in the object
	 * @param regionClip
	 * @return The section of the region on which the inputs are both included<br>
	 *    This can be null of the two regions do not intersect
	 */
	public IConvexPolygon2d intersect(IConvexPolygon2d regionClip);

}
