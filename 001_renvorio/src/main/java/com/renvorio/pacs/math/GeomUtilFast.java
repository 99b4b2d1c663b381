package com.renvorio.pacs.math;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * Reuses scratch vectors to avoid allocation per call, so one instance must not be used from
 * several threads at once.
 */
public class GeomUtilFast {
	private Vector3d ppt = new Vector3d();
	private Vector3d vector1 = new Vector3d();
	private Vector3d vector2 = new Vector3d();

	/**
	 * Projects p perpendicularly on the plane into ppt. Note: n is modified.
	 */
	public Vector3d projectToPlane(Tuple3d p, Point3d a, Vector3d n, Vector3d ppt) {
		ppt.set(p);
		ppt.sub(a); // plane point transl. to origin
		// Unlike GeomUtil, the caller's n is normalized and scaled in place and ends up as the
		// offset vector.
		n.normalize(); // normalize normal
		double l = n.dot(ppt); // vector length from a to ppt
		n.scale(l);
		ppt.set(p); // move result vector from origin back to plane
		ppt.sub(n);
		return ppt;
	}

	/**
	 * Calculates the squared distance of a point to a plane.
	 * @param c point to measure.
	 * @param p0 the origin of the plane.
	 * @param n the normal of the plane.
	 * @return squared distance of c to the plane.
	 */
	public double getSquaredDistanceFromPlane(Tuple3d c,Point3d p0, Vector3d n) {
		ppt.set(0, 0, 0);
		projectToPlane(c,p0,n,ppt);
		ppt.sub(c);
		return ppt.lengthSquared();
	}

	public Vector3d getNormalVectorFromPlane(Point3d[] plane, Vector3d result) {
		// Unlike GeomUtil, always uses points 0, 1 and 2 and does no length check; fewer than 3
		// points throws an index exception.
		vector1.set(plane[1]);
		vector1.sub(plane[0]);
		vector2.set(plane[2]);
		vector2.sub(plane[0]);
		result.cross(vector1, vector2);
		return result;
	}

}
