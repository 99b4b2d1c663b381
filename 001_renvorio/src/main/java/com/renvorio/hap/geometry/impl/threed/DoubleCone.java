/*
 * Intersects a line with two baseless cones placed along orientation entry 2, each half the
 * height, and joins their hit lists with the bottom cone first. radius and height are kept as
 * fields for building the cones. The point-and-direction variant returns null.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;

import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * A double cone, intersected as two cones without base that meet at the
 * center.
 */
public class DoubleCone extends Shape3d
{
    private double radius;

    private double height;

    public DoubleCone(Point3d center, double radius, double height,
        List<Vector4d> orientation)
    {
        super(center, orientation, new Vector3d(1, 1, 1));
        this.radius = radius;
        this.height = height;
    }

    @Override
    public List<Point3d> intersect(ILine line)
    {
        double halfHeight = height * 0.5;

        Vector4d normal = new Vector4d(orientation.get(2));
        normal.normalize();
        // Example: a center at the origin, axis (0,0,1,0) and height 4 give normal (0,0,-2,0), a
        // bottom apex at (0,0,-2) and a top apex at (0,0,2), each cone 2 high.
        normal.scale(-halfHeight);

        Point3d bottomCenter = new Point3d(center.x + normal.x, center.y
            + normal.y, center.z + normal.z);
        Cone bottomCone = new Cone(bottomCenter, radius, halfHeight,
            orientation, false);
        List<Point3d> solution = bottomCone.intersect(line);

        // temporarily flip the axis for the top cone, restored afterwards
        Vector4d wvec = new Vector4d(orientation.get(2));
        // The shared list entry holds the negated offset only while the top cone is built and
        // intersected, and is then put back.
        orientation.set(2, normal);

        Point3d topCenter = new Point3d(center.x - normal.x, center.y
            - normal.y, center.z - normal.z);
        Cone topCone = new Cone(topCenter, radius, halfHeight, orientation,
            false);
        List<Point3d> solutionTop = topCone.intersect(line);

        orientation.set(2, wvec);

        for (Point3d point : solutionTop)
        {
            solution.add(point);
        }

        return solution;
    }

    @Override
    public List<Point3d> intersect(Point3d point, Vector3d direction, ILine line)
    {
        return null;
    }
}
