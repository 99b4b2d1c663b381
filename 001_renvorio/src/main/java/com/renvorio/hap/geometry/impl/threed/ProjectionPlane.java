/*
 * Defines a plane through an origin, spanned by u and v, and passes u cross v to Plane as the
 * normal. projectPoint maps a 3D point to 2D by taking the dot products of its offset from the
 * origin with u and with v. u and v are stored and returned as given.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.IProjectionPlane;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class ProjectionPlane extends Plane implements IProjectionPlane {

    private final Vector3d uVect;
    private final Vector3d vVect;


    public ProjectionPlane(final Point3d point, final Vector3d u, final Vector3d v) {
        super(point,ProjectionPlane.createNormal(u,v));
        this.uVect = u;
        this.vVect = v;
    }


    @Override
    public Vector3d getVectorU() {
        return this.uVect;
    }


    @Override
    public Vector3d getVectorV() {
        return this.vVect;
    }


    @Override
    public Point3d getOrigin() {
        return this.pointInPlane;
    }


    @Override
    public Point2d projectPoint(double x,double y,double z) {
        Vector3d vect = new Vector3d(x,y,z);
        vect.sub(this.pointInPlane);
        // E.g. origin (1,0,0), u (1,0,0) and v (0,1,0) map (3,2,5) to (2,2); the offset along the
        // normal drops out.
        return new Point2d(this.uVect.dot(vect),this.vVect.dot(vect));
    }


    private static Vector3d createNormal(Vector3d u, Vector3d v) {
        Vector3d normal = new Vector3d();
        // The order u, v sets the normal's direction; swapping them flips it and the sign of
        // distance.
        normal.cross(u, v);
        return normal;
    }

}
