package com.renvorio.hap.geometry.api.threed;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A plane is a flat, two-dimensional surface that extends infinitely far.
 */
public interface IProjectionPlane extends IPlane
{
    /**
     * @return The U component vector of the plane
     */
    public Vector3d getVectorU();

    /**
     * @return The V component vector of the plane
     */
    public Vector3d getVectorV();

    /**
     * @return The origin of plane
     */
    public Point3d getOrigin();

    /**
     * Project a Point3d to the internal width and height coordinates
     * 
     * @param x
     * @param y
     * @param z
     * @return real position
     */
    public Point2d projectPoint(double x, double y, double z);
}
