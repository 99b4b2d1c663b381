/*
 * Builds an axis-aligned rectangle from a corner offset and a size, then reads two opposite
 * corners back by their stored index and averages them to get the centre.
 */
package com.renvorio.hap.geometry.impl.twod;

import com.renvorio.hap.geometry.api.twod.IAlignedRectangle2d;
import com.renvorio.hap.geometry.api.twod.ILine2d;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

public class AlignedRectangle2d extends Quadrilateral2d implements IAlignedRectangle2d{
	
	/**
	 * Corners are passed in the order offset, +x, +size, +y; offset (1,1) with size (2,4) gives
	 * (1,1), (3,1), (3,5), (1,5).
	 */
	public AlignedRectangle2d(Point2d offset, Vector2d size) {
		super(
			new Point2d(offset.x, offset.y), 
			new Point2d(offset.x + size.x, offset.y), 
			new Point2d(offset.x + size.x, offset.y + size.y), 
		    new Point2d(offset.x, offset.y + size.y)
		);
	}

	@Override
	public Point2d getTopLeft() {
		return points.get(0);
	}

	@Override
	public Point2d getBottomRight() {
		return points.get(2);
	}
	
	public Point2d getCentre() {
		Point2d topLeft = this.getTopLeft();
		Point2d bottomRight = this.getBottomRight();
		
		// Midpoint of the two opposite corners: (1,1) and (3,5) give (2,3).
		return new Point2d(0.5*(topLeft.x + bottomRight.x), 0.5*(topLeft.y + bottomRight.y));
	}

	protected boolean intersectsBoundingBox(ILine2d line) {
		//we ARE the bounding box
		return true;
	}
}
