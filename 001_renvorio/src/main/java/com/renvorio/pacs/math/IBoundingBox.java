/*
 * Declares bounding-box operations: adding a border, testing a plane or point, and splitting at a
 * coordinate on each axis into an array of boxes.
 */
package com.renvorio.pacs.math;

import javax.vecmath.Tuple3d;

public interface IBoundingBox {
	void addConstantBorder(double border);

	boolean intersects(Plane p);

	boolean isInside(Tuple3d point);

	IBoundingBox[] splitAlignedX(double x);

	IBoundingBox[] splitAlignedY(double y);

	IBoundingBox[] splitAlignedZ(double z);
}
