/*
 * Models a 3D line as a base point plus a direction, where the point at parameter t is point +
 * t*direction; a segment is the part with t in [0,1]. intersect works in one coordinate plane at a
 * time. It solves a 2x2 system for both lines' parameters, then checks that the remaining
 * coordinate agrees within EPSILON and that any segment parameter is in range. getParametric goes
 * the other way: it recovers t for a point and checks that the point lies on the line.
 */
package com.renvorio.hap.geometry.impl.threed;

import com.renvorio.hap.geometry.api.threed.ILine;
import com.renvorio.hap.mathematics.MathExtended;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A line represented by a point and a direction vector. 
 * 
 */
public class Line implements ILine {

    /**
     * Tolerance used both for the third-coordinate mismatch in intersect and for the
     * per-coordinate check in getParametric.
     */
    private static final double EPSILON = 1e-6;
    
    private Point3d point = null;
    private Vector3d direction = null;
    private boolean lineSegment = false;



    public Line(final Point3d point0, final Point3d point1) {
        this(point0,point1,false);
    }

    public Line(final Point3d point0, final Point3d point1, boolean lineSegment) {
        this.point =new Point3d(point0);
        // direction becomes point1 - point0, so getPoint(0) gives point0 and getPoint(1) gives
        // point1; e.g. (1,1,1) to (3,1,1) gives direction (2,0,0), and t=0.5 gives (2,1,1).
        this.direction = new Vector3d(point1);
        this.direction.sub(point0);
        this.lineSegment = lineSegment;
    }

    public Line(final Point3d point, final Vector3d direction) {
        this.point=new Point3d(point);
        this.direction=new Vector3d(direction);
        this.lineSegment = false;
    }



    @Override
    public Point3d getPoint0() {
        // Returns the stored object itself, so a caller changing it moves this line.
        return this.point;
    }


    @Override
    public Point3d getPoint(double delta) {
        Vector3d point = new Vector3d(this.direction);
        point.scale(delta);
        point.add(this.point);
        return new Point3d(point);
    }


    @Override
    public Vector3d getDirection() {
        return this.direction;
    }


    @Override
    public boolean islineSegment() {
        return this.lineSegment;
    }



    @Override
    public Point3d intersect(final ILine line) {

        Point3d point1 = line.getPoint0();
        Vector3d direction1 = line.getDirection();
        boolean lineSegment1 = line.islineSegment();

        // try xy-plane
        double[] a = { this.direction.x,-direction1.x,this.direction.y,-direction1.y };
        double[] b = { point1.x-this.point.x,point1.y-this.point.y };
        // a and b encode d0*dir.x - d1*dir1.x = point1.x - point.x and the same for y; when the
        // solver returns null, the next coordinate pair is tried.
        double[] delta = MathExtended.solveLinaerSystem2by2(a,b);
        if(delta!=null) {
            // The xy solution only matches where the z values of the two parametric points agree;
            // otherwise the lines miss each other and null is returned without trying the other
            // planes.
            double difZ = this.point.z+delta[0]*this.direction.z-(point1.z+delta[1]*direction1.z);
            if(checkIntersection(difZ,delta[0],delta[1],this.lineSegment,lineSegment1,Line.EPSILON)) {
                return getPoint(delta[0]);
            }
            return null;
        }

        // try xz-plane
        a = new double[] { this.direction.x,-direction1.x,this.direction.z,-direction1.z };
        b = new double[] { point1.x-this.point.x,point1.z-this.point.z };
        delta = MathExtended.solveLinaerSystem2by2(a,b);
        if(delta!=null) {
            double difY = this.point.y+delta[0]*this.direction.y-(point1.y+delta[1]*direction1.y);
            if(checkIntersection(difY,delta[0],delta[1],this.lineSegment,lineSegment1,Line.EPSILON)) {
                return getPoint(delta[0]);
            }
            return null;
        }

        // try yz-plane
        a = new double[] { this.direction.y,-direction1.y,this.direction.z,-direction1.z };
        b = new double[] { point1.y-this.point.y,point1.z-this.point.z };
        delta = MathExtended.solveLinaerSystem2by2(a,b);
        if(delta!=null) {
            double difX = this.point.x+delta[0]*this.direction.x-(point1.x+delta[1]*direction1.x);
            if(checkIntersection(difX,delta[0],delta[1],this.lineSegment,lineSegment1,Line.EPSILON)) {
                return getPoint(delta[0]);
            }
            return null;
        }

        // no intersection
        return null;



    }

    /**
     * The difference must be within epsilon, and each line flagged as a segment must have its
     * parameter in [0,1]; an unbounded line accepts any parameter.
     */
    private boolean checkIntersection(double difference, double delta0, double delta1, boolean lineSegment0, boolean lineSegment1, double epsilon) {
        return
            (Math.abs(difference)<=epsilon)&&
            ((!lineSegment0)||(lineSegment0&&(0<=delta0&&delta0<=1)))&&
            ((!lineSegment1)||(lineSegment1&&(0<=delta1&&delta1<=1)));
    }



    @Override
    public Double getParametric(final Point3d point) {
        double delta = 0;

        double dirX = Math.abs(this.direction.x);
        double dirY = Math.abs(this.direction.y);
        double dirZ = Math.abs(this.direction.z);
        // Divides by the direction component with the largest magnitude to avoid a near-zero
        // divisor; e.g. direction (0,4,1) and offset (0,2,0.5) pick y, giving delta 0.5.
        if(dirX>=dirY&&dirX>=dirZ) {
            delta = (point.x-this.point.x)/this.direction.x;
        } else if(dirY>=dirZ) {
            delta = (point.y-this.point.y)/this.direction.y;
        } else {
            delta = (point.z-this.point.z)/this.direction.z;
        }

        // Rebuilds the point from delta and compares all three coordinates, so a point off the
        // line yields null rather than a parameter.
        Point3d p = getPoint(delta);
        if(Math.abs(p.x - point.x) > EPSILON
                || Math.abs(p.y - point.y) > EPSILON
                || Math.abs(p.z - point.z) > EPSILON){
            return null;
        }else{
            return Double.valueOf(delta);
        }
    }
}
