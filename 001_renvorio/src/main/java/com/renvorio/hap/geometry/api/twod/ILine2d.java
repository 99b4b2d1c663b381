package com.renvorio.hap.geometry.api.twod;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

public interface ILine2d {

	/**
	 * Intersection point of this line and another line<br>
	 * This does not consider the line segments - that is left to the user as required<br>
	 * Null is returned when the two lines are parallel - this includes the case where the two lines are coincident<br>
	 * It is the responsibility of the user to take action on the test of parallel or not - this function will not arbitrarily assign an interesting intersection point for domain specific reasons<br>
	 * e.g. LineX.intersect(LineX) would not return LineX.getPoint0()<br>
	 * 
	 * @param otherLine
	 * @return null if it does not intersect
	 */
	public Point2d intersect(ILine2d otherLine);

	/**
	 * @return the first point from which the line was created<br>
	 *    This is guaranteed to be non-null
	 */
	public Point2d getPoint0();

	/**
	 * @return the second point from which the line was created<br>
	 *    This is guaranteed to be non-null
	 */
	public Point2d getPoint1();

	/**
	 * Parametric point on the line: lambda 0 gives point0 and lambda 1 gives point1 when the
	 * direction is (point1 - point0).
	 */
	public Point2d getPoint(double lambda);

	/**
	 * Get the direction this line defines<br>
	 * This might or might not be the vector (point1 - point0), depending on the implementation<br>
	 * but it should always be a vector scaled by some factor of (point1 - point0)
	 */
	public Vector2d getDirection();

	/**
	 * Returns true if from creation this line is a line segment, not a line
	 */
	public boolean isLineSegment();

	/**
	 * Only meaningful for segments: says whether the end point belongs to the segment.
	 */
	public boolean isPoint0Included();

	public boolean isPoint1Included();

	/**
	 * Get the shortest distance from a point to the line
	 */
	public double distanceToPoint(Point2d point);

}
