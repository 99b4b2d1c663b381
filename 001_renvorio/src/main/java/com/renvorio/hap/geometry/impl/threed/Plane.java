/*
 * Represents a plane by a point in it and a normal, copying both on construction. intersect finds
 * the line parameter at which (point0 + t*direction - pointInPlane) is orthogonal to the normal,
 * then asks the line for that point. distance is a signed dot product with the normal, and
 * isInPlane compares its absolute value with the given accuracy.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.geometry.api.threed.IPlane;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Plane implements IPlane {

    protected Point3d pointInPlane;
    private Vector3d normalPlane;



    public Plane(final Point3d point, final Vector3d normal) {
        this.pointInPlane=new Point3d(point);
        this.normalPlane=new Vector3d(normal);
    }



    @Override
    public Vector3d getNormal() {
        return new Vector3d(this.normalPlane);
    }


    @Override
    public Point3d intersect(final ILine line) {
        Vector3d diff = new Vector3d(this.pointInPlane);
        diff.sub(line.getPoint0());

        // delta solves (point0 + delta*direction - pointInPlane) dot normal = 0; it is not finite
        // for a line parallel to the plane, which has no single intersection.
        double delta = diff.dot(this.normalPlane)/line.getDirection().dot(this.normalPlane);
        // Rejects a non-finite parameter, as well as a parameter outside [0,1] when the line is a
        // segment.
        if(!Double.isFinite(delta)||(line.islineSegment()&&(delta<0||delta>1))) {
            return null;
        }

        return line.getPoint(delta);
    }


    @Override
    public double distance(final Point3d point) {
        Vector3d diff = new Vector3d(point);
        diff.sub(this.pointInPlane);

        // The result is signed, positive on the side the normal points to, and scaled by the
        // normal's length; e.g. normal (0,0,2) and a point 3 above the plane give 6.
        return diff.dot(this.normalPlane);
    }


    @Override
    public boolean isInPlane(Point3d point,double accuracy) {
        return Math.abs(distance(point))<=accuracy;
    }

}
