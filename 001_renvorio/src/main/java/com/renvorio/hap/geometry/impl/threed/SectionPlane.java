package com.renvorio.hap.geometry.impl.threed;

import javax.vecmath.Vector4d;

/**
 * Holds a center and two plane vectors. All three are stored and returned by reference, with no
 * copy.
 */
public class SectionPlane {

    private Vector4d c;
    private Vector4d u;
    private Vector4d v;

    /**
     * @param center
     * @param uVector
     * @param vVector
     */
    public SectionPlane(Vector4d center, Vector4d uVector, Vector4d vVector) {
        this.c = center;
        this.u = uVector;
        this.v = vVector;
    }



    /**
     * @return center
     */
    public Vector4d getCenter(){
        return this.c;
    }

    /**
     * @return u vector
     */
    public Vector4d getVectorU(){
        return this.u;
    }

    /**
     * @return v vector
     */
    public Vector4d getVectorV(){
        return this.v;
    }
}
