package com.renvorio.hap.geometry.impl.twod;

import com.renvorio.hap.geometry.api.twod.ILine2d;
import com.renvorio.hap.geometry.api.twod.IPolygon2d;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

/**
 * The point list is copied at construction, but the Point2d objects are shared with the caller.
 */
public class Polygon2d implements IPolygon2d{
	//points are assumed to be radial to a centre of mass. I am not sure how this works for a point order not following this
	protected List<Point2d> points = null;
	
	protected AlignedRectangle2d boundingBox = null;
	
	
	/**
	 * radial points where assumed to define a convex shape
	 * @param points
	 */
	public Polygon2d(List<Point2d> points) {		
		if (null == points) {
			throw new IllegalArgumentException("points is NULL.");
		}		
		if (points.size() < 3) {
			throw new IllegalArgumentException("points list contains only " + points.size() + " points.");
		}
		
		//Make a copy of the point list
		this.points = new ArrayList<Point2d>(points.size());
		
		for (Point2d point : points) {
			this.points.add(point);
		}
		
		this.removeCircular();
	}
	
	
	//drop the closing point of a "circular" point list
	private void removeCircular() {
		Point2d first = points.get(0);
		Point2d last  = points.get(points.size() - 1);

		if (first.x == last.x && first.y == last.y) {
			points.remove(points.size() - 1);
		}
		
		if (points.size() < 3) {
			throw new IllegalArgumentException("points list contains only " + points.size() + " points.");
		}		
	}

	protected Polygon2d() {
		//for descendant that are not 'pure' polygons
	}
	
	
	public List<Point2d> getPoints() {
		return this.points;
	}
	
	public AlignedRectangle2d getBoundingBox() {
		if (null == boundingBox) {
			boundingBox = this.computeBoundingBox();
		}
		
		return boundingBox;
	}
	
	/**
	 * we assume that we have
	 * 
	 * 		p0   p1
	 *      
	 *      p3   p2
	 *      
	 * @return axis aligned rectangle enclosing all points
	 */
	private AlignedRectangle2d computeBoundingBox() {
		double minX, maxX, minY, maxY;
		
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -minX;
		
		for (Point2d point : points) {
			if (point.x < minX) {
				minX = point.x;
			}
			if (point.x > maxX) {
				maxX = point.x;
			}
			
			if (point.y < minY) {
				minY = point.y;
			}
			if (point.y > maxY) {
				maxY = point.y;
			}
		}
		
		return new AlignedRectangle2d(new Point2d(minX, minY), new Vector2d(maxX - minX, maxY - minY));
	}
	
	
	/**
	 * A cheap rejection; if the line misses the box, it cannot meet any edge.
	 */
	protected boolean intersectsBoundingBox(ILine2d line) {
		AlignedRectangle2d boundingRectangle = this.getBoundingBox();
		
		if (null != boundingRectangle.intersect(line) || boundingRectangle.isInside(line.getPoint0())) {
			return true;
		}		
		
		return false;		
	}


	@Override
	public List<Point2d> intersect(ILine2d line) {
		
		//first: does the bounding rectangle even meet?
		if (!this.intersectsBoundingBox(line)) {
			return null;
		}
		
		
		
		List<Point2d> intersects = new ArrayList<Point2d>();	

		int nPoints = points.size();
		for (int i = 0; i < nPoints; i++) {
			int index0 = i % nPoints;
			int index1 = (i + 1) % nPoints;
			

			//IMPORTANT NOTE: this can be a shape preprocessing step. For now, just recompute the line every time
			//end point excluded so a shared corner is only counted once
			Line2d lineSegment = new Line2d(points.get(index0), points.get(index1), true, true, false);//TODO: cache it
			
			
			Point2d intersect = line.intersect(lineSegment);
			
			
			if (intersect != null) {
				
				intersects.add(intersect);
			}
		}
		
		if (intersects.size() > 0) {
			return intersects;
		}
		
		return null;
	}

}
