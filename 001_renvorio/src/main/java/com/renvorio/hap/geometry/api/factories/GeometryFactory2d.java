package com.renvorio.hap.geometry.api.factories;

import com.renvorio.hap.geometry.api.twod.IAlignedRectangle2d;
import com.renvorio.hap.geometry.api.twod.IConvexPolygon2d;
import com.renvorio.hap.geometry.api.twod.ILine2d;
import com.renvorio.hap.geometry.api.twod.IPolygon2d;
import com.renvorio.hap.geometry.impl.twod.AlignedRectangle2d;
import com.renvorio.hap.geometry.impl.twod.Line2d;
import com.renvorio.hap.geometry.impl.twod.Polygon2d;
import com.renvorio.hap.geometry.impl.twod.Quadrilateral2d;

import java.util.List;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

/**
 * This singleton is used to create two dimensional objects without accessing
 * implementation specific objects.
 */
public class GeometryFactory2d
{
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final GeometryFactory2d INSTANCE = new GeometryFactory2d();

    /**
     * The factory singleton
     * 
     * @return the singleton
     */
    public static GeometryFactory2d getInstance()
    {
        return INSTANCE;
    }

    /**
     * Private so the only instance is INSTANCE; callers go through getInstance.
     */
    private GeometryFactory2d()
    {
    }

    /**
     * Create a line with start and end point
     * 
     * @param point0
     *            point on line
     * @param point1
     *            another point on line
     * @return Line
     */
    public ILine2d createLine(Point2d point0, Point2d point1)
    {
        // The returned interface hides the implementation class, so callers never depend on Line2d
        // directly.
        return new Line2d(point0, point1);
    }

    /**
     * Create a line with start and end point
     * 
     * @param point0
     *            point on line
     * @param point1
     *            another point on line
     * @param lineSegment
     *            if true, a line-segment is treated between the two points
     * @return Line
     */
    public ILine2d createLine(Point2d point0, Point2d point1,
        boolean lineSegment)
    {
        // With lineSegment false the result is the same kind of line as the two-point overload
        // builds.
        return new Line2d(point0, point1, lineSegment);
    }

    /**
     * Create a line with start and end point
     * 
     * @param point0
     *            point on line
     * @param point1
     *            another point on line
     * @param lineSegment
     *            if true, a line-segment is treated between the two points
     * @param includePoint0
     *            whether point0 is part of the line, if
     *            <code>lineSegment == true</code>
     * @param includePoint1
     *            whether point1 is part of the line, if
     *            <code>lineSegment == true</code>
     * @return Line
     */
    public ILine2d createLine(Point2d point0, Point2d point1,
        boolean lineSegment, boolean includePoint0, boolean includePoint1)
    {
        // includePoint0 and includePoint1 only matter when lineSegment is true, as the parameter
        // docs state.
        return new Line2d(point0, point1, lineSegment, includePoint0,
            includePoint1);
    }

    /**
     * Create a closed polygon
     * 
     * @param points
     *            points defining the polygon
     * @return Polygon
     */
    public IPolygon2d createPolygon(List<Point2d> points)
    {
        // The list is passed on as given; whether Polygon2d copies it is decided there, so
        // changing the list afterwards may affect the polygon.
        return new Polygon2d(points);
    }

    /**
     * Create an axis aligned rectangle
     * 
     * @param offset
     *            minimum point of rectangle
     * @param size
     *            size of rectangle
     * @return AlignedRectangle
     */
    public IAlignedRectangle2d createAlignedRectangle(Point2d offset,
        Vector2d size)
    {
        // offset is the minimum corner and size the extent, so the maximum corner is offset +
        // size, e.g. offset (2,3) and size (4,1) give (6,4).
        return new AlignedRectangle2d(offset, size);
    }

    /**
     * Create a quadrilateral arround the 4 given points
     * 
     * @param p0
     *            corner0
     * @param p1
     *            corner1
     * @param p2
     *            corner2
     * @param p3
     *            corner3
     * @return Quadrilateral
     */
    public IConvexPolygon2d createQuadrilateral(Point2d p0, Point2d p1,
        Point2d p2, Point2d p3)
    {
        // Declared as a convex polygon, so the four corners are expected to form a convex
        // quadrilateral.
        return new Quadrilateral2d(p0, p1, p2, p3);
    }

}
