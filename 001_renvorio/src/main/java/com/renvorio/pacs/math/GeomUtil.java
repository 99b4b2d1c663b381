package com.renvorio.pacs.math;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point4d;
import javax.vecmath.Tuple2d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Tuple4d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

public class GeomUtil {

	/**
	 * Projects a point on a plane perpendicularly.
	 * @param p point to project.
	 * @param position 3 dimensional vector describing the position of the plane. 
	 * @param orientation 6 dimensional vector with the direction vectors spanning the plane.
	 * @return the perpendicular projection of p on the plane, or null if position or orientation is null.
	 */
	public static final Vector3d projectToPlane(Tuple3d p, double position[], double orientation[]) {
		if(position==null || orientation==null)
			return null;
		Vector3d a = new Vector3d(position); // origin of plane
		Vector3d u = new Vector3d(orientation[0], orientation[1], orientation[2]);
		Vector3d v = new Vector3d(orientation[3], orientation[4], orientation[5]);
		Vector3d normal = new Vector3d();
		normal.cross(u, v); // normal of plane
		Vector3d ppt = new Vector3d(p); // plane point transl. to origin
		ppt.sub(a);
		Vector3d n = new Vector3d(normal); // normalize normal
		n.normalize();
		double l = n.dot(ppt); // vector length from a to ppt
		n.scale(l);
		ppt.set(p); // move result vector from origin back to plane
		ppt.sub(n);
		return ppt;
	}

	/**
	 * Projects a point on a plane perpendicularly.
	 * @param p point to project.
	 * @param aT a point on the plane. 
	 * @param u direction spanning the plane.
	 * @param v direction spanning the plane.
	 * @return the perpendicular projection of p on the plane.
	 */
	public static final Vector3d projectToPlane(Tuple3d p, Point3d aT, Vector3d u, Vector3d v) {
		Vector3d a = new Vector3d(aT); // origin of plane
		Vector3d normal = new Vector3d();
		normal.cross(u, v); // normal of plane
		Vector3d ppt = new Vector3d(p); // plane point transl. to origin
		ppt.sub(a);
		Vector3d n = new Vector3d(normal); // normalize normal
		n.normalize();
		double l = n.dot(ppt); // vector length from a to ppt
		n.scale(l);
		ppt.set(p); // move result vector from origin back to plane
		ppt.sub(n);
		return ppt;
	}

	/**
	 * Projects a point on a plane perpendicularly.
	 * @param pt point to project.
	 * @param pt0 first point on the plane. 
	 * @param pt1 second point on the plane.
	 * @param pt2 third point on the plane.
	 * @return the perpendicular projection of pt on the plane.
	 */
	public static Vector3d projectToPlane(Tuple3d pt, Point3d pt0, Point3d pt1, Point3d pt2) {
		Vector3d u = new Vector3d(pt1); // 1st in-plane direction
		u.sub(pt0);
		Vector3d v = new Vector3d(pt2); // 2nd in-plane direction
		v.sub(pt0);
		return projectToPlane(pt, pt0, u, v);
	}

	public static final Point4d projectToPlane(Point4d p, Point3d a, Vector3d n) {

		// Translate so that the plane passes through the origin, apply the orthogonal
		// projection matrix (I - n*n^T) for the normalized normal n and translate back.
		// Note: n is normalized in place.

		n.normalize();
		double a0 = n.x, a1 = n.y, a2 = n.z;
		double d = -(a0 * a.x + a1 * a.y + a2 * a.z);
		// Because n was just normalized, the denominator is 1 for any nonzero n, so v is the
		// signed distance of the plane from the origin along n.
		double v = -(d / (a0 * a0 + a1 * a1 + a2 * a2));
		// Offset from the origin to the plane's closest point; w is 0 so the translation leaves
		// p.w unchanged.
		Vector4d translateToAffine = new Vector4d(a0 * v, a1 * v, a2 * v, 0);
		Point4d result = new Point4d(p);
		result.sub(translateToAffine);

		// Calculate projection matrix:
		double b11 = a1 * a1 + a2 * a2;
		double b12 = -a0 * a1;
		double b13 = -a0 * a2;
		double b21 = -a1 * a0;
		double b22 = a0 * a0 + a2 * a2;
		double b23 = -a1 * a2;
		double b31 = -a2 * a0;
		double b32 = -a2 * a1;
		double b33 = a0 * a0 + a1 * a1;

		// calculate result = b * result
		double x = b11 * result.x + b21 * result.y + b31 * result.z;
		double y = b12 * result.x + b22 * result.y + b32 * result.z;
		double z = b13 * result.x + b23 * result.y + b33 * result.z;
		// The input w is dropped here; after adding the offset back the result has w = 0, unlike
		// restrictToPlane which sets w = 1.
		result.set(x,y,z,0);

		result.add(translateToAffine);

		return result;
	}

	public static final Vector3d projectToPlane(Tuple3d p, Point3d a, Vector3d n) {
		Vector3d ppt = new Vector3d(p); // plane point transl. to origin
		ppt.sub(a);
		Vector3d normalVec = new Vector3d(n); // normalize normal
		normalVec.normalize();
		double l = normalVec.dot(ppt); // vector length from a to ppt
		normalVec.scale(l);
		ppt.set(p); // move result vector from origin back to plane
		ppt.sub(normalVec);
		return ppt;
	}

	public static final Vector3d projectToPlane(Point3d p, Point3d a, Vector3d n) {
		Vector3d ppt = new Vector3d(p); // plane point transl. to origin
		ppt.sub(a);
		Vector3d normalVec = new Vector3d(n); // normalize normal
		normalVec.normalize();
		double l = normalVec.dot(ppt); // vector length from a to ppt
		normalVec.scale(l);
		ppt.set(p); // move result vector from origin back to plane
		ppt.sub(normalVec);
		return ppt;
	}

	/**
	 * Calculates the distance of a point to a plane.
	 * @param c point to measure.
	 * @param position 3 dimensional vector describing the position of the plane. 
	 * @param orientation 6 dimensional vector with the direction vectors spanning the plane.
	 * @return distance of c to the plane, or NaN if position or orientation is null.
	 */
	public static final double getDistanceFromPlane(Tuple3d c,double position[], double orientation[]) {
		Vector3d ppt = projectToPlane(c, position, orientation);
		if(ppt==null)
			return Double.NaN;
		ppt.sub(c);
		return ppt.length();
	}

	/**
	 * Calculates the distance of a point to a plane.
	 * @param c point to measure.
	 * @param p0 the origin of the plane.
	 * @param n the normal of the plane.
	 * @return distance of c to the plane.
	 */
	public static final double getDistanceFromPlane(Tuple3d c,Point3d p0, Vector3d n) {
		Vector3d ppt = projectToPlane(c,p0,n);
		ppt.sub(c);
		return ppt.length();
	}

	/**
	 * Calculates the distance of a point to a plane, the sign will indicate on which 
	 * side of the plane the point is.
	 * @param c
	 * @param p0 the origin of the plane.
	 * @param n the normal of the plane.
	 * @return distance of c to the plane.
	 */
	public static final double getSignedDistanceFromPlane(Tuple3d c, Point3d p0, Vector3d n) {
		Vector3d ppt = projectToPlane(c,p0,n);
		ppt.sub(c);
		Vector3d normal = new Vector3d(n);

		// ppt points from c to the plane, so the sign is positive when c lies on the side opposite
		// to n.
		return ppt.length()*Math.signum( normal.dot( ppt ) );
	}
	
	/**
	 * Calculates the signed distance of a point to a line, the sign indicates on which side of the line the point is.
	 * @param p1x x of first line end point
	 * @param p1y y of first line end point
	 * @param p2x x of second line end point
	 * @param p2y y of second line end point
	 * @param qx x of point 
	 * @param qy y of point
	 * 
	 * @return the signed distance of the query point to the line
	 */
	public static final double getSignedDistanceFromLine(double p1x, double p1y, double p2x, double p2y, double qx, double qy) {
        // Left-hand normal of p1->p2; the result is positive for points to the left of the
        // direction from p1 to p2.
        double nx = - (p2y - p1y);
        double ny =  (p2x - p1x);
        
        // Coincident end points give nl = 0 and NaN coordinates.
        double nl = Math.sqrt((nx * nx) + (ny * ny));
        nx /= nl;
        ny /= nl;
    	
        // Offset of the line along the unit normal; any point on the line gives the same value.
        double d = (p2x * nx) + (p2y * ny);
        
        
        return (qx * nx + qy * ny) - d;
 	}

	/**
	 * Calculates the distance of a point (ux, uy, uz) to the line through p1 and p2.
	 * @return distance of the point to the line.
	 */
	public static final double getDistanceFromLine(double p1x, double p1y, double p1z, double p2x, double p2y, double p2z, double ux, double uy, double uz){
		Vector3d dir = new Vector3d(p2x-p1x,p2y-p1y,p2z-p1z);
		Vector3d vec = new Vector3d(ux-p1x,uy-p1y,uz-p1z);
		Vector3d cross = new Vector3d();
		cross.cross(dir, vec);
		// |dir x vec| is the parallelogram area, and dividing by the base length gives its height.
		// Example: dir = (2,0,0), point (0,3,0) gives 6/2 = 3.
		return (cross.length()/dir.length());
	}

	/**
	 * Calculates the crosspoint of a plane and a line.
	 * @param p point lying on the plane.
	 * @param normal normal of the plane
	 * @param linePoint1 a point on the line.
	 * @param linePoint2 another point on the line.
	 * @return crosspoint of line and plane, or null if the line is parallel to the plane.
	 */
	public static final Vector3d intersectLineAndPlane(Point3d p, Vector3d normal, Point3d linePoint1, Point3d linePoint2) {
		Vector3d v = new Vector3d();
		v.sub(linePoint2,linePoint1);
		double vn = v.dot(normal);
		// Exact zero test only; nearly parallel lines return points very far away.
		if(vn==0.0)
			return null;
		// Line parameter t = n·(p - l1) / n·(l2 - l1); t = 0 is linePoint1 and t = 1 is
		// linePoint2.
		v.scale(normal.dot(new Vector3d(p.x-linePoint1.x,p.y-linePoint1.y,p.z-linePoint1.z))/vn);
		v.add(linePoint1);
		return v;
	}
	
	/**
	 * Calculates the crosspoint of a plane and a line.
	 * @param p point lying on the plane.
	 * @param u normal of the plane.
	 * @param l0 a point on the line.
	 * @param l direction of the line (first 3 components are used).
	 * @return crosspoint of line and plane, or null if the line is parallel to the plane.
	 */
	public static final Vector3d intersectLineAndPlane(Tuple3d p, Vector3d u, Tuple3d l0, Vector4d l) {
		Vector3d v = new Vector3d(l.x,l.y,l.z);
		double vn = v.dot(u);
		if(vn==0.0){
			return null;
		}
		v.scale(u.dot(new Vector3d(p.x-l0.x,p.y-l0.y,p.z-l0.z))/vn);
		v.add(l0);
		return v;
	}


	public static final boolean isEqualyOriented(Vector3d v1,Vector3d v2) {
		Vector3d sum = new Vector3d(v1);
		sum.add(v2);
		double lensum = sum.length();
		Vector3d diff = new Vector3d(v1);
		diff.sub(v2);
		double lendiff = diff.length();
		// |v1+v2| > |v1-v2| exactly when v1·v2 > 0, meaning the angle between them is below 90
		// degrees; perpendicular vectors give false.
		return (lensum>lendiff);
	}

	/**
	 * Calculates the perpendicular projection of a point (q) to a line (vector from p1 to p2).
	 * @param p1x
	 * @param p1y
	 * @param p2x
	 * @param p2y
	 * @param qx
	 * @param qy
	 * @return the projected point
	 */
	public static final Vector2d projectToLine(double p1x, double p1y, double p2x, double p2y, double qx, double qy){
		double vx = p2x-p1x;
		double vy = p2y-p1y;
		// Coincident end points give l = 0 and a NaN result.
		double l = Math.sqrt(vx*vx + vy*vy);
		vx/=l;
		vy/=l;
		double d = (qx-p1x)*vx+(qy-p1y)*vy;
		return new Vector2d(p1x+d*vx,p1y+d*vy);
	}

	/**
	 * Calculates the cross product in 3 dimensions of vector u and v:
	 * @param u vector.
	 * @param v vector.
	 * @return cross product.
	 */
	public static final Vector4d crossProduct3D(Tuple4d u, Tuple4d v){
		// w is always 1, whatever the inputs' w values are.
		return new Vector4d(
				u.y*v.z-u.z*v.y,
				u.z*v.x-u.x*v.z,
				u.x*v.y-u.y*v.x,
				1);
	}

	public static final double getAngle(double ux, double uy, double vx, double vy){
		// A zero-length vector makes this 0/0 and the clamps below keep the NaN.
		double cosinus = (ux*vx+uy*vy)/Math.sqrt((ux*ux+uy*uy)*(vx*vx+vy*vy));
		// Rounding can push the cosine slightly outside [-1, 1], where acos returns NaN.
		cosinus = Math.min(cosinus, 1);
		cosinus = Math.max(cosinus, -1);
		// Sign of the 2D cross product u x v picks the half-turn: positive returns acos in (0,
		// pi), otherwise 2*pi - acos, so the result lies in (0, 2*pi]. Example: u = (1,0), v =
		// (0,-1) gives 3*pi/2.
		double ambig = -uy*vx+ux*vy;
		if( ambig > 0 )
			return Math.acos(cosinus);
		else
			return 2.0*Math.PI - Math.acos(cosinus);
	}

	public static final Vector2d intersectLineAndLine2D( Tuple2d a1, Tuple2d a2, Tuple2d b1, Tuple2d b2 ) {
		// Both parameters share the denominator; it is zero for parallel lines, which yields
		// infinite or NaN values rather than null.
		double ux = ((b2.x-b1.x)*(a1.y-b1.y) - (b2.y-b1.y)*(a1.x-b1.x)) /
					((b2.y-b1.y)*(a2.x-a1.x) - (b2.x-b1.x)*(a2.y-a1.y));

		double uy = ((a2.x-a1.x)*(a1.y-b1.y) - (a2.y-a1.y)*(a1.x-b1.x)) /
					((b2.y-b1.y)*(a2.x-a1.x) - (b2.x-b1.x)*(a2.y-a1.y));

		// x from the parametrization of line a (a1, a2), y from the parametrization of line b (b1, b2)
		// line-equation parameterized: (p1.x,p1.y)+u*(p2.x-p1.x,p2.y-p1.y)
		return new Vector2d(a1.x+ux*(a2.x-a1.x), b1.y+uy*(b2.y-b1.y));
	}


	/**
	 * Calculates the intersection point between two line segments (if it exists)
	 * @param a1
	 * @param a2
	 * @param b1
	 * @param b2
	 * @return Intersection point of the two line segments or null if they do not intersect.
	 */
	public static final Vector2d intersectLineSegmentAndLineSegment2D( Tuple2d a1, Tuple2d a2, Tuple2d b1, Tuple2d b2 ) {
		double ux = ((b2.x-b1.x)*(a1.y-b1.y) - (b2.y-b1.y)*(a1.x-b1.x)) /
					((b2.y-b1.y)*(a2.x-a1.x) - (b2.x-b1.x)*(a2.y-a1.y));

		double uy = ((a2.x-a1.x)*(a1.y-b1.y) - (a2.y-a1.y)*(a1.x-b1.x)) /
					((b2.y-b1.y)*(a2.x-a1.x) - (b2.x-b1.x)*(a2.y-a1.y));

		// NaN covers collinear segments (0/0); parameters outside [0,1] mean the crossing lies
		// beyond a segment end.
		if (Double.isNaN(ux) || Double.isNaN(uy) || ux < 0 || ux > 1 || uy < 0 || uy > 1)
			return null;
		
		// x from the parametrization of line a (a1, a2), y from the parametrization of line b (b1, b2)
		// line-equation parameterized: (p1.x,p1.y)+u*(p2.x-p1.x,p2.y-p1.y)
		return new Vector2d(a1.x+ux*(a2.x-a1.x), b1.y+uy*(b2.y-b1.y));
	}

	public static final Vector2d intersectLineSegmentAndLineSegment2D( double ax1, double ay1, double ax2, double ay2, double bx1, double by1, double bx2, double by2 ) {
		// Zero determinant means parallel or collinear segments, rejected up front instead of
		// dividing by it.
		double d = (by2-by1)*(ax2-ax1) - (bx2-bx1)*(ay2-ay1);
		if(d==0.0)
			return null;

		double ux = ( (bx2-bx1)*(ay1-by1) - (by2-by1)*(ax1-bx1) ) / d;
		double uy = ( (ax2-ax1)*(ay1-by1) - (ay2-ay1)*(ax1-bx1) ) / d;

		// line-equation parameterized: (ax1,ay1)+u*(ax2-ax1,ay2-ay1)
		// y taken from the parametrization of line b: by1 + uy*(by2-by1)
		if(ux<0||ux>1||uy<0||uy>1)
			return null;
		return new Vector2d(ax1+ux*(ax2-ax1), by1+uy*(by2-by1));
	}

	/**
	 * Intersects a line given by the two points with an axis-aligned rectangle given by two
	 * opposite corner points.
	 * @param dot1 line point 1
	 * @param dot2 line point 2
	 * @param p1 rectangle corner with the smaller coordinates
	 * @param p2 rectangle corner with the larger coordinates
	 * @return Vector2d[] containing the intersection points of the line and the rectangle. The length is 4 and the result is filled
	 * from front to end, so if just 2 points of intersection are found, they are stored in elements 0 and 1, so that element 2 and 3
	 * are set to null.
	 */
	public static final Vector2d[] intersectLineAndRectangle(Tuple2d dot1,Tuple2d dot2,Tuple2d p1,Tuple2d p2){
		Vector2d v = new Vector2d(dot2.x-dot1.x,dot2.y-dot1.y);
		int counter = 0;
		Vector2d[] ret = new Vector2d[4];

		// check x lines
		if(v.x!=0.0){
			// check point p1
			double x = p1.x;
			// Follows the infinite line, not the segment dot1-dot2; corners may be reported twice,
			// from an x edge and a y edge.
			double y = v.y*(x-dot1.x)/v.x+dot1.y;
			// if match and line is in y range -> add correct coordinates
			if(y>=p1.y&&y<=p2.y){
				ret[counter] = new Vector2d(x,y);
				counter++;
			}

			// now check point 2
			x = p2.x;
			// calculate intersection with x value of second rectangle point
			y = v.y*(x-dot1.x)/v.x+dot1.y;
			if(y>=p1.y&&y<=p2.y){
				ret[counter] = new Vector2d(x,y);
				counter++;
			}
		}
		// check y lines
		if(v.y!=0.0){
			// check point p1
			double y = p1.y;
			// calculate intersection with y value of first rectangle point
			double x = v.x*(y-dot1.y)/v.y+dot1.x;
			// if match and line is in x range -> add correct coordinates
			if(x>=p1.x&&x<=p2.x){
				ret[counter] = new Vector2d(x,y);
				counter++;
			}

			// now check part 2
			y = p2.y;
			// calculate intersection with y value of second rectangle point
			x = v.x*(y-dot1.y)/v.y+dot1.x;
			// if match and line is in x range -> add correct coordinates
			if(x>=p1.x&&x<=p2.x){
				ret[counter] = new Vector2d(x,y);
				counter++;
			}
		}
		// Entries past the last hit stay null; a line through a corner can fill all 4 slots with
		// duplicates.
		return ret;
	}

	/**
	 * Extracts the euler angles for a matrix.
	 *
	 * @param matrix the matrix to extract the angles from
	 * @return an array with the euler angles in degrees
	 */
	public static final double[] extractAngles(Matrix4d matrix) {
		// x = arctan( m12 / m22 )
		// y = - arcsin( m02 )
		// z = arctan( m01 / m00 )

		double[] angles = new double[3];

		// Converted from radians to degrees; asin of an entry outside [-1, 1] on a scaled matrix
		// yields NaN.
		angles[0] = Math.atan2(matrix.getElement(1, 2), matrix.getElement(2, 2)) / Math.PI * 180.d;
		angles[1] = - Math.asin(matrix.getElement(0, 2)) / Math.PI * 180.d;
		angles[2] = Math.atan2(matrix.getElement(0, 1), matrix.getElement(0, 0)) / Math.PI * 180.d ;

		return angles;
	}

	/**
	 * Scales each row by one component, which equals diag(x,y,z,w) times matrix; the matrix is
	 * changed in place.
	 */
	public static final void mulRotationalMatrixByZoomVector(Matrix4d matrix4d, Vector4d vector4d) {
		matrix4d.m00 *= vector4d.x;
		matrix4d.m01 *= vector4d.x;
		matrix4d.m02 *= vector4d.x;
		matrix4d.m03 *= vector4d.x;

		matrix4d.m10 *= vector4d.y;
		matrix4d.m11 *= vector4d.y;
		matrix4d.m12 *= vector4d.y;
		matrix4d.m13 *= vector4d.y;

		matrix4d.m20 *= vector4d.z;
		matrix4d.m21 *= vector4d.z;
		matrix4d.m22 *= vector4d.z;
		matrix4d.m23 *= vector4d.z;

		matrix4d.m30 *= vector4d.w;
		matrix4d.m31 *= vector4d.w;
		matrix4d.m32 *= vector4d.w;
		matrix4d.m33 *= vector4d.w;
	}



	/**
	 * Projects a point perpendicularly on a plane given by a point and its normal.
	 * Note: p is translated in place and normal is normalized in place.
	 * @param p point to project
	 * @param position point on that plane
	 * @param normal normal vector of plane
	 * @return the projected point with w set to 1
	 */
	public static Point4d restrictToPlane(Point4d p, Point3d position, Vector3d normal)
	{

		// Translate so that the plane passes through the origin, apply the orthogonal
		// projection matrix (I - n*n^T) and translate back.

		if(normal.length()>0)
			normal.normalize();
		double a0 = normal.x, a1 = normal.y, a2 = normal.z;
		// Plane equation n·x + d = 0, so d is minus the projection of position onto the normal.
		double d = -(a0 * position.x + a1 * position.y + a2 * position.z);
		// With a zero normal this divides zero by zero and every coordinate of the result becomes
		// NaN.
		double v = -(d / (a0 * a0 + a1 * a1 + a2 * a2));

		Vector4d translateToAffine = new Vector4d(a0 * v, a1 * v, a2 * v, 0);
		// p itself is shifted, so the caller's point no longer holds its original value after the
		// call.
		p.sub(translateToAffine);

		// Calculate projection matrix:
		double b11 = a1 * a1 + a2 * a2;
		double b12 = -a0 * a1;
		double b13 = -a0 * a2;
		double b21 = -a1 * a0;
		double b22 = a0 * a0 + a2 * a2;
		double b23 = -a1 * a2;
		double b31 = -a2 * a0;
		double b32 = -a2 * a1;
		double b33 = a0 * a0 + a1 * a1;

		// calculate result = b * result
		Point4d restrictedPoint = new Point4d();
		restrictedPoint.x = b11 * p.x + b21 * p.y + b31 * p.z;
		restrictedPoint.y = b12 * p.x + b22 * p.y + b32 * p.z;
		restrictedPoint.z = b13 * p.x + b23 * p.y + b33 * p.z;
		// w is forced to 1 whatever p.w was, so the result is always a homogeneous point.
		restrictedPoint.w = 1;

		restrictedPoint.add(translateToAffine);

		return restrictedPoint;
	}


    /**
     * Determines the center of gravity of a given plane
     *
     * @param plane as an array of valid points on a projective plane
     * @return a Vector3D containing the the center of gravity or null in case of an empty plane
     */
    public static Vector3d getCenterOfGravity(Point3d[] plane)
    {
    	// Checked before dividing by the length, which would otherwise give NaN.
    	if(plane.length==0)
    		return null;

        Vector3d centerOfGravity = new Vector3d();

        for(Point3d currentPoint : plane)
        {
            centerOfGravity.x += currentPoint.x;
            centerOfGravity.y += currentPoint.y;
            centerOfGravity.z += currentPoint.z;
        }

        centerOfGravity.x /= plane.length;
        centerOfGravity.y /= plane.length;
        centerOfGravity.z /= plane.length;

        return centerOfGravity;
    }

    /**
     * Determines if a plane is parallel to a given reference plane
     *
     * @param referencePlane at least 3 non-collinear points to determine the form of the plane
     * @param comparisonPlane at least 3 non-collinear points on a plane that is supposed to be parallel to the reference plane
     * @param angleThreshold maximum angle (in radians) between both normals. For higher precision choose a small value.
     * @return true, if the both planes are parallel (+ threshold); false if one of the planes has fewer than 3 points.
     */
    public static boolean isParallel(Point3d[] referencePlane, Point3d[] comparisonPlane, double angleThreshold)
    {
     	

        Vector3d normalContent = getNormalVectorFromPlane(referencePlane);
        Vector3d normalComparison =  getNormalVectorFromPlane(comparisonPlane);
        
        if (normalContent == null || normalComparison == null)
        	return false;

        // Calculate angle between both normals
        // Planes are parallel, if the angle is smaller or equal (+- epsilon) to zero or pi.
        double angle = normalContent.angle(normalComparison);
        // Normals pointing in opposite directions describe the same orientation, so an angle near
        // pi also counts as parallel.
        return (Math.abs(angle) <= angleThreshold) || (Math.abs(Math.PI - angle) <= angleThreshold);

    }

    /**
     * Determines if two 2D lines, each given by two points, are parallel
     *
     * @param angleThreshold maximum angle (in radians) between both lines. For higher precision choose a small value.
     * @return true, if the both lines are parallel (+ threshold).
     */
    public static boolean isParallel(int p1x0, int p1y0, int p1x1, int p1y1, int p2x0, int p2y0, int p2x1, int p2y1, double angleThreshold)
    {
    	double dx = p1x1 - p1x0;
        double dy = p1y1 - p1y0;
        // Normals of the 2D lines; the angle between them equals the angle between the lines.
        Vector2d normalContent =  new Vector2d((-dy), dx);
        dy = p2y1 - p2y0;
        dx = p2x1 - p2x0;
        Vector2d normalComparison =  new Vector2d((-dy), dx);
        
        // note the angle is symmetric i.e. angle(va,vb) == angle(vb,va)
        double angle = normalContent.angle(normalComparison);
        
        return (Math.abs(angle) <= angleThreshold) || (Math.abs(Math.PI - angle) <= angleThreshold);
    }

    public static double getPerpendicularPositionOnLine(int x0, int y0, int x1, int y1, int x, int y)
    {
    	Vector2d ac = new Vector2d(x0-x,y0-y);
    	Vector2d ab = new Vector2d(x0-x1,y0-y1);
    	// relative position r of the projection of C=(x, y) on the line from A=(x0, y0) to B=(x1, y1);
    	// the projection lies between A and B if 0 <= r <= 1
    	double r = ac.dot(ab)/ab.lengthSquared();
    	
    	return r;
    }
    

    /**
     * Determines the normal vector from a given plane
     *
     * @param plane as an array of valid points on a projective plane
     * @return the resulting normal vector or null in case of an invalid plane (not enough points)
     */
    public static Vector3d getNormalVectorFromPlane(Point3d[] plane)
    {
        // you need at least 3 points
        if(plane.length < 3)
            return null;

        // find 2 vectors in the plane with point 0 as the anchor of both vectors;
        // the fourth point is used if present, otherwise the third one
        int lastPointId = plane.length > 3 ? 3 : 2;
        Vector3d vector1 = new Vector3d(plane[1]);
        vector1.sub(plane[0]);
        Vector3d vector2 = new Vector3d(plane[lastPointId]);
        vector2.sub(plane[0]);

        //then, the normal vector is just the cross product of these vectors in the right order
        Vector3d normalVector = new Vector3d();
        normalVector.cross(vector1, vector2);

        return normalVector;
    }
    
    /**
     * Calculates the distance between the delimited line segment p1p2 and a point p3.
     * 
     * @param p1 First point of the line
     * @param p2 Second point of the line
     * @param p3 Point for which the distance from the line is calculated
     * @return the distance of point p3 from the line segment delimited by p1 and p2
     * 
     * @throws IllegalArgumentException if p1 and p2 are the same point
     */
    public static double getDistancePointToSegment(Point3d p1, Point3d p2, Point3d p3) {
    	
        double xDelta = p2.x - p1.x;
        double yDelta = p2.y - p1.y;
        double zDelta = p2.z - p1.z;
        
        if ((xDelta == 0) && (yDelta == 0 ) && (zDelta == 0 )) {
          throw new IllegalArgumentException("p1 and p2 cannot be the same point");
        }
        
        // Project p3 on the line 
        double u = ((p3.x - p1.x) * xDelta + (p3.y - p1.y) * yDelta + (p3.z - p1.z) * zDelta)
              / (xDelta * xDelta + yDelta * yDelta + zDelta * zDelta);
        final Point3d closestPoint;
        // Projection parameter clamped to [0,1], so points past either end measure to that end
        // point.
        if (u < 0) {
          closestPoint = p1;
        } else if (u > 1) {
          closestPoint = p2;
        } else {
          closestPoint = new Point3d(p1.x + u * xDelta, p1.y + u * yDelta, p1.z + u * zDelta);
        }

        return closestPoint.distance(p3);
    }
    
    
    /**
     * Checks if all matrix elements are zero.
     * @param matrix
     * @return true if all elements of matrix are zero, false otherwise
     */
    public static boolean isZeroMatrix(Matrix4d matrix) {
    	return 
    		(matrix.m00 == 0) && (matrix.m01 == 0) && (matrix.m02 == 0) && (matrix.m03 == 0)
    		&& (matrix.m10 == 0) && (matrix.m11 == 0) && (matrix.m12 == 0) && (matrix.m13 == 0)
    		&& (matrix.m20 == 0) && (matrix.m21 == 0) && (matrix.m22 == 0) && (matrix.m23 == 0)
    		&& (matrix.m30 == 0) && (matrix.m31 == 0) && (matrix.m32 == 0) && (matrix.m33 == 0);
    }

    /**
     * 
     * @param x1
     * @param x2
     * @param interpolationWeight value between 0(x1) etc. and 1(x2)
     * @return interpolated value
     */
	public static double interpolate(double x1, double x2, double interpolationWeight) {
		double xDelta = x2 - x1;
		
		// Weights outside [0,1] extrapolate beyond x1 or x2.
		return x1 + xDelta * interpolationWeight;
	}

}
