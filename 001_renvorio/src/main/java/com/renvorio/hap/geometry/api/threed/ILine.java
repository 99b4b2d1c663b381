package com.renvorio.hap.geometry.api.threed;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public interface ILine {

	/**
	 * Get the point of the line at the 0 position.<br>
	 * This point is guaranteed not to be null.<br>
	 * This will always be returned as an included point
	 */
	public Point3d getPoint0();

	/**
	 * Parametric point: lambda 0 gives getPoint0 and, for a two-point line, lambda 1 gives the
	 * second point.
	 */
	public Point3d getPoint(double lambda);

	/**
	 * Get the direction part of this line
	 */
	public Vector3d getDirection();

	/**
	 * Returns true if from creation this line is a line segment, not a line
	 */
	public boolean islineSegment();

	/**
	 * Get the intersection point of this line with another line<br>
	 * If the lines are coincident or parallel null will be returned<br>
	 * If the lines do not intersect within the range of any line-segment also null will be returned 
	 */
	public Point3d intersect(ILine otherLine);

	/**
	 * Get the parametric lambda value for the point.<br>
	 * If this returns a lambda value between 0.0 and 1.0, then this point lies between the two points which define this line
	 */
	public Double getParametric(final Point3d point);

}
