/*
 * Calls the 2D and 3D shapes, polylines, a bounding box, the plane and line helpers, a 2x2 matrix
 * and equation solvers on fixed inputs, and prints one labelled line per result through print. The
 * jobs in main run in their numbered order. Some inputs are reused by later jobs: the axis lines,
 * the control polyline and the bounding box. The bounding box is changed by addConstantBorder
 * between its two tests against the same plane, so reordering job 13 changes what it prints.
 */
package com.renvorio.examples.geometry;

import com.renvorio.hap.geometry.api.factories.GeometryFactory2d;
import com.renvorio.hap.geometry.api.factories.GeometryFactory3d;
import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.geometry.api.threed.IPlane;
import com.renvorio.hap.geometry.api.threed.IPolygon;
import com.renvorio.hap.geometry.api.twod.IAlignedRectangle2d;
import com.renvorio.hap.geometry.api.twod.IConvexPolygon2d;
import com.renvorio.hap.geometry.api.twod.ILine2d;
import com.renvorio.hap.geometry.api.twod.IPolygon2d;
import com.renvorio.hap.geometry.impl.threed.BSpline;
import com.renvorio.hap.geometry.impl.threed.CrossCurveSectionHelper;
import com.renvorio.hap.geometry.impl.threed.PolyLine;
import com.renvorio.hap.geometry.impl.twod.ConvexPolygon2d;
import com.renvorio.hap.mathematics.MathExtended;
import com.renvorio.pacs.math.AxisAlignedBoundingBox;
import com.renvorio.pacs.math.GeomUtil;
import com.renvorio.pacs.math.GeomUtilFast;
import com.renvorio.pacs.math.Matrix2d;
import com.renvorio.pacs.math.Plane;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.SingularMatrixException;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * Runs the jobs of the geometry library (001_renvorio) on fixed inputs and prints each result.
 */
public class GeometryExample {

    /**
     * Factory instances fetched once and shared by every 3D and 2D job below.
     */
    private static final GeometryFactory3d F3 = GeometryFactory3d.getInstance();
    private static final GeometryFactory2d F2 = GeometryFactory2d.getInstance();

    /**
     * Output lines start with the job number, so each printed result can be matched to its job
     * here.
     */
    public static void main(String[] args) {
        // 1. a line along x through the solids centred at the origin
        ILine xAxis = F3.createLine(new Point3d(-10, 0, 0), new Point3d(10, 0, 0));
        // Used for the cylinder here and again for the plane z=1 in job 3, which it crosses at
        // (0,0,1).
        ILine zAxis = F3.createLine(new Point3d(0, 0, -10), new Point3d(0, 0, 10));
        // Geometrically the x axis meets a sphere of radius 2 about the origin at x=-2 and x=2.
        print("1 sphere r=2", F3.createSphere(new Point3d(), 2).intersect(xAxis));
        print("1 ellipsoid radii 3,2,1", F3.createEllipsoid(new Point3d(), axes(), new Vector3d(3, 2, 1)).intersect(xAxis));
        print("1 cuboid 4x2x2", F3.createCuboid(new Point3d(), new Vector3d(4, 2, 2), axes()).intersect(xAxis));
        print("1 cylinder r=1 h=4 (z axis)", F3.createCylinder(new Point3d(), 1, 4, axes()).intersect(zAxis));
        // Runs parallel to the z axis at distance 0.5, inside the radius 1 of both cones, so it
        // cuts their side walls rather than passing through the apex.
        ILine offAxis = F3.createLine(new Point3d(0.5, 0, -10), new Point3d(0.5, 0, 10));
        print("1 cone apex 0 r=1 h=2 (x=0.5 along z)", F3.createCone(new Point3d(), 1, 2, axes()).intersect(offAxis));
        print("1 double cone r=1 h=4 (x=0.5 along z)", F3.createDoubleCone(new Point3d(), 1, 4, axes()).intersect(offAxis));

        // 2. 3D lines
        ILine a = F3.createLine(new Point3d(0, 0, 0), new Point3d(1, 1, 0));
        // Line a runs along y=x and line b along x+y=1, so the two cross at (0.5,0.5,0).
        ILine b = F3.createLine(new Point3d(0, 1, 0), new Point3d(1, 0, 0), true);
        print("2 line intersect", a.intersect(b));
        print("2 getPoint(2)", a.getPoint(2));
        // The point lies halfway between the two points that define line a; the next job uses a
        // point off the line.
        print("2 getParametric (0.5,0.5,0)", a.getParametric(new Point3d(0.5, 0.5, 0)));
        print("2 getParametric off the line", a.getParametric(new Point3d(0, 1, 1)));

        // 3. plane z=1
        IPlane plane = F3.createPlane(new Point3d(0, 0, 1), new Vector3d(0, 0, 1));
        // The plane passes through (0,0,1) with normal along z, so it is z=1.
        print("3 plane intersect z axis", plane.intersect(zAxis));
        // Geometrically 3, since the point has z=4 and the plane is z=1.
        print("3 distance of (5,5,4)", plane.distance(new Point3d(5, 5, 4)));
        // The point has z=1, so it lies in the plane; 1e-9 is the tolerance.
        print("3 isInPlane (7,-2,1)", plane.isInPlane(new Point3d(7, -2, 1), 1e-9));

        // 4. projection plane through (1,1,1) spanned by x and z
        print("4 projectPoint (3,7,4)", F3.createPlane(new Point3d(1, 1, 1), new Vector3d(1, 0, 0), new Vector3d(0, 0, 1)).projectPoint(3, 7, 4));

        // 5. 3D polygon (open chain) crossed by the line x=1.5
        IPolygon polygon = F3.createPolygon(Arrays.asList(new Point3d(0, 0, 0), new Point3d(1, 0, 0), new Point3d(2, 0, 0), new Point3d(2, 2, 0)));
        // The line x=1.5 crosses only the second edge of the chain, from (1,0,0) to (2,0,0).
        print("5 intersectFirst", polygon.intersectFirst(F3.createLine(new Point3d(1.5, -1, 0), new Point3d(1.5, 1, 0))));
        // Takes no line, so it is read after intersectFirst on the same polygon.
        print("5 getIntersectIndex", polygon.getIntersectIndex());

        // 6. 2D lines
        ILine2d l1 = F2.createLine(new Point2d(0, 0), new Point2d(4, 4));
        // l1 is y=x and l2 is x+y=4, so they cross at (2,2).
        ILine2d l2 = F2.createLine(new Point2d(0, 4), new Point2d(4, 0), true);
        print("6 line2d intersect", l1.intersect(l2));
        // Geometrically |4-0|/sqrt(2) = 2*sqrt(2), about 2.83.
        print("6 distanceToPoint (4,0)", l1.distanceToPoint(new Point2d(4, 0)));

        // 7. 2D polygon (triangle) and a line, bounding box
        IPolygon2d triangle = F2.createPolygon(Arrays.asList(new Point2d(0, 0), new Point2d(10, 0), new Point2d(0, 10)));
        // The triangle's edges lie on x=0, y=0 and x+y=10, so the line y=2 meets them at (0,2) and
        // (8,2).
        print("7 triangle with y=2", triangle.intersect(F2.createLine(new Point2d(-5, 2), new Point2d(5, 2))));
        // The hypotenuse x+y=10 passes through (5,5), which lies on this segment.
        print("7 triangle with segment (4,4)-(6,6)", triangle.intersect(F2.createLine(new Point2d(4, 4), new Point2d(6, 6), true)));
        // The triangle's points span 0 to 10 on both axes.
        IAlignedRectangle2d box = triangle.getBoundingBox();
        print("7 bounding box", box.getTopLeft() + " " + box.getBottomRight());

        // 8. convex polygons
        IAlignedRectangle2d rect = F2.createAlignedRectangle(new Point2d(0, 0), new Vector2d(4, 2));
        IConvexPolygon2d quad = F2.createQuadrilateral(new Point2d(0, 0), new Point2d(4, 0), new Point2d(5, 3), new Point2d(1, 3));
        print("8 rectangle area/centre/inside (1,1)/(5,1)", rect.getArea() + " " + rect.getCentre() + " " + rect.isInside(new Point2d(1, 1)) + " " + rect.isInside(new Point2d(5, 1)));
        // A parallelogram with base 4 and height 3, so area 12 and centre (2.5,1.5); its right
        // edge is x=4+y/3, which is 4.67 at y=2, so (4.5,2) lies inside.
        print("8 quadrilateral area/centre/inside (4.5,2)", quad.getArea() + " " + quad.getCentre() + " " + quad.isInside(new Point2d(4.5, 2)));

        // 9. clip a square with a shifted square
        IConvexPolygon2d square = new ConvexPolygon2d(Arrays.asList(new Point2d(0, 0), new Point2d(2, 0), new Point2d(2, 2), new Point2d(0, 2)));
        // If the vector is the extent, the rectangle covers 1..3 on both axes; its overlap with
        // the 0..2 square is the unit square from (1,1) to (2,2), with area 1.
        IConvexPolygon2d clip = square.intersect(F2.createAlignedRectangle(new Point2d(1, 1), new Vector2d(2, 2)));
        print("9 clipped polygon", clip.getPoints() + " area " + clip.getArea());

        // 10. B-spline through a polyline, sampled every 1.0
        PolyLine control = new PolyLine();
        // Five control points zig-zag between y=0 and y=4; the same polyline is appended again in
        // job 11.
        control.add(0, 0, 0);
        control.add(2, 4, 0);
        control.add(4, 0, 0);
        control.add(6, 4, 0);
        control.add(8, 0, 0);
        PolyLine curve = new PolyLine();
        new BSpline(control, 3).getConstantSampledCurve(curve, 1f, 1f, 0.01f);
        // Called so that getLineLength on the next line reports a length for the sampled points.
        curve.updateLineLength(1);
        print("10 sampled points / length", curve.getCount() + " / " + curve.getLineLength());
        // point reads the polyline's public coordinate arrays, so the last index must be
        // getCount() - 1.
        print("10 first, second and last point", point(curve, 0) + " " + point(curve, 1) + " " + point(curve, curve.getCount() - 1));

        // 11. polyline add, copy, reverse, length with z scaling
        PolyLine line = new PolyLine(1, 1);
        line.add(0, 0, 0);
        line.add(3, 0, 2);
        // The copy starts with line's two points, and add(control) then appends the control
        // polyline from job 10.
        PolyLine copy = new PolyLine(line);
        copy.add(control);
        copy.swappXYZ();
        // The single segment runs from (0,0,0) to (3,0,2): its length is sqrt(13), about 3.61,
        // with z unweighted, and 5 with z doubled.
        line.setZScaled(false);
        line.updateLineLength(2);
        print("11 copy count / first point after swapp", copy.getCount() + " / " + point(copy, 0));
        print("11 length with z scale 2", line.getLineLength());

        // 12. left and up vector for a view along y, standard orientation
        Vector3d lr = new Vector3d();
        Vector3d up = new Vector3d();
        // lr and up are filled in by the call, so they are created first; new Transform3D() is the
        // identity transform.
        CrossCurveSectionHelper.computeLeftAndUpVec(new Vector3d(0, 1, 0), new Transform3D(), lr, up);
        print("12 left-right / up", lr + " / " + up);

        // 13. axis aligned bounding box
        AxisAlignedBoundingBox aabb = new AxisAlignedBoundingBox();
        aabb.addEnclosedPoint(new Point3d(0, 0, 0));
        aabb.addEnclosedPoint(new Point3d(10, 10, 10));
        // Spanned by y and z through x=12, so it is the plane x=12, two units past the box's x
        // range 0 to 10.
        Plane x12 = new Plane(new Point3d(12, 0, 0), new Vector3d(0, 1, 0), new Vector3d(0, 0, 1));
        print("13 isInside (5,5,5) / plane x=12", aabb.isInside(new Point3d(5, 5, 5)) + " / " + aabb.intersects(x12));
        print("13 splitAlignedX(0.3) / Y / Z", Arrays.toString(aabb.splitAlignedX(0.3)) + " " + aabb.splitAlignedY(0.5)[0] + " " + aabb.splitAlignedZ(0.5)[1]);
        // The border of 3 exceeds that gap of 2, and the same plane is tested again on the next
        // line.
        aabb.addConstantBorder(3);
        print("13 after border 3: plane x=12", aabb + " " + aabb.intersects(x12));

        // 14. GeomUtil and GeomUtilFast
        Point3d p = new Point3d(1, 2, 3);
        // The plane z=0 is spanned by x and y, so projecting (1,2,3) onto it drops the z part 3.
        print("14 projectToPlane z=0", GeomUtil.projectToPlane(p, new Point3d(), new Vector3d(1, 0, 0), new Vector3d(0, 1, 0)));
        // Geometrically 2 both ways: the point has z=3, so it lies 2 above z=1 on the side the
        // normal points to.
        print("14 distance / signed distance from plane z=1", GeomUtil.getDistanceFromPlane(p, new Point3d(0, 0, 1), new Vector3d(0, 0, 1)) + " / " + GeomUtil.getSignedDistanceFromPlane(p, new Point3d(0, 0, 1), new Vector3d(0, 0, 1)));
        // The line from the origin through (1,2,3) reaches z=1 at a third of the way, (1/3, 2/3,
        // 1).
        print("14 intersectLineAndPlane", GeomUtil.intersectLineAndPlane(new Point3d(0, 0, 1), new Vector3d(0, 0, 1), new Point3d(0, 0, 0), p));
        // The two diagonals of the square from 0 to 2 cross at (1,1).
        print("14 intersectLineAndLine2D", GeomUtil.intersectLineAndLine2D(new Point2d(0, 0), new Point2d(2, 2), new Point2d(0, 2), new Point2d(2, 0)));
        // The segment (0,0)-(4,0) and the vertical segment at x=1 cross at (1,0).
        print("14 intersectLineSegmentAndLineSegment2D", GeomUtil.intersectLineSegmentAndLineSegment2D(0, 0, 4, 0, 1, -1, 1, 1));
        // The line y=1 runs through the rectangle from (0,0) to (4,2), meeting its sides at (0,1)
        // and (4,1).
        print("14 intersectLineAndRectangle", Arrays.toString(GeomUtil.intersectLineAndRectangle(new Point2d(0, 1), new Point2d(1, 1), new Point2d(0, 0), new Point2d(4, 2))));
        // The turn from (1,0) to (0,-1) is a quarter turn clockwise, magnitude pi/2.
        print("14 getAngle (1,0)->(0,-1) rad", GeomUtil.getAngle(1, 0, 0, -1));
        // (0,3,0) is 3 from the x axis, while its nearest point on the segment (0,0,0)-(2,0,0) to
        // (5,4,0) is the end (2,0,0), at distance sqrt(9+16) = 5.
        print("14 distance (0,3,0) from x axis / from segment", GeomUtil.getDistanceFromLine(0, 0, 0, 2, 0, 0, 0, 3, 0) + " / " + GeomUtil.getDistancePointToSegment(new Point3d(), new Point3d(2, 0, 0), new Point3d(5, 4, 0)));
        print("14 signed distance from 2D line", GeomUtil.getSignedDistanceFromLine(0, 0, 1, 0, 0, 3));
        Point3d[] face = { new Point3d(0, 0, 0), new Point3d(2, 0, 0), new Point3d(2, 2, 0), new Point3d(0, 2, 0) };
        // The square face has centre (1,1,0), and its points run counter-clockwise seen from +z.
        print("14 centre of gravity / normal", GeomUtil.getCenterOfGravity(face) + " / " + GeomUtil.getNormalVectorFromPlane(face));
        // The normal is given with length 5, not 1; geometrically (1,2,3) lies 2 from z=1, a
        // squared distance of 4.
        print("14 GeomUtilFast squared distance from plane z=1", new GeomUtilFast().getSquaredDistanceFromPlane(p, new Point3d(0, 0, 1), new Vector3d(0, 0, 5)));

        // 15. Matrix2d
        Matrix2d m = new Matrix2d(2, 1, 4, 3);
        Matrix2d inverse = new Matrix2d();
        // inverse receives the inverse of m; m itself is not changed by this call.
        inverse.invert(m);
        Point2d q = new Point2d(1, 1);
        // Changes q in place; it now holds m applied to (1,1).
        m.transform(q);
        print("15 determinant / inverse / transform (1,1)", m.determinant() + " / " + inverse + " / " + q);
        try {
            // Determinant 1*4 - 2*2 = 0, so inverting it throws vecmath's SingularMatrixException,
            // caught below.
            new Matrix2d(1, 2, 2, 4).invert();
        } catch (SingularMatrixException e) {
            print("15 singular matrix", e.getClass().getSimpleName());
        }

        // 16. MathExtended
        print("16 x^2-3x+2=0", Arrays.toString(MathExtended.solveQuadraticEquation(1, -3, 2)));
        // Adding the two equations gives 2x=4, so x=2 and y=1.
        print("16 x+y=3, x-y=1", Arrays.toString(MathExtended.solveLinaerSystem2by2(new double[] { 1, 1, 1, -1 }, new double[] { 3, 1 })));
        // The matrix is diagonal (2, 3, 4), so each unknown is its right side divided by that
        // entry: 1, 2, 3.
        print("16 3x3 system", Arrays.toString(MathExtended.solveLinearSystem3by3(new double[] { 2, 0, 0, 0, 3, 0, 0, 0, 4 }, new double[] { 2, 6, 12 })));
        // x and y are the roots of t^2-5t+6, so the pairs are (2,3) and (3,2).
        print("16 x+y=5, xy=6", Arrays.deepToString(MathExtended.solveNonLinearSystem2by2(new double[] { 1, 1, 0, 0, 0, 1 }, new double[] { 5, 6 })));
        // The four points lie exactly on y=2x+1, so the fit should give slope 2 and intercept 1.
        print("16 linearFit y=2x+1", Arrays.toString(MathExtended.linearFit(new double[] { 0, 1, 2, 3 }, new double[] { 1, 3, 5, 7 })));
        print("16 getPerpendicularSet (1,1,0)", Arrays.toString(MathExtended.getPerpendicularSet(new Vector3d(1, 1, 0))));
        // The three inputs sit just below, at and just above 16.
        print("16 pad 15,16,17 to 16", MathExtended.pad(15, 16) + " " + MathExtended.pad(16, 16) + " " + MathExtended.pad(17, 16));
    }

    /**
     * A new list on each call, holding the x, y and z unit vectors with a w part of 0.
     */
    private static List<Vector4d> axes() {
        return new ArrayList<Vector4d>(Arrays.asList(new Vector4d(1, 0, 0, 0), new Vector4d(0, 1, 0, 0), new Vector4d(0, 0, 1, 0)));
    }

    /**
     * Reads the polyline's public xPoint, yPoint and zPoint arrays at the same index, so i must be
     * below the point count.
     */
    private static String point(PolyLine line, int i) {
        return "(" + line.xPoint[i] + ", " + line.yPoint[i] + ", " + line.zPoint[i] + ")";
    }

    /**
     * String concatenation prints a null result as "null".
     */
    private static void print(String job, Object result) {
        System.out.println(job + ": " + result);
    }
}
