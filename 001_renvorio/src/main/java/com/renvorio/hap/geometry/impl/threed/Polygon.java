/*
 * Holds a polygon as a list of points, kept by reference. intersectFirst turns each pair of
 * consecutive points into a segment Line and asks the given line to intersect it. On a hit it
 * records the index of the edge's first point in intersectIndex, which stays readable through
 * getIntersectIndex until the next call.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.geometry.api.threed.IPolygon;

import java.util.List;

import javax.vecmath.Point3d;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Polygon implements IPolygon {

    private static final Logger LOGGER = LoggerFactory.getLogger(Polygon.class);


    private List<Point3d> points = null;

    private int intersectIndex = -1;


    public Polygon(final List<Point3d> points) {
        if(null==points) {
            Polygon.LOGGER.warn("List of points is NULL.");
        } else if(points.size()<3) {
            Polygon.LOGGER.warn("List of points only contains "+points.size()+" points.");
        }

        // The list is stored even when it is null or has fewer than three points; intersectFirst
        // returns null for null and for fewer than two points.
        this.points = points;
    }


    @Override
    public List<Point3d> getPoints() {
        return this.points;
    }


    @Override
    public int getIntersectIndex() {
        return this.intersectIndex;
    }



    @Override
    public Point3d intersectFirst(final ILine line) {
        if(null==this.points) {
            return null;
        }

        int size = this.points.size();
        if (size <= 1) {
            return null;
        }
        // Walks the edges from the end, so the hit reported is the one with the highest index; 4
        // points test edges 2-3, 1-2 and 0-1, with no edge from the last point back to the first.
        for (int i = size - 1; i > 0; i--) {
            Line linePoly = new Line(this.points.get(i - 1), this.points.get(i), true);
            Point3d point = line.intersect(linePoly);
            if (point != null) {
                this.intersectIndex = i - 1;
                return point;
            }
        }
        // Reset so a miss does not leave the index from an earlier hit; the early null returns
        // above leave it unchanged.
        this.intersectIndex = -1;
        return null;
    }

}
