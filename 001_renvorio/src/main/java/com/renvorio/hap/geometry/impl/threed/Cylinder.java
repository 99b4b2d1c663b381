/*
 * Intersects a line with a cylinder whose side is x²+y²=1 between z=-1 and z=1 in its unit local
 * frame, capped at both ends. The constructor halves the height so the given value spans that
 * range.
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
 * Cylinder represents a normal cylinder centered within x,y-origin with radius
 * of x and y in the range of [0,1] and the height in the range of [-1,1].
 */
public class Cylinder extends Shape3d
{
    public Cylinder(Point3d center, double radius, double height,
        List<Vector4d> orientation)
    {
        super(center, orientation, new Vector3d(radius, radius, height * 0.5));
    }

    @Override
    public List<Point3d> intersect(Point3d point, Vector3d direction,
        ILine line)
    {
        List<Point3d> solution = new ArrayList<Point3d>(2);

        /**
         * Test on side of cylinder
         */

        double a = (direction.x * direction.x) + (direction.y * direction.y);
        double b = 2.0 * ((point.x * direction.x) + (point.y * direction.y));
        double c = (point.x * point.x) + (point.y * point.y) - 1.0;

        // Example: point (0,0,0) with direction (1,0,0) gives a=1, b=0, c=-1, so the roots are -1
        // and 1, both at z=0 and both kept.
        double delta[] = MathExtended.solveQuadraticEquation(a, b, c);

        if (delta != null)
        {
            for (int i = 0; i < delta.length; i++)
            {
                double dz = point.z + (delta[i] * direction.z);
                // Drops hits on the infinite tube that lie beyond the caps.
                if ((-1.0 <= dz) && (dz <= 1.0))
                {
                    solution.add(line.getPoint(delta[i]));
                }
            }
        }

        /**
         * Test on top and bottom of cylinder
         */

        delta = null;
        // A line with no z component never meets a cap plane, so the cap test is skipped and no
        // division by zero occurs.
        if (direction.z != 0.0)
        {
            delta = new double[2];
            delta[0] = (-1.0 - point.z) / direction.z;
            delta[1] = (+1.0 - point.z) / direction.z;
        }

        if (delta != null)
        {
            for (int i = 0; i < 2; i++)
            {
                double distanceX = point.x + (delta[i] * direction.x);
                double distanceY = point.y + (delta[i] * direction.y);

                distanceX = distanceX * distanceX;
                distanceY = distanceY * distanceY;

                // Points on the rim pass this check as well as the side check, so they can be
                // added twice.
                if (distanceX + distanceY <= 1.0)
                {
                    solution.add(line.getPoint(delta[i]));
                }
            }
        }

        return solution;
    }
}
