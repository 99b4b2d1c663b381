/*
 * Intersects a line with a cone in a unit local frame whose side is x²+y²=z², from z=0 at the apex
 * to z=1 at the base, with an optional base disc. The constructor hands radius, radius and height
 * on to Shape3d as the three axis extents.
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
 * Cone represents a normal cone centered within x,y-origin with radius of x and
 * y in the range of [0,1].
 */
public class Cone extends Shape3d
{
    /**
     * When false, only side hits are returned; DoubleCone passes false so its two cones add no
     * discs.
     */
    private boolean hasBase = true;

    public Cone(Point3d apex, double radius, double height,
        List<Vector4d> orientation, boolean hasBase)
    {
        super(apex, orientation, new Vector3d(radius, radius, height));
        this.hasBase = hasBase;
    }

    @Override
    public List<Point3d> intersect(Point3d point, Vector3d direction,
        ILine line)
    {

        List<Point3d> solution = new ArrayList<Point3d>(2);

        /**
         * Test on side of cone
         */

        double a = (direction.x * direction.x) + (direction.y * direction.y)
            - (direction.z * direction.z);
        double b = 2.0 * ((point.x * direction.x) + (point.y * direction.y) - (point.z * direction.z));
        double c = (point.x * point.x) + (point.y * point.y) - (point.z * point.z);

        // Example: point (-1,0,0.5) with direction (1,0,0) gives a=1, b=-2, c=0.75, so the roots
        // are 0.5 and 1.5, and both hits lie at z=0.5.
        double delta[] = MathExtended.solveQuadraticEquation(a, b, c);

        if (delta != null)
        {
            for (int i = 0; i < delta.length; i++)
            {
                double dz = point.z + (delta[i] * direction.z);
                // Rejects hits on the mirrored nappe below the apex and hits beyond the base
                // plane.
                if ((0.0 <= dz) && (dz <= 1.0))
                {
                    solution.add(line.getPoint(delta[i]));
                }
            }
        }

        /**
         * Test on bottom of cone
         */
        if (hasBase)
        {
            // This is the parameter where the line reaches the base plane z=1, and the hit counts
            // only inside the unit disc.
            double deltaZ = (1.0 - point.z) / direction.z;
            double x = point.x + (deltaZ * direction.x);
            double y = point.y + (deltaZ * direction.y);

            if ((x * x) + (y * y) <= 1.0)
            {
                solution.add(line.getPoint(deltaZ));
            }
        }

        return solution;
    }
}
