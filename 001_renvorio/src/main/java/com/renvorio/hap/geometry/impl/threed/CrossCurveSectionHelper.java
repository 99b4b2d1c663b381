package com.renvorio.hap.geometry.impl.threed;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * This class is to help on an apropriate drawing of the bspline, depending on
 * the current view direction.
 */
public class CrossCurveSectionHelper
{

    /**
     * computeLeftAndUpVec: computes the left and up vector for drawing the
     * bspline. This simply depends on the currentView.
     * 
     * @param viewVector
     *            Current view direction (in voxels)
     * @param stdOri
     *            Standard orientation (LPA) transform3D
     * @param lr
     *            left-right vector (by reference)
     * @param up
     *            up-down vector (by reference)
     */
    public static void computeLeftAndUpVec(Vector3d viewVector,
        Transform3D stdOri, Vector3d lr,
        Vector3d up)
    {
        Vector3d stdAxialNormal = new Vector3d(0.0, 0.0, 1.0);
        Vector3d stdFront = new Vector3d(0.0, +1.0, 0.0);
        Vector3d stdRight = new Vector3d(+1.0, 0.0, 0.0);

        stdOri.transform(stdAxialNormal);
        stdOri.transform(stdFront);
        stdOri.transform(stdRight);

        // Absolute values make the choice of case independent of which way the view vector points.
        double closeToAxialNormal = Math.abs(stdAxialNormal.dot(viewVector));
        double closeToLeftRight = Math.abs(stdRight.dot(viewVector));
        double closeToFront = Math.abs(stdFront.dot(viewVector));

        // VIEW IS MORE LIKE AXIAL
        if (closeToAxialNormal >= 0.1)
        {
            // The caller's viewVector is flipped in place to a consistent sign, which also changes
            // the up vector computed from it.
            if (stdAxialNormal.dot(viewVector) < 0) viewVector.scale(-1);
            lr.set(projectToPlane(viewVector, stdRight));
        }
        // VIEW IS MORE LIKE LEFT-RIGHT
        else if (closeToLeftRight >= closeToFront)
        {
            if (stdRight.dot(viewVector) > 0) viewVector.scale(-1.0);
            lr.set(projectToPlane(viewVector, stdFront));

        }
        // VIEW IS MORE LIKE FRONT
        else
        {
            if (stdFront.dot(viewVector) < 0) viewVector.scale(-1.0);
            lr.set(projectToPlane(viewVector, stdRight));
        }

        lr.normalize();
        // up is perpendicular to both the view and lr, and is normalized so that both outputs have
        // unit length.
        up.cross(viewVector, lr);
        up.normalize();
    }

    /**
     * projectToPlane
     * 
     * @param normalOfPlane
     * @param pt
     * @return vector
     */
    protected static Vector3d projectToPlane(Vector3d normalOfPlane,
        Vector3d pt)
    {
        Vector3d temp = new Vector3d();
        // Computes (n × p) × n, the part of pt that lies in the plane with normal n, scaled by
        // |n|². The caller normalizes the result afterwards.
        temp.cross(normalOfPlane, pt);
        temp.cross(temp, normalOfPlane);
        return temp;
    }
}
