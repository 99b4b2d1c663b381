/*
 * Checks GeomUtil's static helpers across their overloads: projection onto planes and lines;
 * distances to planes, lines and segments; line-plane, 2D line, segment and rectangle
 * intersections; angles, orientation and parallel tests; centre of gravity and plane normals. It
 * also checks GeomUtilFast, which does the same sums on instance-held buffers. Most cases share
 * the point P = (1,2,3) and the plane z = 1, given by ON_Z1 and the normal Z, so several overloads
 * check against one expected value.
 */
package com.renvorio.pacs.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

import org.junit.jupiter.api.Test;

class GeomUtilTest {

	private static final Point3d P = new Point3d(1, 2, 3);
	private static final Point3d ON_Z1 = new Point3d(0, 0, 1);
	/**
	 * The normal has length 2. A distance of 2 rather than 4 from P therefore shows the length is
	 * divided out.
	 */
	private static final Vector3d Z = new Vector3d(0, 0, 2);

	@Test
	void projectionsAndPlaneDistances() {
		Vector3d expected = new Vector3d(1, 2, 1);
		// The plane here is a flattened point (0,0,1) plus the two spanning vectors (1,0,0) and
		// (0,1,0).
		assertEquals(expected, GeomUtil.projectToPlane(P, new double[] { 0, 0, 1 }, new double[] { 1, 0, 0, 0, 1, 0 }));
		// Here the plane is given by three points on z = 1.
		assertEquals(expected, GeomUtil.projectToPlane(P, ON_Z1, new Point3d(1, 0, 1), new Point3d(0, 1, 1)));
		assertEquals(expected, GeomUtil.projectToPlane(P, ON_Z1, Z));
		// Both calls give (1,2,1), but restrictToPlane keeps w = 1 while projectToPlane returns w
		// = 0.
		assertEquals(new Point4d(1, 2, 1, 1), GeomUtil.restrictToPlane(new Point4d(1, 2, 3, 1), ON_Z1, new Vector3d(Z)));
		assertEquals(new Point4d(1, 2, 1, 0), GeomUtil.projectToPlane(new Point4d(1, 2, 3, 1), ON_Z1, new Vector3d(Z)));
		// A null plane point gives null from the projection and NaN from the distance.
		assertNull(GeomUtil.projectToPlane(P, null, new double[6]));
		assertTrue(Double.isNaN(GeomUtil.getDistanceFromPlane(P, (double[]) null, null)));
		assertEquals(2.0, GeomUtil.getDistanceFromPlane(P, ON_Z1, Z), 1e-12);
		// The sign matches (ON_Z1 - P)·n/|n| = 1 - 3 = -2, negative for a point on the side the
		// normal points to.
		assertEquals(-2.0, GeomUtil.getSignedDistanceFromPlane(P, ON_Z1, Z), 1e-12);
		// The foot of (1,5) on the line from (0,0) to (2,0) is (1,0).
		assertEquals(new Vector2d(1, 0), GeomUtil.projectToLine(0, 0, 2, 0, 1, 5));
	}

	@Test
	void lineAndPlaneIntersections() {
		// The line from the origin through P reaches z = 1 at a third of P, which is (1/3, 2/3,
		// 1).
		Vector3d expected = new Vector3d(1 / 3.0, 2 / 3.0, 1);
		assertTrue(expected.epsilonEquals(GeomUtil.intersectLineAndPlane(ON_Z1, Z, new Point3d(), P), 1e-12));
		// The fourth component 7 of the direction does not change the result.
		assertTrue(expected.epsilonEquals(GeomUtil.intersectLineAndPlane(ON_Z1, Z, new Point3d(), new Vector4d(1, 2, 3, 7)), 1e-12));
		// The direction (1,0,0) runs parallel to z = 1.
		assertNull(GeomUtil.intersectLineAndPlane(ON_Z1, Z, new Point3d(), new Point3d(1, 0, 0)));
		assertNull(GeomUtil.intersectLineAndPlane(ON_Z1, Z, new Point3d(), new Vector4d(1, 0, 0, 0)));
	}

	@Test
	void lineAndSegmentIntersections2D() {
		assertEquals(new Vector2d(1, 1), GeomUtil.intersectLineAndLine2D(new Point2d(0, 0), new Point2d(2, 2), new Point2d(0, 2), new Point2d(2, 0)));
		assertEquals(new Vector2d(1, 0), GeomUtil.intersectLineSegmentAndLineSegment2D(new Point2d(0, 0), new Point2d(4, 0), new Point2d(1, -1), new Point2d(1, 1)));
		// The lines y = x and y = 6 - x would meet at (3,3), outside both segments.
		assertNull(GeomUtil.intersectLineSegmentAndLineSegment2D(new Point2d(0, 0), new Point2d(1, 1), new Point2d(0, 6), new Point2d(1, 5)));
		// The segments are collinear but apart.
		assertNull(GeomUtil.intersectLineSegmentAndLineSegment2D(new Point2d(0, 0), new Point2d(1, 0), new Point2d(2, 0), new Point2d(3, 0)));
		assertEquals(new Vector2d(1, 0), GeomUtil.intersectLineSegmentAndLineSegment2D(0, 0, 4, 0, 1, -1, 1, 1));
		assertNull(GeomUtil.intersectLineSegmentAndLineSegment2D(0, 0, 4, 0, 0, 1, 4, 1));
		// The crossing at x = 5 lies past the first segment's end at x = 4.
		assertNull(GeomUtil.intersectLineSegmentAndLineSegment2D(0, 0, 4, 0, 5, -1, 5, 1));
		// y = 1 enters the rectangle at x = 0 and leaves at x = 4; the two spare slots stay null.
		assertEquals("[(0.0, 1.0), (4.0, 1.0), null, null]", Arrays.toString(GeomUtil.intersectLineAndRectangle(new Point2d(0, 1), new Point2d(1, 1), new Point2d(0, 0), new Point2d(4, 2))));
		assertEquals("[(1.0, 0.0), (1.0, 2.0), null, null]", Arrays.toString(GeomUtil.intersectLineAndRectangle(new Point2d(1, 5), new Point2d(1, 6), new Point2d(0, 0), new Point2d(4, 2))));
		// The diagonal passes through two corners. Each corner is reported twice, once per edge
		// meeting there, filling all four slots.
		assertEquals("[(0.0, 0.0), (2.0, 2.0), (0.0, 0.0), (2.0, 2.0)]", Arrays.toString(GeomUtil.intersectLineAndRectangle(new Point2d(0, 0), new Point2d(1, 1), new Point2d(0, 0), new Point2d(2, 2))));
	}

	@Test
	void anglesDistancesAndCentre() {
		assertEquals(Math.PI / 2, GeomUtil.getAngle(1, 0, 0, 1), 1e-12);
		// The angle runs counterclockwise from the first vector to the second, so (0,-1) is 3π/2
		// from (1,0).
		assertEquals(3 * Math.PI / 2, GeomUtil.getAngle(1, 0, 0, -1), 1e-12);
		// Vectors with the same direction give 2π, not 0.
		assertEquals(2 * Math.PI, GeomUtil.getAngle(1, 0, 2, 0), 1e-12);
		assertEquals(3.0, GeomUtil.getSignedDistanceFromLine(0, 0, 1, 0, 0, 3), 1e-12);
		// The point (7,3,0) lies past x = 2 yet measures 3, so the line is not cut off at its
		// points.
		assertEquals(3.0, GeomUtil.getDistanceFromLine(0, 0, 0, 2, 0, 0, 7, 3, 0), 1e-12);
		// (5,4) lies past the end (2,0), so the distance is to that end: sqrt(9 + 16) = 5.
		assertEquals(5.0, GeomUtil.getDistancePointToSegment(new Point3d(), new Point3d(2, 0, 0), new Point3d(5, 4, 0)), 1e-12);
		assertEquals(5.0, GeomUtil.getDistancePointToSegment(new Point3d(), new Point3d(2, 0, 0), new Point3d(-3, 4, 0)), 1e-12);
		// (1,4) sits over the middle of the segment, so the distance is the perpendicular 4.
		assertEquals(4.0, GeomUtil.getDistancePointToSegment(new Point3d(), new Point3d(2, 0, 0), new Point3d(1, 4, 0)), 1e-12);
		// A segment from P to P has no direction, so the call throws.
		assertThrows(IllegalArgumentException.class, () -> GeomUtil.getDistancePointToSegment(P, P, new Point3d()));
		assertEquals(0.25, GeomUtil.getPerpendicularPositionOnLine(0, 0, 4, 0, 1, 3), 1e-12);
		assertTrue(GeomUtil.isEqualyOriented(new Vector3d(1, 0, 0), new Vector3d(1, 1, 0)));
		// Perpendicular vectors, with a dot product of 0, do not count as alike.
		assertFalse(GeomUtil.isEqualyOriented(new Vector3d(1, 0, 0), new Vector3d(0, 1, 0)));
		// x × y = z, and the result's w is 1.
		assertEquals(new Vector4d(0, 0, 1, 1), GeomUtil.crossProduct3D(new Vector4d(1, 0, 0, 0), new Vector4d(0, 1, 0, 0)));
		// 2 + 0.25 * (4 - 2) = 2.5.
		assertEquals(2.5, GeomUtil.interpolate(2, 4, 0.25), 1e-12);

		Point3d[] square = { new Point3d(0, 0, 0), new Point3d(2, 0, 0), new Point3d(2, 2, 0), new Point3d(0, 2, 0) };
		Point3d[] flipped = { new Point3d(0, 0, 5), new Point3d(0, 1, 5), new Point3d(1, 0, 5) };
		assertEquals(new Vector3d(1, 1, 0), GeomUtil.getCenterOfGravity(square));
		assertNull(GeomUtil.getCenterOfGravity(new Point3d[0]));
		// (0,0,4) equals (2,0,0)×(0,2,0), the cross product of the first two edges, and is not
		// normalised.
		assertEquals(new Vector3d(0, 0, 4), GeomUtil.getNormalVectorFromPlane(square));
		assertNull(GeomUtil.getNormalVectorFromPlane(new Point3d[2]));
		// flipped's normal (0,1,0)×(1,0,0) = (0,0,-1) points opposite to the square's, yet counts
		// as parallel.
		assertTrue(GeomUtil.isParallel(square, flipped, 1e-9));
		assertFalse(GeomUtil.isParallel(square, new Point3d[] { new Point3d(), new Point3d(1, 0, 0), new Point3d(0, 0, 1) }, 1e-9));
		assertFalse(GeomUtil.isParallel(square, new Point3d[2], 1e-9));
		// The directions (1,1) and (2,2) are parallel; (2,1) in the next case is not.
		assertTrue(GeomUtil.isParallel(0, 0, 1, 1, 0, 1, 2, 3, 1e-6));
		assertFalse(GeomUtil.isParallel(0, 0, 1, 1, 0, 1, 2, 2, 1e-9));
	}

	@Test
	void fastHelpersReuseTheirBuffers() {
		GeomUtilFast fast = new GeomUtilFast();
		Vector3d n = new Vector3d(Z);
		// The result is the square of the distance 2.
		assertEquals(4.0, fast.getSquaredDistanceFromPlane(P, ON_Z1, n), 1e-12);
		assertEquals(1.0, fast.getSquaredDistanceFromPlane(new Point3d(1, 1, 0), ON_Z1, new Vector3d(Z)), 1e-12);
		// The normal passed in is not changed by the calls.
		assertEquals(new Vector3d(0, 0, 2), n);
		Vector3d normal = new Vector3d();
		// The normal comes back as unit length (0,0,1) in the vector passed in, unlike GeomUtil's
		// (0,0,4) form.
		assertEquals(new Vector3d(0, 0, 1), fast.getNormalVectorFromPlane(new Point3d[] { new Point3d(), new Point3d(1, 0, 0), new Point3d(0, 1, 0) }, normal));
	}
}
