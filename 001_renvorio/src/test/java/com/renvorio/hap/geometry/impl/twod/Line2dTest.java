/*
 * Checks 2D line intersection and signed point distance. It also checks how a segment's two end
 * flags decide whether a hit exactly on an end counts.
 */
package com.renvorio.hap.geometry.impl.twod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renvorio.hap.geometry.api.factories.GeometryFactory2d;
import com.renvorio.hap.geometry.api.twod.ILine2d;

import javax.vecmath.Point2d;

import org.junit.jupiter.api.Test;

class Line2dTest {

	private static final GeometryFactory2d F = GeometryFactory2d.getInstance();

	@Test
	void intersectsAndMeasuresDistance() {
		ILine2d line = F.createLine(new Point2d(0, 0), new Point2d(4, 4));
		assertEquals(new Point2d(2, 2), line.intersect(F.createLine(new Point2d(0, 4), new Point2d(4, 0), true)));
		// The second line is y = x + 1, parallel to y = x, so there is no crossing.
		assertNull(line.intersect(F.createLine(new Point2d(0, 1), new Point2d(4, 5))));
		// (4,0) lies sqrt(8) from y = x. The mirrored point (0,4) on the other side gives the same
		// distance with the opposite sign.
		assertEquals(Math.sqrt(8), line.distanceToPoint(new Point2d(4, 0)), 1e-12);
		assertEquals(-Math.sqrt(8), line.distanceToPoint(new Point2d(0, 4)), 1e-12);
	}

	@Test
	void segmentEndsCountOnlyWhenIncluded() {
		ILine2d vertical = F.createLine(new Point2d(2, -5), new Point2d(2, 5));
		assertEquals(new Point2d(2, 0), vertical.intersect(F.createLine(new Point2d(0, 0), new Point2d(2, 0), true)));
		// The two extra flags include the start and the end. Here the end (2,0) is excluded, so
		// the hit on it is dropped.
		assertNull(vertical.intersect(F.createLine(new Point2d(0, 0), new Point2d(2, 0), true, true, false)));
		// Here the start (2,0) is excluded instead.
		assertNull(vertical.intersect(F.createLine(new Point2d(2, 0), new Point2d(4, 0), true, false, true)));
		// Both segments lie wholly on one side of x = 2.
		assertNull(vertical.intersect(F.createLine(new Point2d(3, 0), new Point2d(4, 0), true)));
		assertNull(vertical.intersect(F.createLine(new Point2d(0, 0), new Point2d(1, 0), true)));
	}
}
