/*
 * Checks 2D polygons: their crossing points with a line or segment, null when nothing is hit, the
 * bounding box, and the rejection of point lists that cannot form a polygon.
 */
package com.renvorio.hap.geometry.impl.twod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renvorio.hap.geometry.api.factories.GeometryFactory2d;
import com.renvorio.hap.geometry.api.twod.IAlignedRectangle2d;
import com.renvorio.hap.geometry.api.twod.IPolygon2d;

import java.util.Arrays;

import javax.vecmath.Point2d;

import org.junit.jupiter.api.Test;

class Polygon2dTest {

	private static final GeometryFactory2d F = GeometryFactory2d.getInstance();

	private static IPolygon2d triangle() {
		// The first point is repeated at the end to close the triangle, giving three edges: the
		// base, the hypotenuse x + y = 10, and the side on the y axis.
		return F.createPolygon(Arrays.asList(new Point2d(0, 0), new Point2d(10, 0), new Point2d(0, 10), new Point2d(0, 0)));
	}

	@Test
	void intersectsLineAndGivesBoundingBox() {
		IPolygon2d triangle = triangle();
		// y = 2 meets the hypotenuse at (8,2) and the y-axis side at (0,2), listed in edge order.
		assertEquals(Arrays.asList(new Point2d(8, 2), new Point2d(0, 2)), triangle.intersect(F.createLine(new Point2d(-5, 2), new Point2d(5, 2))));
		// a line through a corner is counted once
		assertEquals(Arrays.asList(new Point2d(10, 0)), triangle.intersect(F.createLine(new Point2d(10, -5), new Point2d(10, 5))));
		// x = 20 lies beyond every edge.
		assertNull(triangle.intersect(F.createLine(new Point2d(20, 0), new Point2d(20, 1))));
		IAlignedRectangle2d box = triangle.getBoundingBox();
		// The box runs from the smaller coordinates (0,0) in top-left to (10,10) in bottom-right.
		assertEquals(new Point2d(0, 0), box.getTopLeft());
		assertEquals(new Point2d(10, 10), box.getBottomRight());
	}

	@Test
	void segmentInsideTheBoundingBoxStillMeetsTheEdges() {
		// The segment lies inside the bounding box yet crosses the hypotenuse at (5,5), so a box
		// test alone cannot reject it.
		assertEquals(Arrays.asList(new Point2d(5, 5)), triangle().intersect(F.createLine(new Point2d(4, 4), new Point2d(6, 6), true)));
		// (1,1) to (2,2) lies entirely inside the triangle and touches no edge.
		assertNull(triangle().intersect(F.createLine(new Point2d(1, 1), new Point2d(2, 2), true)));
	}

	@Test
	void rejectsTooFewPoints() {
		assertThrows(IllegalArgumentException.class, () -> F.createPolygon(null));
		assertThrows(IllegalArgumentException.class, () -> F.createPolygon(Arrays.asList(new Point2d(0, 0), new Point2d(1, 0))));
		// With the first point repeated, three points still give only two distinct corners.
		assertThrows(IllegalArgumentException.class, () -> F.createPolygon(Arrays.asList(new Point2d(0, 0), new Point2d(1, 0), new Point2d(0, 0))));
	}
}
