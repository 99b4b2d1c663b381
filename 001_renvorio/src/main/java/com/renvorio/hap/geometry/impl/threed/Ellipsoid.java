/*
 * Intersects a line with the unit sphere of the ellipsoid's local frame and returns both crossing
 * points, or an empty list when the solver yields none.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.mathematics.MathExtended;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * Ellipsoid represents a normal ellipsoid centered within x,y,z-origin with
 * radius of x,y and z in the range of [0,1].
 */
public class Ellipsoid extends Shape3d
{

    public Ellipsoid(Point3d center, List<Vector4d> orientation, Vector3d radii)
    {
        super(center, orientation, radii);

    }

    @Override
    public List<Point3d> intersect(Point3d point, Vector3d direction, ILine line)
    {
        // The coefficients come from the line's own point0 and direction rather than from the
        // arguments. Example: point0 (0,0,-2) with direction (0,0,1) gives a=1, b=-4, c=3, so the
        // roots are 1 and 3.
        Vector3d x0 = new Vector3d(line.getPoint0().x, line.getPoint0().y,
            line.getPoint0().z);
        Vector3d dx = new Vector3d(line.getDirection().x, line.getDirection().y,
            line.getDirection().z);
        double a = dx.lengthSquared();
        double b = 2.0 * dx.dot(x0);
        double c = x0.lengthSquared() - 1.0;
        double[] delta = MathExtended.solveQuadraticEquation(a, b, c);
        List<Point3d> solution = new ArrayList<Point3d>(2);
        if (delta != null)
        {
            solution.add(line.getPoint(delta[0]));
            solution.add(line.getPoint(delta[1]));
        }
        return solution;
    }

}
