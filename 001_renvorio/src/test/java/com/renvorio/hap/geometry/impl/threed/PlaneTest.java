/*
 * Checks planes from the factory. Built from a point and a normal, a plane intersects lines, gives
 * signed distances and tests membership within a tolerance. Built from a point and two vectors, it
 * projects points into 2D coordinates along those vectors.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.geometry.api.factories.GeometryFactory3d;
import com.renvorio.hap.geometry.api.threed.IPlane;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class PlaneTest {

    private static final GeometryFactory3d F = GeometryFactory3d.getInstance();

    @Test
    void intersectsMeasuresAndContains() {
        IPlane plane = F.createPlane(new Point3d(0, 0, 1), new Vector3d(0, 0, 1));
        // The line from the origin with direction (2,4,2) reaches z = 1 at t = 0.5, which is
        // (1,2,1).
        assertEquals(new Point3d(1, 2, 1), plane.intersect(F.createLine(new Point3d(0, 0, 0), new Point3d(2, 4, 2))));
        // The full line would meet z = 1, but the segment spans only z = 2 to 3.
        assertNull(plane.intersect(F.createLine(new Point3d(0, 0, 2), new Point3d(0, 0, 3), true)));
        // This line runs parallel to the plane.
        assertNull(plane.intersect(F.createLine(new Point3d(0, 0, 2), new Point3d(1, 0, 2))));
        // z = -2 lies 3 below the plane, on the side away from the normal (0,0,1), hence the
        // negative sign.
        assertEquals(-3.0, plane.distance(new Point3d(5, 5, -2)), 1e-12);
        // A point 0.05 off the plane is within the tolerance of 0.1; one 0.2 off is not.
        assertTrue(plane.isInPlane(new Point3d(7, -2, 1.05), 0.1));
        assertFalse(plane.isInPlane(new Point3d(7, -2, 1.2), 0.1));
    }

    @Test
    void projectionPlaneProjectsOnItsVectors() {
        // (3,7,4) - (1,1,1) = (2,6,3); its dot product with u = (1,0,0) is 2 and with v = (0,0,1)
        // is 3.
        assertEquals(new Point2d(2, 3), F.createPlane(new Point3d(1, 1, 1), new Vector3d(1, 0, 0), new Vector3d(0, 0, 1)).projectPoint(3, 7, 4));
        // the normal is u x v
        assertEquals(new Vector3d(0, -1, 0), F.createPlane(new Point3d(), new Vector3d(1, 0, 0), new Vector3d(0, 0, 1)).getNormal());
    }
}
