/*
 * Declares a 3D polygon made of vertex points that can be intersected with an ILine.
 */
package com.renvorio.hap.geometry.api.threed;

import java.util.List;

import javax.vecmath.Point3d;

public interface IPolygon {

	public List<Point3d> getPoints();

	public int getIntersectIndex();

	public Point3d intersectFirst(ILine line);

}
