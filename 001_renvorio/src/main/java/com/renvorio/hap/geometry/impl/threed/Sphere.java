/*
 * Builds a sphere by passing the center, the three coordinate axes as orientation, and the radius
 * as the scale in all three directions to Ellipsoid's constructor.
 */
package com.renvorio.hap.geometry.impl.threed;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * Special ellipsoid:
 * Sphere with center and radius.
 *
 */
public class Sphere extends Ellipsoid {

    public Sphere(Point3d center, double radius) {
        super(center, defaultOrientation(),new Vector3d(radius,radius,radius));
    }

    private static List<Vector4d> defaultOrientation() {
        List<Vector4d> base = new ArrayList<Vector4d>(3);
        // Each call makes a new list of new vectors, so no two spheres share orientation vectors;
        // w is 0 because these are directions.
        base.add(new Vector4d(1,0,0,0));
        base.add(new Vector4d(0,1,0,0));
        base.add(new Vector4d(0,0,1,0));

        return base;
    }

}
