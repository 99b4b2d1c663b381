/*
 * Declares a 3D shape with a center point and its list of intersection points with an ILine.
 */
package com.renvorio.hap.geometry.api.threed;

import java.util.List;

import javax.vecmath.Point3d;

public interface IShape3d {

	public Point3d getCenter();

	public List<Point3d> intersect(ILine line);

}
