package com.renvorio.pacs.math;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Plane {
	
	// point of the plane
	public Point3d p;
	// direction 1
	public Vector3d u;
	// direction 2
	public Vector3d v;
	// unit vector - normal direction
	public Vector3d n;
	
	/**
	 * The bottom row is all zeros rather than 0,0,0,1. The matrix is singular and makes the
	 * homogeneous w zero. It maps (a,b,c) to p + a*u + b*v + c*n in the upper three rows.
	 */
	public Matrix4d projLocalToSpace;
	
	/**
	 * The vectors are stored by reference, not copied. Mutating them afterwards leaves n, the
	 * matrix and the cached coefficients out of date. If u and v are parallel, the normal has zero
	 * length and normalizing it gives NaN.
	 */
	public Plane(Point3d p, Vector3d u, Vector3d v) {
		this.p = p;
		this.u = u;
		this.v = v;

		this.n = new Vector3d();
		this.n.cross(u, v);
		this.n.normalize();
		
		// columns: u, v, n, p
		this.projLocalToSpace = new Matrix4d( u.x, v.x, n.x, p.x, 
											  u.y, v.y, n.y, p.y, 
											  u.z, v.z, n.z, p.z, 
											  0,    0,    0,   0);			
	}

	private double[] normalizedCoefficients;
	
	public double[] getNormalisedCoefficients() {
		// The result is computed once and then cached. Callers receive the same array, so writing
		// to it changes later results.
		if ( normalizedCoefficients == null ) {
			computeCoefficients();
		}
		return normalizedCoefficients;
	}

	private void computeCoefficients() {
		normalizedCoefficients = new double[4];
		normalizedCoefficients[0] = n.x;
		normalizedCoefficients[1] = n.y;
		normalizedCoefficients[2] = n.z;
		// d = -(n . p), so that n.x*x + n.y*y + n.z*z + d = 0 holds for points on the plane
		normalizedCoefficients[3] = (n.x * p.x + n.y * p.y + n.z * p.z) * -1;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer("plane: ");
		sb.append("p=");
		sb.append(p);
		sb.append(" ");
		sb.append("n=");
		sb.append(n);
		return sb.toString();
	}
}
