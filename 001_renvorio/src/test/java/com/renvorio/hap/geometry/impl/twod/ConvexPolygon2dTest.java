/*
 * Checks convex 2D polygons: area, centre and inside tests for an aligned rectangle, a
 * parallelogram and corners given out of order. It also clips one polygon by another, where the
 * overlap is a new polygon, or null when the two are apart.
 */
package com.renvorio.hap.geometry.impl.twod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvorio.hap.geometry.api.factories.GeometryFactory2d;
import com.renvorio.hap.geometry.api.twod.IConvexPolygon2d;

import java.util.Arrays;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import org.junit.jupiter.api.Test;

class ConvexPolygon2dTest {

	private static final GeometryFactory2d F = GeometryFactory2d.getInstance();

	@Test
	void areaCentreAndInside() {
		// Corner (1,1) and size (4,2) span x from 1 to 5 and y from 1 to 3, giving area 8 and
		// centre (3,2).
		IConvexPolygon2d rect = F.createAlignedRectangle(new Point2d(1, 1), new Vector2d(4, 2));
		assertEquals(8.0, rect.getArea(), 1e-12);
		assertEquals(new Point2d(3, 2), rect.getCentre());
		// (5,3) is the far corner, so a point on the edge counts as inside; x = 5.1 is outside.
		assertTrue(rect.isInside(new Point2d(5, 3)));
		assertFalse(rect.isInside(new Point2d(5.1, 2)));
		IConvexPolygon2d quad = F.createQuadrilateral(new Point2d(0, 0), new Point2d(4, 0), new Point2d(5, 3), new Point2d(1, 3));
		// The parallelogram has base 4 and height 3, so area 12. Its centre is the corner mean:
		// (0+4+5+1)/4 = 2.5 and (0+0+3+3)/4 = 1.5.
		assertEquals(12.0, quad.getArea(), 1e-12);
		assertEquals(new Point2d(2.5, 1.5), quad.getCentre());
		// At y = 2 the right edge lies at x = 4 + 2/3 and the left edge at x = 2/3. So 4.5 is
		// inside and 0.5 falls left of the shape.
		assertTrue(quad.isInside(new Point2d(4.5, 2)));
		assertFalse(quad.isInside(new Point2d(0.5, 2)));
		// points in any order are sorted round the centre
		IConvexPolygon2d mixed = new ConvexPolygon2d(Arrays.asList(new Point2d(0, 0), new Point2d(2, 2), new Point2d(2, 0), new Point2d(0, 2)));
		assertEquals(4.0, mixed.getArea(), 1e-12);
		assertTrue(mixed.isInside(new Point2d(1, 1)));
	}

	@Test
	void clipsOnePolygonWithAnother() {
		IConvexPolygon2d square = new ConvexPolygon2d(Arrays.asList(new Point2d(0, 0), new Point2d(2, 0), new Point2d(2, 2), new Point2d(0, 2)));
		// The square 0..2 overlaps the rectangle 1..3 in the unit square from (1,1) to (2,2).
		IConvexPolygon2d clip = square.intersect(F.createAlignedRectangle(new Point2d(1, 1), new Vector2d(2, 2)));
		assertEquals(1.0, clip.getArea(), 1e-12);
		assertEquals(new Point2d(1.5, 1.5), clip.getCentre());
		assertNull(square.intersect(F.createAlignedRectangle(new Point2d(5, 5), new Vector2d(1, 1))));
	}

	@Test
	void clippingGivesTheSameAreaInBothOrders() {
		IConvexPolygon2d triangle = new ConvexPolygon2d(Arrays.asList(new Point2d(0, 0), new Point2d(10, 0), new Point2d(0, 10)));
		// the hypotenuse cuts the box top at (5,5): the result is (2,2),(8,2),(5,5),(2,5)
		IConvexPolygon2d box = F.createAlignedRectangle(new Point2d(2, 2), new Vector2d(6, 3));
		// The shoelace sum over the four corners is -12 + 30 + 15 - 6 = 27, so the area is 13.5.
		// Both orders must agree, so the area cannot depend on which polygon does the clipping.
		assertEquals(13.5, triangle.intersect(box).getArea(), 1e-9);
		assertEquals(13.5, box.intersect(triangle).getArea(), 1e-9);
	}
}
