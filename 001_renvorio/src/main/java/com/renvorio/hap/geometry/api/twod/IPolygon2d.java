package com.renvorio.hap.geometry.api.twod;

import java.util.List;

import javax.vecmath.Point2d;

/**
 * Base 2D polygon contract; convex polygons and aligned rectangles add area and clipping on top of
 * it.
 */
public interface IPolygon2d {

	/**
	 * Get the list of points which make the polygon<br>
	 */
	public List<Point2d> getPoints();


	/**
	 * Get a bounding box for this polygon, or null if there is no such thing<br>
	 */
	public IAlignedRectangle2d getBoundingBox();

	/**
	 * Get the intersection points between the line segment and this polygon<br>
	 * <p>
	 * The object may be at any orientation w.r.t. the world-aligned axes<br>
	 * <p>
	 * If the object is a ray or line, with finite length, it will return an intersection
	 * that intersects with the infinite extension of the line or ray.<br>
	 * This is important if the line direction vector (point1 - point0) is zero<br>
	 * <p>
	 * If the line passes through a vertex of the polygon, a single point will be returned<br>
	 * If a vertex of the polygon coincides with both end-points of the line, then the<br>
	 * polygon vertex(s) will be returned<br>
	 */
	public List<Point2d> intersect(ILine2d line);

}
