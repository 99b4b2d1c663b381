package com.renvorio.hap.mathematics;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Utility routines with no shared state; most return null instead of throwing when no solution
 * exists.
 */
public class MathExtended {
	/**
	 * Solve a*x^2 + b*x + c = 0
	 * @param a
	 * @param b
	 * @param c
	 * @return the real roots, or null if there are none
	 */
	public static double[] solveQuadraticEquation(double a, double b, double c){
		double [] x = null;
		
		// When a is zero the equation is linear with the single root -c/b; if b is also zero there
		// is no root and the result is null.
		if (a == 0) {
			if (b != 0.0) {
				//linear equation
				x    = new double[1];
				x[0] = -c/b;
			}			
		}
		else {
			// A zero discriminant still gives two equal roots; x^2-2x+1 gives {1,1}.
			double d = b*b - 4*a*c;
			if (d >= 0.0) {
				x    = new double[2];
				
				double root = Math.sqrt(d);
				double div  = 1.0 / (2*a);
				x[0] = (-b - root)*div;
				x[1] = (-b + root)*div;
			}
		}
		
		return x;
	}
	
	/**
	 * Solve a0*x + a1*y = b0
	 *       a2*x + a3*y = b1
	 * @param a
	 * @param b
	 * @return x[2] : x[0] = x value; x[1] = y value AS IF the system to solve was
	 * 				  		x[0]*a[0] + x[1]*a[1] = b[0]
	 *       		 		x[0]*a[2] + x[1]*a[3] = b[1]
	 *         or null if the system is singular
	 */
	public static double[] solveLinaerSystem2by2(double []a, double [] b) {
		//let's assume a0 = a[0]
		//             a1 = a[1]
		//             a2 = a[2]
		//             a3 = a[3]
		
		double det = (a[0]*a[3] - a[1]*a[2]);
		
		// An exact zero test only; nearly singular systems still return very large values.
		if (det == 0) {
			return null;
		}
		
		det = 1 / det;
		
		double x =   (a[3]*b[0] - a[1]*b[1]);
		double y = (-a[2]*b[0] + a[0]*b[1]);
		
		return new double[]{x*det, y*det};
	}
	
	/**
	 * Solve a0*x + a1*y + a2*z = b0
	 *       a3*x + a4*y + a5*z = b1
	 *       a6*x + a7*y + a8*z = b2
	 * @param a
	 * @param b
	 * @return x[3] : x[0] = x value; x[1] = y value; x[2] = z value AS IF the solving 
	 * 						of the set was:
	 * 				  		x[0]*a[0] + x[1]*a[1] + x[2]*a[2] = b[0]
	 *       		 		x[0]*a[3] + x[1]*a[4] + x[2]*a[5] = b[1]
	 *       		 		x[0]*a[6] + x[1]*a[7] + x[2]*a[8] = b[2] 		   
	 */
	public static double[] solveLinearSystem3by3(double[] a, double[] b) {
		// Matrix3d reads the nine values row by row; a singular matrix makes invert fail instead
		// of returning null.
		Matrix3d matrixA = new Matrix3d(a);
		
		matrixA.invert();
		
		Vector3d solution = new Vector3d(b[0], b[1], b[2]);
		
		matrixA.transform(solution);
		
		
		return new double[]{solution.x, solution.y, solution.z};
	}
	
	
	/**
	 * 
	 * Returns a quantity padded to the next multiple of a base value
	 * 
	 * @param value     : number to pad
	 * @param base      : base value
	 * @return padded quantity
	 * @example 15 padded to 16 ---> 16
	 * @example 16 padded to 16 ---> 16
	 * @example 17 padded to 16 ---> 32
	 */
	public static int pad(int value, int base) {
		
		// Rounds up to a multiple of base; 17 with base 16 gives 2*16 = 32. A base of 0 throws
		// ArithmeticException.
		int result = value / base;
		
		// For negative values the remainder is negative, so -17 with base 16 gives -16, not -32.
		if((value % base) > 0) {result++;}
		
		return (result * base);
	}
	
	/**
	 * 
	 * @param low
	 * @param value
	 * @param hi
	 * @return value contained in [low, hi]
	 */
	public static double clamp(double low, double value, double hi) {
		// Assumes low <= hi; otherwise the result is always low.
		return Math.max(low, Math.min(value, hi));		
	}
	
	
	/**
	 * 
	 * @param low
	 * @param value
	 * @param hi
	 * @return value contained in [low, hi]
	 */
	public static int clamp(int low, int value, int hi) {
		return Math.max(low, Math.min(value, hi));		
	}
	
	
	
	
	/**
	 * 
	 * @param value   : number to divide
	 * @param divider : divider
	 * @return exact count of divided blocks <value> can contain
	 * @example  15 / 16 --->  1
	 * @example  16 / 16 --->  1
	 * @example  17 / 16 --->  2
	 */
	public static int divideContained(int value, int divider) {
		//divider should not be 0!!
		
		int result = value / divider;
		
		// Ceiling division for positive inputs; 17/16 gives 2.
		if((value % divider) != 0) {result++;}
		
		return result;		
	}
	
	/**
	 * 
	 * @param x
	 * @param y
	 * @return values m, b, r of the linear regression y = m x + b; index 0 and 1 are resp. m and b,
	 * index 2 is the correlation coefficient r.
	 * Returns null if x or y is null or empty, or if their lengths differ.
	 */
	public static double []linearFit(double []x, double []y) {
		if (   x == null
			|| y == null
			|| x.length <= 0
			|| y.length <= 0
	    )
		{
			return null;						
		}
		
		if (x.length != y.length) {			
			return null;
		}
		
		int length = x.length;
		
		double sumX       = 0.0;
		double sumXX      = 0.0;
		double sumY       = 0.0;
		double sumYY      = 0.0;
		double sumXY      = 0.0;
		
		
		
		for (int i = 0; i < length; i++) {	
			sumX       +=  x[i];
			sumXX      +=  x[i]*x[i];
			sumY       +=  y[i];
			sumYY      +=  y[i]*y[i];
			sumXY      +=  x[i]*y[i];
		}		
				
		// Least-squares slope; when every x is the same the denominator is 0 and the result is NaN
		// or infinite.
		double a = (length*sumXY - sumX * sumY) / (length*sumXX - sumX * sumX);		
		double b = (sumY - a * sumX) / length;
		
		// Pearson r; constant y also makes this 0/0, giving NaN.
		double r = (length*sumXY - sumX * sumY) / Math.sqrt((length*sumXX - sumX * sumX) * (length*sumYY - sumY*sumY));				
		return new double[]{a, b, r};	
	}	

	
	/**
	 * Solve a0*x + a1*y + a2*x*y = b0
	 *       a3*x + a4*y + a5*x*y = b1
	 * @param a
	 * @param b
	 * @return x[n][2] : x[n][0] = x value; x[n][1] = y value of each solution.
	 *       There might be one, two ... or no solution, hence the array in the first dimension.
	 *       Return null if no solution
	 */
	public static double[][] solveNonLinearSystem2by2(double[] a, double[] b) {
		//find y such as y^2 * (a2*a4 - a1*a5) + y * (a5*b0 - a2*b1 + a0*a4 - a1*a3) + a3*b0 - a0*b1 = 0
		
		
		double quadA = (a[2]*a[4] - a[1]*a[5]); 
		// These are the coefficients of the quadratic in y named in the method comment, found by
		// eliminating x.
		double quadB = (a[5]*b[0] - a[2]*b[1] + a[0]*a[4] - a[1]*a[3]);
		double quadC = (a[3]*b[0] - a[0]*b[1]);
		
		double [] quadSol = MathExtended.solveQuadraticEquation(quadA, quadB, quadC);
		
		if (null == quadSol) {
			return null;
		}
		
		int nSolutions = quadSol.length;		
		double [][] solution = new double[nSolutions][2];
		for (int i = 0; i < nSolutions; i++) {
			// Back-substitutes into the first equation; the result divides by zero when a0 + y*a2
			// is 0.
			solution[i][0] = (b[0] - quadSol[i]*a[1]) / (a[0] + quadSol[i]*a[2]);
			solution[i][1] = quadSol[i];
		}
		
		return solution;
	}

	
	
	
	/**
	 * For a given direction, returns 3 orthonormal axes:
	 *
	 *  Z is the provided direction coordinates system ( <0,0,1> in direction's coordinates system)
	 *  Y is <0,1,0> in direction's coordinates system
	 *  X is <1,0,0> in direction's coordinates system
	 * 
	 * @param direction
	 * @return array of 3 vectors: x at index 0, y at index 1, z at index 2
	 */
	public static Vector3d[] getPerpendicularSet(Vector3d direction) {
		Vector3d w = new Vector3d(direction);
		w.normalize();
        
		// Sets the component along the largest axis of w so that u.w = 0; w=(0,0,1) gives
		// u=(1,1,-2) before normalising.
		Vector3d u = new Vector3d(1.0, 1.0, 1.0);
		
		if (Math.abs(w.x) >= Math.abs(w.y) && Math.abs(w.x) >= Math.abs(w.z)) {
			u.x = (-w.y - w.z) / w.x;
		}
		else if (Math.abs(w.y) >= Math.abs(w.z)) {
			u.y= (-w.x - w.z) / w.y;
		}
		else {
	        u.z= (-w.x - w.y) / w.z;
		}
		
		u.normalize();
		
		Vector3d v = new Vector3d();
		// v = w x u finishes the right-handed frame u, v, w, which is orthonormal because u and w
		// are unit and perpendicular.
		v.cross(w, u);
		
		return new Vector3d[] {u,v,w};
	}	

}
