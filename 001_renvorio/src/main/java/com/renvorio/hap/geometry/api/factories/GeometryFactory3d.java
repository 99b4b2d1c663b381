package com.renvorio.hap.geometry.api.factories;

import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.geometry.api.threed.IPlane;
import com.renvorio.hap.geometry.api.threed.IPolygon;
import com.renvorio.hap.geometry.api.threed.IProjectionPlane;
import com.renvorio.hap.geometry.api.threed.IShape3d;
import com.renvorio.hap.geometry.impl.threed.Cone;
import com.renvorio.hap.geometry.impl.threed.Cuboid;
import com.renvorio.hap.geometry.impl.threed.Cylinder;
import com.renvorio.hap.geometry.impl.threed.DoubleCone;
import com.renvorio.hap.geometry.impl.threed.Ellipsoid;
import com.renvorio.hap.geometry.impl.threed.Line;
import com.renvorio.hap.geometry.impl.threed.Plane;
import com.renvorio.hap.geometry.impl.threed.Polygon;
import com.renvorio.hap.geometry.impl.threed.ProjectionPlane;
import com.renvorio.hap.geometry.impl.threed.Sphere;

import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * This singleton is used to create three dimensional objects without accessing
 * implementation specific objects.
 */
public class GeometryFactory3d
{
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final GeometryFactory3d INSTANCE = new GeometryFactory3d();

    /**
     * The factory singleton
     * 
     * @return the singleton
     */
    public static GeometryFactory3d getInstance()
    {
        return INSTANCE;
    }

    /**
     * Private so the only instance is INSTANCE; callers go through getInstance.
     */
    private GeometryFactory3d()
    {
    }

    /**
     * Create an ellipsoid shape
     * 
     * @param center
     *            center point
     * @param orientation
     *            orientation as a list of axis and angle
     * @param radii
     *            radii of the three axis
     * @return The ellipsoid shape
     */
    public IShape3d createEllipsoid(Point3d center, List<Vector4d> orientation,
        Vector3d radii)
    {
        return new Ellipsoid(center, orientation, radii);
    }

    /**
     * Create an cuboid shape
     * 
     * @param center
     *            center point
     * @param orientation
     *            orientation as a list of axis and angle
     * @param size
     *            size of the three axis
     * @return The cuboid shape
     */
    public IShape3d createCuboid(Point3d center, Vector3d size,
        List<Vector4d> orientation)
    {
        // The argument order differs from createEllipsoid: size comes before orientation. Cuboid
        // halves size, so size is the full edge length.
        return new Cuboid(center, size, orientation);
    }

    /**
     * Create an sphere shape
     * 
     * @param center
     *            center point
     * @param radius
     *            radius of the three axis
     * @return The sphere shape
     */
    public IShape3d createSphere(Point3d center, double radius)
    {
        // Takes no orientation because a sphere looks the same under any rotation.
        return new Sphere(center, radius);
    }

    /**
     * Create an cylinder shape
     * 
     * @param center
     *            center point
     * @param radius
     *            radius of the two circles
     * @param height
     *            height of cylinder
     * @param orientation
     *            orientation as a list of axis and angle
     * @return The cylinder shape
     */
    public IShape3d createCylinder(Point3d center, double radius, double height,
        List<Vector4d> orientation)
    {
        // Cylinder halves height, so the shape reaches height/2 on each side of center along its
        // axis.
        return new Cylinder(center, radius, height, orientation);
    }

    /**
     * Create a cone shape with base
     * 
     * @param apex
     *            center point of the apex
     * @param radius
     *            radius of the cone bottom
     * @param height
     *            height of the cone
     * @param orientation
     *            orientation as a list of axis and angle
     * @return The cone shape
     */
    public IShape3d createCone(Point3d apex, double radius, double height,
        List<Vector4d> orientation)
    {
        // The final true gives the cone a base, so a line can also hit the disc at the far end
        // from the apex.
        return new Cone(apex, radius, height, orientation, true);
    }

    /**
     * Create a double cone shape
     * 
     * @param center
     *            center point of the cone
     * @param radius
     *            radius of the cone bottom
     * @param height
     *            height of the cone
     * @param orientation
     *            orientation as a list of axis and angle
     * @return The double cone shape
     */
    public IShape3d createDoubleCone(Point3d center, double radius,
        double height, List<Vector4d> orientation)
    {
        // Here center is the point where both cones meet; each cone gets half of height.
        return new DoubleCone(center, radius, height, orientation);
    }

    /**
     * Create a closed polygon
     * 
     * @param points
     *            points defining the polygon
     * @return Polygon
     */
    public IPolygon createPolygon(List<Point3d> points)
    {
        // The list is passed on as given; whether Polygon copies it is decided there.
        return new Polygon(points);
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
    public ILine createLine(Point3d point0, Point3d point1)
    {
        return new Line(point0, point1);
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
    public ILine createLine(Point3d point0, Point3d point1, boolean lineSegment)
    {
        return new Line(point0, point1, lineSegment);
    }

    /**
     * Create a line with start point and direction
     * 
     * @param point
     *            point on line
     * @param direction
     *            direction of the line
     * @return Line
     */
    public ILine createLine(Point3d point, Vector3d direction)
    {
        // Same parameter count as createLine(point0, point1); the compiler chooses by the Vector3d
        // type, so passing a Point3d here builds a two-point line instead.
        return new Line(point, direction);
    }

    /**
     * Create a plane with start point and normal vector
     * 
     * @param point
     *            point on plane
     * @param normal
     *            normal vector of plane
     * @return Plane
     */
    public IPlane createPlane(Point3d point, Vector3d normal)
    {
        return new Plane(point, normal);
    }

    /**
     * Create a Projection plane with point and base vector u,v
     * 
     * @param point
     *            point on plane
     * @param u
     *            base vecotr u
     * @param v
     *            base vector v
     * @return Plane
     */
    public IProjectionPlane createPlane(Point3d point, Vector3d u, Vector3d v)
    {
        // Shares its name with the normal-based createPlane; this overload is chosen by the extra
        // vector and returns an IProjectionPlane.
        return new ProjectionPlane(point, u, v);
    }
}
