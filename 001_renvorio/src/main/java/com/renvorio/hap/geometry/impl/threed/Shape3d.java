/*
 * Base class for shapes whose intersections are computed in their own local frame. The constructor
 * validates center, orientation and scale, then builds shapeToVolume from scale, rotation and
 * translation, along with its inverse volumeToShape. intersect maps the line into the local frame,
 * passes it to the subclass's abstract intersect, and then maps the returned points back into
 * volume coordinates in place.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.geometry.api.threed.IShape3d;

import java.util.List;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

public abstract class Shape3d implements IShape3d {

    /******************************* Attributes *******************************/

    /**
     * Orientation
     */
    protected List<Vector4d> orientation = null;
    /**
     * Volume to shape transformation
     */
    private Transform3D volumeToShape = null;
    /**
     * Shape to volume transformation
     */
    private Transform3D shapeToVolume = null;

    /**
     * Center of shape
     */
    protected Point3d center = null;
    /**
     * Scale of shape
     */
    protected Vector3d scale = null;



    /******************************* Constructor ******************************/

    public Shape3d(Point3d center, List<Vector4d> orientation, Vector3d scale) {
        // Each argument is checked before use; orientation needs exactly three vectors because
        // calculateTransforms reads indices 0 to 2 as the axes.
        if(null==center) {
            throw new IllegalArgumentException("center is NULL.");
        }
        if(null==orientation) {
            throw new IllegalArgumentException("orientation is NULL.");
        }
        if(orientation.size()!=3) {
            throw new IllegalArgumentException("orientation size is "+orientation.size()+" instead of 3.");
        }
        if(null==scale) {
            throw new IllegalArgumentException("scale is NULL.");
        }

        // These are kept by reference, and calculateTransforms normalizes the orientation vectors
        // in place, which also changes the caller's vectors.
        this.center = center;
        this.orientation = orientation;
        this.scale = scale;
        this.volumeToShape = null;

        calculateTransforms(center,orientation,scale);
    }



    /************************************* Public *****************************/

    @Override
    public Point3d getCenter() {
        return this.center;
    }


    @Override
    public List<Point3d> intersect(ILine line) {
        if(null==line) {
            throw new IllegalArgumentException("line is NULL.");
        }

        // transform line
        line = transformLine(line);

        // find intersections
        List<Point3d> points = intersect(line.getPoint0(),line.getDirection(),line);

        // retransform intersection points
        return transformPoints(points);
    }




    /************************************* Protected **************************/

    /**
     * @param point transformed point
     * @param direction transformed direction
     * @param line transformed line
     * @return list of intersection points (transformed). May be empty. Must NOT be null.
     */
    protected abstract List<Point3d> intersect(Point3d point, Vector3d direction, ILine line);




    /************************************* Private ****************************/

    /**
     * @param line
     * @return transformed line
     */
    private Line transformLine(ILine line) {
        // transform point
        Point3d p = line.getPoint0();
        // w=1, so the translation part of the transform applies to the point.
        Vector4d point = new Vector4d(p.x,p.y,p.z,1);
        // transform direction
        Vector3d d = line.getDirection();
        // w=0, so the direction is only rotated and scaled, never shifted.
        Vector4d direction = new Vector4d(d.x,d.y,d.z,0);

        this.volumeToShape.transform(point);
        this.volumeToShape.transform(direction);

        // Built with the point and direction constructor, so the local line is never flagged as a
        // segment, whatever the input.
        return new Line(new Point3d(point.x,point.y,point.z),new Vector3d(direction.x,direction.y,direction.z));
    }

    /**
     * @param points
     * @return backtransformed points
     */
    private List<Point3d> transformPoints(List<Point3d> points) {
        // retransform intersection points
        for(Point3d point : points) {
            Vector4d p = new Vector4d(point.x,point.y,point.z,1);
            // Each point is overwritten in place, and the list returned is the one the subclass
            // produced.
            this.shapeToVolume.transform(p);
            point.x = p.x;
            point.y = p.y;
            point.z = p.z;
        }

        return points;
    }

    private void calculateTransforms(Point3d center, List<Vector4d> orientation, Vector3d scale) {
        // matrix S
        this.shapeToVolume = new Transform3D();

        double[] scalingMatrix = {
                scale.x,0,0,0,
                0,scale.y,0,0,
                0,0,scale.z,0,
                0,0,0,1
        };
        Transform3D scaling = new Transform3D(scalingMatrix);
        // mul(a, b) sets this to a*b, so each step pre-multiplies the identity it started from;
        // after three steps the result is T*R*S, which scales a local point, then rotates it, then
        // translates it.
        this.shapeToVolume.mul(scaling,this.shapeToVolume);

        // matrix R
        Vector4d u = orientation.get(0);
        Vector4d v = orientation.get(1);
        Vector4d w = orientation.get(2);
        // Normalizing makes scale alone set the axis lengths; the matrix below places u, v and w
        // as columns, so the local x axis maps to u.
        u.normalize();
        v.normalize();
        w.normalize();

        double[] rotationMatrix = {
                u.x,v.x,w.x,0,
                u.y,v.y,w.y,0,
                u.z,v.z,w.z,0,
                0,0,0,1
        };
        Transform3D rotation = new Transform3D(rotationMatrix);
        this.shapeToVolume.mul(rotation,this.shapeToVolume);

        // matrix T
        double[] translationMatrix = {
                1,0,0,center.x,
                0,1,0,center.y,
                0,0,1,center.z,
                0,0,0,1
        };
        Transform3D translation = new Transform3D(translationMatrix);
        this.shapeToVolume.mul(translation,this.shapeToVolume);

        // inverse
        this.volumeToShape = new Transform3D(this.shapeToVolume);
        // E.g. a unit orientation, center (1,2,3) and scale (2,2,2) send the volume point (3,2,3)
        // to the local point (1,0,0).
        this.volumeToShape.invert();
    }
}
