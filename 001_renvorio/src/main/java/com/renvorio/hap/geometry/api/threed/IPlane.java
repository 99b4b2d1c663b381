package com.renvorio.hap.geometry.api.threed;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A plane is a flat, two-dimensional surface that extends infinitely far.
 */
public interface IPlane
{
    /**
     * @return The normal vector of the plane
     */
    public Vector3d getNormal();

    /**
     * Calculate the intersection with a line
     * 
     * @param line
     *            The line
     * @return The point of the intersection of this solution
     */
    public Point3d intersect(ILine line);

    /**
     * @param point
     *            the point
     * @return The distance between the given point and the plane
     */
    public double distance(Point3d point);

    /**
     * Test, if the given point is inside of the plane
     * 
     * @param point
     *            the point to test
     * @param tolerance
     *            the allowed deviation
     * @return true if the point lies in the plane within the tolerance
     */
    public boolean isInPlane(Point3d point, double tolerance);
}
