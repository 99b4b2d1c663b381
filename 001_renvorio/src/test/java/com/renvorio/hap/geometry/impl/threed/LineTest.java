/*
 * Checks 3D lines from the factory: where two lines meet, the point at a parameter, and the
 * parameter of a given point. A final true argument makes a line a segment. intersect returns null
 * for skew or parallel lines, or when the meeting point lies outside a segment.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renvorio.hap.geometry.api.factories.GeometryFactory3d;
import com.renvorio.hap.geometry.api.threed.ILine;

import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

class LineTest {

    private static final GeometryFactory3d F = GeometryFactory3d.getInstance();

    @Test
    void intersectsAndParametrises() {
        ILine a = F.createLine(new Point3d(1, 1, 1), new Point3d(3, 1, 1));
        // b runs along y through x = 2, z = 1, so it crosses a at (2,1,1).
        ILine b = F.createLine(new Point3d(2, 0, 1), new Point3d(2, 5, 1), true);
        assertEquals(new Point3d(2, 1, 1), a.intersect(b));
        // Parameter 0.5 is halfway from (1,1,1) to (3,1,1): 1 + 0.5 * 2 = 2.
        assertEquals(new Point3d(2, 1, 1), a.getPoint(0.5));
        // (4,1,1) lies past the end point, since (4 - 1) / 2 = 1.5, so the parameter is not
        // clamped to 0..1.
        assertEquals(1.5, a.getParametric(new Point3d(4, 1, 1)), 1e-12);
        // (2,2,1) is off the line, so it has no parameter and null comes back.
        assertNull(a.getParametric(new Point3d(2, 2, 1)));
    }

    @Test
    void getParametricOnEqualDirectionComponents() {
        // The direction components are equal, (1,1,0) and (0,2,2), and both points give t = 0.5,
        // since 0.5 / 1 = 1 / 2.
        assertEquals(0.5, F.createLine(new Point3d(0, 0, 0), new Point3d(1, 1, 0)).getParametric(new Point3d(0.5, 0.5, 0)), 1e-12);
        assertEquals(0.5, F.createLine(new Point3d(0, 0, 0), new Point3d(0, 2, 2)).getParametric(new Point3d(0, 1, 1)), 1e-12);
    }

    @Test
    void intersectFallsBackToOtherPlanesAndHonoursSegments() {
        ILine segment = F.createLine(new Point3d(0, 0, 0), new Point3d(2, 0, 0), true);
        // parallel in xy, solved in the xz plane
        assertEquals(new Point3d(1, 0, 0), segment.intersect(F.createLine(new Point3d(1, 0, -1), new Point3d(1, 0, 1))));
        // only the yz plane is solvable
        assertEquals(new Point3d(0, 1, 1), F.createLine(new Point3d(0, 0, 0), new Point3d(0, 1, 1)).intersect(F.createLine(new Point3d(0, 0, 2), new Point3d(0, 1, 1))));
        // The line x = 3 lies past the segment's end at x = 2.
        assertNull(segment.intersect(F.createLine(new Point3d(3, -1, 0), new Point3d(3, 1, 0))));
        // The lines meet at (1,0,0), but the second segment stops at y = -0.5.
        assertNull(segment.intersect(F.createLine(new Point3d(1, -1, 0), new Point3d(1, -0.5, 0), true)));
        // At z = 1 the line never reaches the segment's plane z = 0, so the two are skew.
        assertNull(segment.intersect(F.createLine(new Point3d(1, -1, 1), new Point3d(1, 1, 1))));
        // y = 1 runs parallel to the segment.
        assertNull(segment.intersect(F.createLine(new Point3d(0, 1, 0), new Point3d(2, 1, 0))));
    }
}
