/*
 * Checks the left-right and up vectors that CrossCurveSectionHelper derives from a viewing
 * direction and a standard orientation, for an axial view, a side view and a front view.
 */
package com.renvorio.hap.geometry.impl.threed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class CrossCurveSectionHelperTest {

    static void check(Vector3d view, Transform3D stdOri, Vector3d lr, Vector3d up) {
        Vector3d gotLr = new Vector3d();
        Vector3d gotUp = new Vector3d();
        CrossCurveSectionHelper.computeLeftAndUpVec(view, stdOri, gotLr, gotUp);
        // Both vectors must match within 1e-9, and the message prints them when they don't.
        assertTrue(gotLr.epsilonEquals(lr, 1e-9) && gotUp.epsilonEquals(up, 1e-9), gotLr + " " + gotUp);
    }

    @Test
    void leftAndUpForAxialSideAndFrontViews() {
        // The view vectors are tilted by 0.2, so the expected vectors are not axis-aligned; s =
        // 1/sqrt(1.04) scales (0,1,0.2) to length 1.
        double s = 1 / Math.sqrt(1.04);
        // The expected up vector (0,s,0.2s) is perpendicular to the view (0,0.2,-1): 0.2s - 0.2s =
        // 0.
        check(new Vector3d(0, 0.2, -1), new Transform3D(), new Vector3d(1, 0, 0), new Vector3d(0, s, 0.2 * s));
        check(new Vector3d(1, 0.2, 0), new Transform3D(), new Vector3d(-0.2 * s, s, 0), new Vector3d(0, 0, -1));
        // front view in a standard orientation turned by 90 degrees about z: front is -x, right is +y
        Transform3D turned = new Transform3D();
        turned.rotZ(Math.PI / 2);
        check(new Vector3d(-1, 0, 0), turned, new Vector3d(0, 1, 0), new Vector3d(0, 0, -1));
    }
}
