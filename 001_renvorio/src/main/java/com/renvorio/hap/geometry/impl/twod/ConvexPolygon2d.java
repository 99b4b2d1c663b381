package com.renvorio.hap.geometry.impl.twod;

import com.renvorio.hap.geometry.api.twod.IConvexPolygon2d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.vecmath.Point2d;

/**
 * The area and the centre are cached on first use and never reset, so the point list must not
 * change after construction.
 */
public class ConvexPolygon2d extends Polygon2d implements IConvexPolygon2d{
	private Point2d centre = null;
	private Double  area;
	
	
	/**
	 * @param points assumed to define a convex shape
	 */
	public ConvexPolygon2d(List<Point2d> points) {
		
		super(points);
		
		// Points are reordered by polar angle around the vertex average, so the input order does
		// not matter, but the shape must be convex.
		sortPoints();		
	}
	
	protected ConvexPolygon2d() {
		//nothing, will be called by descendants
	}
	
	@Override
	public double getArea() {
		if (null == area) {
			area = this.computeArea();
		}
		
		return area;
	}
	
	/**
	 * Fans triangles from the centre to each edge; this is exact only while the centre lies inside
	 * the convex shape.
	 */
	private Double computeArea() {
		Point2d centre = getCentre();
		
		
		//assuming convex member!!!!
		
		int nPoints = points.size();
		double area = 0;
		for (int i = 0; i < nPoints; i++) {
			int index0 = i % nPoints;
			int index1 = (i + 1) % nPoints;
			
			area += this.triangleArea(points.get(index0), points.get(index1), centre);
		}
		
		return new Double(area);
	}	

	@Override
	public Point2d getCentre() {
		if (null == centre) {
			centre = this.computeCentre();
		}
		
		return centre;
	}
	
	/**
	 * Plain average of the vertices, not the area centroid; the square (0,0),(2,0),(2,2),(0,2)
	 * gives (1,1).
	 */
	private Point2d computeCentre() {
		double x = 0.0, y = 0.0, weight = 0.0;
		
		for (Point2d point : points) {
			x += point.x;
			y += point.y;
			weight += 1.0;
		}
		
		return new Point2d(x/weight, y/weight);
	}
	
	/**
	 * Half the absolute cross product; (0,0),(2,0),(0,2) gives 2.
	 */
	private double triangleArea(Point2d vertex0, Point2d vertex1, Point2d vertex2) {
		return  0.5*Math.abs((vertex0.getX() - vertex2.getX())*(vertex1.getY() - vertex0.getY()) - (vertex0.getX() - vertex1.getX())*(vertex2.getY() - vertex0.getY()));
	}

	
	/**
	 * A point counts as inside when its signed distance to each edge is at most zero, so points on
	 * an edge are inside; this depends on the winding set by sortPoints.
	 */
	public boolean isInside(Point2d point) {

		int nPoints = points.size();
		for (int i = 0; i < nPoints; i++) {
			int index0 = i % nPoints;
			int index1 = (i + 1) % nPoints;
			

			//IMPORTANT NOTE: this can be a shape preprocessing step. For now, just recompute the for every quadrilateral!
			Line2d line = new Line2d(points.get(index0), points.get(index1), true);//TODO: somehow cache it
			
			double distance = line.distanceToPoint(point);
			
			if (distance > 0.0) {
				//on the outer side of this edge
				return false;
			}
		}
		
		return true;
		
	}

	/**
	 * sort the points according to polar angle
	 */
	private void sortPoints() {
		Point2d centre = getCentre();
		List<PolarPoint2d> polars = new ArrayList<PolarPoint2d>(points.size());
		for (Point2d point : points) {
			polars.add(new PolarPoint2d(point, centre));
		}
		
		Collections.sort(polars);
		
		//now rebuild the point vector
		points = new ArrayList<Point2d>(polars.size());
		for (PolarPoint2d polar : polars) {
			points.add(polar.cartesian);
		}
	}
	
	/**
	 * The result is built from the edge crossings plus each polygon's vertices that lie inside the
	 * other, re-sorted by angle; it returns null when nothing is shared.
	 */
	@Override
	public IConvexPolygon2d intersect(IConvexPolygon2d other) {
		List<Point2d> commonPoints = new ArrayList<Point2d>();
		
		//look for the intersections on all the lines segments
		List<Point2d> ints = this.intersectPoints(other);
		
		if (null != ints) {
			commonPoints.addAll(ints);
		}
		
		//add our points in the other
		for (Point2d point : this.points) {
			if (other.isInside(point)) {
				commonPoints.add(point);
			}
		}
		
		//add other point in us
		for (Point2d point : other.getPoints()) {
			if (this.isInside(point)) {
				commonPoints.add(point);
			}
		}
		
		//In theory, now, we have everything
		
		if (commonPoints.size() <= 0) {
			//No intersection...
			return null;
		}
		
		//we will assume it is convex. We'll see. Anything more would be too much work.		
		return new ConvexPolygon2d(commonPoints);
		
	}
	
	/**
	 * Returns null rather than an empty list when no edge crosses the other polygon.
	 */
	private List<Point2d> intersectPoints(IConvexPolygon2d polygon) {
		
		List<Point2d> intersects = new ArrayList<Point2d>();
		
		
		int nPoints = points.size();
		for (int i = 0; i < nPoints; i++) {
			int index0 = i % nPoints;
			int index1 = (i + 1) % nPoints;
			

			// IMPORTANT NOTE: this can be a shape preprocessing step. For
			// now, just recompute the line every time
			Line2d line = new Line2d(points.get(index0), points.get(index1), true);// TODO:
																					// cache
																					// it

			List<Point2d> ints = polygon.intersect(line);
			if (null != ints) {
				intersects.addAll(ints);
			}

		}

		if (intersects.size() > 0) {
			return intersects;
		}

		return null;
	}
}
