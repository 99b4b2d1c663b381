package com.renvorio.pacs.math;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

public class AxisAlignedBoundingBox implements IBoundingBox {

	/**
	 * Tolerance because of numerics. If some point is beyond 1e-15 outside this box it is considered
	 * to be outside. This must be increased for big extents
	 */
	protected static final double numeric = 1e-15;

	// Coordinates of the two opposing corners
	protected Point3d min, max;

	// Cached values for 8 corners
	protected Point3d corner00, corner01, corner02, corner03;
	protected Point3d corner10, corner11, corner12, corner13;

	public AxisAlignedBoundingBox() {
		// Starts inverted (min above max) so the first addEnclosedPoint sets both corners to that
		// point; until then isInside is false for every point.
		min = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
		max = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
	}

	/**
	 * Extend box to enclose the given point
	 */
	public void addEnclosedPoint(Point3d pt) {
		if (pt.x < min.x) min.x = pt.x;
		if (pt.y < min.y) min.y = pt.y;
		if (pt.z < min.z) min.z = pt.z;
		if (pt.x > max.x) max.x = pt.x;
		if (pt.y > max.y) max.y = pt.y;
		if (pt.z > max.z) max.z = pt.z;

		// Flag to update the corner values
		corner00 = null;
	}

	/**
	 * Keeps the given points without copying, so later changes to them or by addConstantBorder act
	 * on the caller's objects too.
	 */
	public AxisAlignedBoundingBox(Point3d min, Point3d max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Since most methods of this class create a similar object, the object creation has been outsourced with this method.
	 * This allows an easy implementation in subclasses without copying a lot of code.
	 */
	protected IBoundingBox create(Point3d min, Point3d max) {
		return new AxisAlignedBoundingBox(min, max);
	}

	/**
	 * Split bounding boxes in 2:
	 * 
	 * @param weight
	 *            A value between 0-left and 1-right which is the weight of the left box
	 * @return The two bounding boxes
	 */
	@Override
	public IBoundingBox[] splitAlignedX(double weight) {
		Point3d min1 = new Point3d(min.x, min.y, min.z);
		// The cut lies at weight times the extent from min; for x from 0 to 10 and weight 0.3 the
		// boxes span 0..3 and 3..10, sharing the face at 3.
		Point3d max1 = new Point3d(min.x + (max.x - min.x) * weight, max.y, max.z);
		Point3d min2 = new Point3d(min.x + (max.x - min.x) * weight, min.y, min.z);
		Point3d max2 = new Point3d(max.x, max.y, max.z);

		// The array is typed AxisAlignedBoundingBox, so a create override returning another
		// IBoundingBox type fails with ArrayStoreException.
		IBoundingBox[] boxes = new AxisAlignedBoundingBox[2];
		boxes[0] = create(min1, max1);
		boxes[1] = create(min2, max2);

		return boxes;
	}

	/**
	 * Split bounding boxes in 2:
	 * 
	 * @param weight
	 *            A value between 0-top and 1-bottom which is the weight of the top box
	 * @return The two bounding boxes
	 */
	@Override
	public IBoundingBox[] splitAlignedY(double weight) {
		Point3d min1 = new Point3d(min.x, min.y, min.z);
		Point3d max1 = new Point3d(max.x, min.y + (max.y - min.y) * weight, max.z);
		Point3d min2 = new Point3d(min.x, min.y + (max.y - min.y) * weight, min.z);
		Point3d max2 = new Point3d(max.x, max.y, max.z);

		IBoundingBox[] boxes = new AxisAlignedBoundingBox[2];
		boxes[0] = create(min1, max1);
		boxes[1] = create(min2, max2);

		return boxes;
	}

	/**
	 * Split bounding boxes in 2:
	 * 
	 * @param weight
	 *            A value between 0-front and 1-back which is the weight of the front box
	 * @return The two bounding boxes
	 */
	@Override
	public IBoundingBox[] splitAlignedZ(double weight) {
		Point3d min1 = new Point3d(min.x, min.y, min.z);
		Point3d max1 = new Point3d(max.x, max.y, min.z + (max.z - min.z) * weight);
		Point3d min2 = new Point3d(min.x, min.y, min.z + (max.z - min.z) * weight);
		Point3d max2 = new Point3d(max.x, max.y, max.z);

		IBoundingBox[] boxes = new AxisAlignedBoundingBox[2];
		boxes[0] = create(min1, max1);
		boxes[1] = create(min2, max2);

		return boxes;
	}

	@Override
	public boolean intersects(Plane p) {
		// Corners are built lazily from min/max and reused; addEnclosedPoint and addConstantBorder
		// clear corner00 to force a rebuild.
		if (corner00 == null) {
			// x0, y0, z0
			corner00 = new Point3d(min.x, min.y, min.z);
			// x1, y0, z0
			corner01 = new Point3d(max.x, min.y, min.z);
			// x1, y1, z0
			corner02 = new Point3d(max.x, max.y, min.z);
			// x0, y1, z0
			corner03 = new Point3d(min.x, max.y, min.z);

			// x0, y0, z1
			corner10 = new Point3d(min.x, min.y, max.z);
			// x1, y0, z1
			corner11 = new Point3d(max.x, min.y, max.z);
			// x1, y1, z1
			corner12 = new Point3d(max.x, max.y, max.z);
			// x0, y1, z1
			corner13 = new Point3d(min.x, max.y, max.z);
		}

		// Build 4 lines connecting opposite corners of the box
		Vector3d pt;

		// Tests the four space diagonals; a plane that cuts the box must separate some diagonal's
		// two ends, so a hit point on a diagonal lying inside the box is enough to report an
		// intersection.
		pt = GeomUtil.intersectLineAndPlane(p.p, p.n, corner00, corner12);
		if (pt != null && isInside(pt)) return true;
		pt = GeomUtil.intersectLineAndPlane(p.p, p.n, corner01, corner13);
		if (pt != null && isInside(pt)) return true;
		pt = GeomUtil.intersectLineAndPlane(p.p, p.n, corner02, corner10);
		if (pt != null && isInside(pt)) return true;
		pt = GeomUtil.intersectLineAndPlane(p.p, p.n, corner03, corner11);
		if (pt != null && isInside(pt)) return true;

		return false;
	}

	@Override
	public boolean isInside(Tuple3d pt) {
		// The fixed 1e-15 margin is absolute, so for coordinates far above 1 it is smaller than
		// rounding error and points on a face may test outside.
		if (pt.x < min.x - numeric || pt.x > max.x + numeric) return false;
		if (pt.y < min.y - numeric || pt.y > max.y + numeric) return false;
		if (pt.z < min.z - numeric || pt.z > max.z + numeric) return false;
		return true;
	}

	/**
	 * Add a border around the box
	 */
	@Override
	public void addConstantBorder(double border) {
		// A negative border shrinks the box and can make min exceed max, after which nothing is
		// inside.
		min.x -= border;
		min.y -= border;
		min.z -= border;
		max.x += border;
		max.y += border;
		max.z += border;
		corner00 = null;
	}

	@Override
	public String toString() {
		return "(BBox: " + min + "/" + max + ")";
	}

}
