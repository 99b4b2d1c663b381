/*
 * Checks line intersections with each solid that GeometryFactory3d makes: sphere, ellipsoid,
 * cuboid, cylinder, cone and double cone. Each is tested first at the origin with unit axes, then
 * moved and turned. Every shape takes a centre, sizes and a list of three axis vectors. The hits
 * helper turns the unordered result into one sorted string, so each case is a single comparison.
 * Misses, a null line and a short axis list are also covered.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.geometry.api.factories.GeometryFactory3d;
import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.geometry.api.threed.IShape3d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import org.junit.jupiter.api.Test;

class Shape3dTest {

    private static final GeometryFactory3d F = GeometryFactory3d.getInstance();

    static List<Vector4d> axes(Vector4d u, Vector4d v, Vector4d w) {
        // The points go into a new ArrayList, so each shape gets its own modifiable list rather
        // than the fixed-size view from Arrays.asList.
        return new ArrayList<Vector4d>(Arrays.asList(u, v, w));
    }

    static List<Vector4d> unitAxes() {
        return axes(new Vector4d(1, 0, 0, 0), new Vector4d(0, 1, 0, 0), new Vector4d(0, 0, 1, 0));
    }

    /** Sorted by x, then z, rounded, as text. */
    static String hits(IShape3d shape, ILine line) {
        List<String> s = new ArrayList<String>();
        for (Point3d p : shape.intersect(line)) {
            // Adding 0.0 turns -0.0 into 0.0, so a coordinate of -0.0 prints as 0.000 and the
            // strings compare equal.
            s.add(String.format("(%.3f,%.3f,%.3f)", p.x + 0.0, p.y + 0.0, p.z + 0.0));
        }
        // A natural string sort puts '-' before digits, so (-2...) comes ahead of (2...).
        s.sort(null);
        return String.join("", s);
    }

    @Test
    void intersectsEachSolidOfTheFactory() {
        ILine xLine = F.createLine(new Point3d(-10, 0, 0), new Point3d(10, 0, 0));
        ILine zLine = F.createLine(new Point3d(0.5, 0, -10), new Point3d(0.5, 0, 10));
        assertEquals("(-2.000,0.000,0.000)(2.000,0.000,0.000)", hits(F.createSphere(new Point3d(), 2), xLine));
        // Semi-axes (3,2,1) along the unit axes put the x-line's hits at plus and minus 3.
        assertEquals("(-3.000,0.000,0.000)(3.000,0.000,0.000)", hits(F.createEllipsoid(new Point3d(), unitAxes(), new Vector3d(3, 2, 1)), xLine));
        // The size (4,2,2) gives hits at plus and minus 2 on x, so each size component is a full
        // edge split evenly about the centre.
        assertEquals("(-2.000,0.000,0.000)(2.000,0.000,0.000)", hits(F.createCuboid(new Point3d(), new Vector3d(4, 2, 2), unitAxes()), xLine));
        // The line at x = 0.5 is inside radius 1, so it leaves through the caps; a length of 4
        // puts them at z = -2 and 2.
        assertEquals("(0.500,0.000,-2.000)(0.500,0.000,2.000)", hits(F.createCylinder(new Point3d(), 1, 4, unitAxes()), zLine));
        assertEquals("(0.500,0.000,1.000)(0.500,0.000,2.000)", hits(F.createCone(new Point3d(), 1, 2, unitAxes()), zLine));
        assertEquals("(0.500,0.000,-1.000)(0.500,0.000,1.000)", hits(F.createDoubleCone(new Point3d(), 1, 4, unitAxes()), zLine));
    }

    @Test
    void placesAndTurnsTheShape() {
        // axis of the shape along -x, centred at (1,1,1)
        List<Vector4d> turned = axes(new Vector4d(0, 0, 1, 0), new Vector4d(0, 1, 0, 0), new Vector4d(-1, 0, 0, 0));
        // The line runs along x at y = 1.5, z = 1, so it is 0.5 off the centre in y.
        ILine line = F.createLine(new Point3d(-10, 1.5, 1), new Point3d(10, 1.5, 1));
        IShape3d doubleCone = F.createDoubleCone(new Point3d(1, 1, 1), 1, 4, turned);
        // The third axis is (-1,0,0), so the double cone's axis lies along x. Its hits at x = 0
        // and 2 are the centre 1 plus or minus 1, the same offsets the unturned z case gives.
        assertEquals("(0.000,1.500,1.000)(2.000,1.500,1.000)", hits(doubleCone, line));
        // the axis list lent to the cones is given back unchanged
        assertEquals(new Vector4d(-1, 0, 0, 0), turned.get(2));
        // A length of 4 about the centre x = 1 puts the caps at -1 and 3.
        assertEquals("(-1.000,1.500,1.000)(3.000,1.500,1.000)", hits(F.createCylinder(new Point3d(1, 1, 1), 1, 4, turned), line));
        // The line is 0.5 from the centre, so the half chord is sqrt(4.25 - 0.25) = 2, giving hits
        // at x = 0 and 4.
        assertEquals("(0.000,1.500,1.000)(4.000,1.500,1.000)", hits(F.createSphere(new Point3d(2, 1, 1), Math.sqrt(4.25)), line));
    }

    @Test
    void missesAndRejectsBadInput() {
        // y = 5 passes outside every shape tested here.
        ILine far = F.createLine(new Point3d(-10, 5, 0), new Point3d(10, 5, 0));
        assertTrue(F.createSphere(new Point3d(), 2).intersect(far).isEmpty());
        assertTrue(F.createCuboid(new Point3d(), new Vector3d(4, 2, 2), unitAxes()).intersect(far).isEmpty());
        assertTrue(F.createCylinder(new Point3d(), 1, 4, unitAxes()).intersect(far).isEmpty());
        assertTrue(F.createCone(new Point3d(), 1, 2, unitAxes()).intersect(far).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> F.createSphere(new Point3d(), 1).intersect(null));
        // With only two axes, the cylinder throws as soon as it is created.
        assertThrows(IllegalArgumentException.class, () -> F.createCylinder(new Point3d(), 1, 1, unitAxes().subList(0, 2)));
    }
}
