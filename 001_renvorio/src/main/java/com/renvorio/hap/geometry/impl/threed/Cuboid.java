/*
 * Intersects a line with a cuboid that spans -1 to 1 on each axis of its unit local frame; the
 * constructor halves the size, so the value handed to Shape3d is the half-extent per axis.
 * intersect tests the six face planes in order x, y, z, each pair at +1 then -1. It keeps every
 * parameter whose face point stays inside the square bounded by the other two axes. The list
 * therefore holds hits in that face order, not sorted along the line.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * Cuboid represents a normal cuboid centered within x,y,z-origin with size of
 * x,y,z in the range of [0,1].
 */
public class Cuboid extends Shape3d
{
    public Cuboid(Point3d center, Vector3d size, List<Vector4d> orientation)
    {
        super(center, orientation, new Vector3d(size.x * 0.5, size.y * 0.5,
            size.z * 0.5));
    }

    @Override
    public List<Point3d> intersect(Point3d point, Vector3d direction,
        ILine line)
    {
        // The capacity of 2 is only a hint: a line through an edge or corner passes the checks of
        // each face it touches and is added once per face.
        List<Point3d> solution = new ArrayList<Point3d>(2);

        intersectXaxis(point, direction, line, solution);
        intersectYaxis(point, direction, line, solution);
        intersectZaxis(point, direction, line, solution);

        return solution;
    }

    private void intersectXaxis(Point3d point, Vector3d direction, ILine line,
        List<Point3d> solution)
    {
        // These are unit half-extents; indices 1 and 2 bound y and z for the x faces.
        double halfSize[] = new double[] {
            1.0, 1.0, 1.0
        };

        // A direction with no x component never reaches an x face, and skipping it avoids a
        // division by zero.
        if (direction.x != 0.0)
        {
            // Example: point (0,0,0) with direction (2,0,0) gives delta 0.5 at x=+1, and the -1
            // face below gives -0.5.
            double delta = (+1.0 - point.x) / direction.x;
            Point3d intersect = pointOnLine(point, direction, delta);

            if (((-halfSize[1] <= intersect.y) && (intersect.y <= halfSize[1]))
                && ((-halfSize[2] <= intersect.z) && (intersect.z <= halfSize[2])))
            {
                solution.add(line.getPoint(delta));
            }
        }

        if (direction.x != 0.0)
        {
            double delta = (-1.0 - point.x) / direction.x;
            Point3d intersect = pointOnLine(point, direction, delta);

            if (((-halfSize[1] <= intersect.y) && (intersect.y <= halfSize[1]))
                && ((-halfSize[2] <= intersect.z) && (intersect.z <= halfSize[2])))
            {
                solution.add(line.getPoint(delta));
            }
        }
    }

    private void intersectYaxis(Point3d point, Vector3d direction, ILine line,
        List<Point3d> solution)
    {
        double halfSize[] = new double[] {
            1.0, 1.0, 1.0
        };

        if (direction.y != 0.0)
        {
            double delta = (+1.0 - point.y) / direction.y;
            Point3d intersect = pointOnLine(point, direction, delta);

            if (((-halfSize[0] <= intersect.x) && (intersect.x <= halfSize[0]))
                && ((-halfSize[2] <= intersect.z) && (intersect.z <= halfSize[2])))
            {
                solution.add(line.getPoint(delta));
            }
        }

        if (direction.y != 0.0)
        {
            double delta = (-1.0 - point.y) / direction.y;
            Point3d intersect = pointOnLine(point, direction, delta);

            if (((-halfSize[0] <= intersect.x) && (intersect.x <= halfSize[0]))
                && ((-halfSize[2] <= intersect.z) && (intersect.z <= halfSize[2])))
            {
                solution.add(line.getPoint(delta));
            }
        }
    }

    private void intersectZaxis(Point3d point, Vector3d direction, ILine line,
        List<Point3d> solution)
    {
        double halfSize[] = new double[] {
            1.0, 1.0, 1.0
        };

        // The z faces follow the same scheme, bounded by x and y.
        if (direction.z != 0.0)
        {
            double delta = (+1.0 - point.z) / direction.z;
            Point3d intersect = pointOnLine(point, direction, delta);

            if (((-halfSize[0] <= intersect.x) && (intersect.x <= halfSize[0]))
                && ((-halfSize[1] <= intersect.y) && (intersect.y <= halfSize[1])))
            {
                solution.add(line.getPoint(delta));
            }
        }

        if (direction.z != 0.0)
        {
            double delta = (-1.0 - point.z) / direction.z;
            Point3d intersect = pointOnLine(point, direction, delta);

            if (((-halfSize[0] <= intersect.x) && (intersect.x <= halfSize[0]))
                && ((-halfSize[1] <= intersect.y) && (intersect.y <= halfSize[1])))
            {
                solution.add(line.getPoint(delta));
            }
        }
    }

    /**
     * Evaluates point plus delta times direction in the local frame for the bounds checks; the
     * stored result comes from line.getPoint with the same delta instead.
     */
    private Point3d pointOnLine(Point3d point, Vector3d direction, double delta)
    {
        return new Point3d(point.x + (delta * direction.x), point.y
            + (delta * direction.y), point.z + (delta * direction.z));
    }
}
