/*
 * Represents a line through two points as point0 plus a multiple of direction, so parameter 0 is
 * point0 and 1 is point1. For segments, the flags limit that parameter to [0,1], with an open
 * bound at any excluded end. intersect solves a 2x2 system through MathExtended to get one
 * parameter per line, then checks each against its own line's range.
 */
package com.renvorio.hap.geometry.impl.twod;

import com.renvorio.hap.geometry.api.twod.ILine2d;
import com.renvorio.hap.mathematics.MathExtended;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

public class Line2d implements ILine2d{
	public Point2d  point0 = null;
	public Point2d  point1 = null;
	public Vector2d direction = null;
	public boolean  lineSegment = false;
	/**
	 * do we include the starting point???
	 */
	public boolean  includePoint0 = true;
	/**
	 * do we include the end point???
	 */
	public boolean  includePoint1 = true;	
	
	public Line2d(Point2d point0, Point2d point1) {
		this(point0, point1, false);
	}
	
	public Line2d(Point2d point0, Point2d point1, boolean lineSegment) {
		this(point0, point1, lineSegment, true, true);
	}
	
	public Line2d(Point2d point0, Point2d point1, boolean lineSegment, boolean includePoint0, boolean includePoint1) {
		
		this.point0 = new Point2d(point0);
		this.point1 = new Point2d(point1);
		// Direction is point1 minus point0 and is not normalised, so the parameter range [0,1]
		// covers exactly the segment.
		this.direction = new Vector2d(point1);
		direction.sub(point0);
		
		
		this.lineSegment = lineSegment;
		this.includePoint0 = includePoint0;
		this.includePoint1 = includePoint1;
	}
	
	public boolean isLineSegment() {
		return lineSegment;
	}
	
	public boolean isPoint0Included() {
		return includePoint0;
	}
	
	public boolean isPoint1Included() {
		return includePoint1;
	}
	
	public Point2d getPoint0() {
		return point0;
	}

	public Point2d getPoint1() {
		return point1;
	}
	
	/**
	 * Example: on (0,0)-(2,4), delta 0.5 gives (1,2); negative or above-1 deltas extrapolate past
	 * the ends.
	 */
	public Point2d getPoint(double delta) {
		Vector2d point = new Vector2d(direction);
		
		point.scale(delta);
		point.add(point0);
		
		return new Point2d(point);		
	}
	
	public Vector2d getDirection() {
		return direction;
	}
	
	/**
	 * Signed distance: the normal is direction turned to (y,-x) and normalised. For (0,0)-(1,0)
	 * the normal is (0,-1), so point (0,2) gives -2 and (0,-2) gives 2.
	 */
	public double distanceToPoint(Point2d point) {
		Vector2d norm = new Vector2d(direction.y, -direction.x);
		norm.normalize();
		
		Vector2d toPoint = new Vector2d(point);
		toPoint.sub(point0);
		
		return norm.dot(toPoint);
	}

	@Override
	public Point2d intersect(ILine2d line) {
		Point2d  point1  = line.getPoint0();
		Vector2d direction1 = line.getDirection();
		
		// Rows are the x and y parts of point0 + t*direction = otherPoint0 + s*otherDirection.
		// Parallel directions give determinant 0 and so null.
		double [] a = {this.direction.x, -direction1.x, 
				       this.direction.y, -direction1.y};
		double [] b = {point1.x - this.point0.x, point1.y - this.point0.y};

		double [] delta = MathExtended.solveLinaerSystem2by2(a, b);
		
		// delta[0] is the parameter on this line and delta[1] the parameter on the other; both
		// must fall in their own line's range.
		if (   delta != null 
			//first linesegment
			&& this.isInSegment(this, delta[0]) 
			//appointed linesegment
			&& this.isInSegment(line,  delta[1])
		) {
			return this.getPoint(delta[0]);
		}
		
		return null;
	}


	/**
	 * Infinite lines accept any delta. Segments accept [0,1], and an excluded end makes that bound
	 * strict, so delta 1.0 fails when point1 is excluded.
	 */
	private boolean isInSegment(ILine2d line, double delta) {
		if (!line.isLineSegment()) {
			return true;
		}
		
		//if it is a line segment, detect which values are preconfigured
		if (   (  line.isPoint0Included()  &&  (delta < 0.0))
			|| (! line.isPoint0Included()  &&  (delta <= 0.0)))
		   
		{
			return false;					    		
		}
		
		if (   (  line.isPoint1Included()  &&  (1.0 < delta))
			|| (! line.isPoint1Included()  &&  (1.0 <= delta)))
	    {
	    	return false;		    	
	    }	    	 

		return true;
	}
	
}
