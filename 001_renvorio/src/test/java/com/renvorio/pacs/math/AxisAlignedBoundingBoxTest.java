/*
 * Checks an axis-aligned box that grows around the points added to it. It covers inside tests,
 * plane crossings, splitting at a fraction along one axis, and a constant border. It also checks
 * that plane tests use the box's current extent after it grows.
 */
package com.renvorio.pacs.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class AxisAlignedBoundingBoxTest {

	private static AxisAlignedBoundingBox box() {
		AxisAlignedBoundingBox box = new AxisAlignedBoundingBox();
		// Minimum and maximum are taken per axis, so (10,0,10) and (0,10,0) give a cube from 0 to
		// 10.
		box.addEnclosedPoint(new Point3d(10, 0, 10));
		box.addEnclosedPoint(new Point3d(0, 10, 0));
		return box;
	}

	private static Plane planeX(double x) {
		return new Plane(new Point3d(x, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, 0, 1));
	}

	@Test
	void insidePlanesSplitsAndBorder() {
		AxisAlignedBoundingBox box = box();
		// A point on a face counts as inside; z = 10.001 is just outside.
		assertTrue(box.isInside(new Point3d(10, 5, 0)));
		assertFalse(box.isInside(new Point3d(5, 5, 10.001)));
		// An empty box contains nothing, not even the origin.
		assertFalse(new AxisAlignedBoundingBox().isInside(new Point3d()));
		assertTrue(box.intersects(planeX(4)));
		// The normal (1,-1,0)×(0,1,-1) = (1,1,1) gives the plane x + y + z = 27, with the origin
		// on one side and (10,10,10) on the other.
		assertTrue(box.intersects(new Plane(new Point3d(9, 9, 9), new Vector3d(1, -1, 0), new Vector3d(0, 1, -1))));
		assertFalse(box.intersects(planeX(12)));
		// 0.3 of the x extent of 10 puts the cut at x = 3.
		assertEquals("[(BBox: (0.0, 0.0, 0.0)/(3.0, 10.0, 10.0)), (BBox: (3.0, 0.0, 0.0)/(10.0, 10.0, 10.0))]", java.util.Arrays.toString(box.splitAlignedX(0.3)));
		assertEquals("(BBox: (0.0, 0.0, 0.0)/(10.0, 2.5, 10.0))", box.splitAlignedY(0.25)[0].toString());
		// Index 1 is the upper part, which starts at 0.75 * 10 = 7.5.
		assertEquals("(BBox: (0.0, 0.0, 7.5)/(10.0, 10.0, 10.0))", box.splitAlignedZ(0.75)[1].toString());
		// The border grows each side by 1, to -1 and 11.
		box.addConstantBorder(1);
		assertTrue(box.isInside(new Point3d(-1, 11, 5)));
	}

	@Test
	void planeTestAfterBorderOrNewPointUsesTheNewExtent() {
		// a flat box, so that the border turns its diagonals
		AxisAlignedBoundingBox box = new AxisAlignedBoundingBox();
		box.addEnclosedPoint(new Point3d(0, 0, 0));
		box.addEnclosedPoint(new Point3d(10, 2, 2));
		// The plane z = 2.5 lies above the box top at z = 2. After the border the top is 3, so the
		// plane crosses.
		Plane z = new Plane(new Point3d(0, 0, 2.5), new Vector3d(1, 0, 0), new Vector3d(0, 1, 0));
		assertFalse(box.intersects(z));
		box.addConstantBorder(1);
		assertTrue(box.intersects(z));
		box.addEnclosedPoint(new Point3d(20, 0, 0));
		// Adding (20,0,0) stretches the box to x = 20, so x = 18 now crosses it.
		assertTrue(box.intersects(planeX(18)));
	}
}
