/*
 * Pairs a point with its distance and angle from an origin, with the angle in degrees from 0 to
 * 360. Points are ordered by angle alone, so a list can be sorted around a centre.
 */
package com.renvorio.hap.geometry.impl.twod;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

public class PolarPoint2d implements Comparable<PolarPoint2d>{
	public Point2d cartesian;
	public double  angle;
	public double  radius;
	
	public PolarPoint2d(Point2d point, Point2d origin) {
		this.cartesian = point;
		
		Vector2d vec = new Vector2d(point);
		vec.sub(origin);
		
		//distance to origin
		this.radius = vec.length();
		//angle to x axis, in degrees
		this.angle = Math.atan2(vec.y, vec.x)*180.0/Math.PI;
		
		//atan2 gives -180 to 180
		//for sake of convenience, we use 0 -> 360
		if (this.angle < 0) {
			// atan2 gives -90 for (0,-1), which is stored as 270.
			angle += 360.0;
		}
	}
	
	public String toString() {
		return String.format("(x=%.2f,y=%.2f)-(r=%.2f,t=%.2f)", this.cartesian.x, this.cartesian.y, radius, angle);
	}
	
	/**
	 * Radius is ignored, so equal angles compare as 0. Collections.sort is stable and keeps such
	 * points in their input order.
	 */
	@Override
	public int compareTo(PolarPoint2d compareObject) {
		if (this.angle < compareObject.angle) {
			return -1;
		}
		
		if (this.angle > compareObject.angle) {
			return 1;
		}
		
		return 0;
	}
}
