/*
 * Checks that intersectFirst on a 3D polygon returns a single crossing point with a line and
 * records the index of the crossed edge. The index is reset to -1 on a miss, and a polygon built
 * from null gives no hit.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renvorio.hap.geometry.api.factories.GeometryFactory3d;
import com.renvorio.hap.geometry.api.threed.IPolygon;

import java.util.Arrays;

import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

class PolygonTest {

    private static final GeometryFactory3d F = GeometryFactory3d.getInstance();

    @Test
    void intersectFirstReportsTheEdgeIndex() {
        // Edges run from each point to the next: edge 0 is (0,0)-(2,0) and edge 2 is (2,2)-(0,2).
        IPolygon polygon = F.createPolygon(Arrays.asList(new Point3d(0, 0, 0), new Point3d(2, 0, 0), new Point3d(2, 2, 0), new Point3d(0, 2, 0)));
        // crosses edges 0 and 2; the walk from the end finds edge 2 first
        assertEquals(new Point3d(1, 2, 0), polygon.intersectFirst(F.createLine(new Point3d(1, -1, 0), new Point3d(1, 3, 0))));
        assertEquals(2, polygon.getIntersectIndex());
        // x = 5 misses the square, and the index 2 from the previous call is replaced by -1.
        assertNull(polygon.intersectFirst(F.createLine(new Point3d(5, -1, 0), new Point3d(5, 3, 0))));
        assertEquals(-1, polygon.getIntersectIndex());
        assertNull(F.createPolygon(null).intersectFirst(F.createLine(new Point3d(), new Point3d(1, 1, 1))));
    }
}
