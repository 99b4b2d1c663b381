/*
 * Builds a four-corner polygon by storing the given corners, in argument order, in the inherited
 * points list.
 */
package com.renvorio.hap.geometry.impl.twod;

import java.util.ArrayList;

import javax.vecmath.Point2d;

public class Quadrilateral2d extends ConvexPolygon2d {
	public Quadrilateral2d(Point2d point2_a, Point2d point2_b, Point2d point2_c,
			Point2d point2_d) {
		// Sized for exactly four corners; the list order follows the constructor's arguments a, b,
		// c, d.
		points = new ArrayList<Point2d>(4);
		points.add(point2_a);
		points.add(point2_b);
		points.add(point2_c);
		points.add(point2_d);
	}
}
