/*
 * Stores a growable list of 3D points in three parallel float arrays. validItems counts the slots
 * in use and bufferSize is the array length. When the arrays are full, add grows them by addValue
 * slots. The copy constructor and copyPointsTo duplicate the points, and swappXYZ reverses their
 * order. updateLineLength sums the segment lengths into truLength, which getLineLength returns;
 * adding points does not refresh it, so it has to be called again after changes.
 */
package com.renvorio.hap.geometry.impl.threed;

public class PolyLine {
    /**
     * The arrays are public and returned directly by the getters; only indices below getCount hold
     * points, and slots beyond may hold zeros or old values.
     */
    public float[] xPoint;
    public float[] yPoint;
    public float[] zPoint;

    /** current bufferSize. Can be larger than validItems */
    protected int bufferSize;

    /**
     * The total number of valid points stored.
     */
    protected int validItems;

    /**
     * Number of slots added on each grow; a full buffer only gains room when this is positive.
     */
    int addValue;

    /**
     * Length of the poly line, as computed by updateLineLength.
     */
    protected float truLength  = 0;

    /**
     * If true z coordinate in PolyLine is scaled
     */
    private boolean zScaled = true;

    public PolyLine() {
        this(5);
    }

    public PolyLine(int initialSize) {
        this(initialSize,5);
    }

    public PolyLine(int initialSize,int initialAdd) {
        bufferSize=initialSize;
        validItems=0;
        addValue = initialAdd;
        xPoint = new float[bufferSize];
        yPoint = new float[bufferSize];
        zPoint = new float[bufferSize];
    }

    public PolyLine(PolyLine pl) {
        bufferSize=pl.bufferSize;
        validItems=pl.validItems;
        addValue = pl.addValue;
        truLength = pl.truLength;
        xPoint = new float[bufferSize];
        yPoint = new float[bufferSize];
        zPoint = new float[bufferSize];
        // Copies only the valid entries into arrays of the same capacity as the source.
        for (int i=0;i<validItems;i++) {
            xPoint[i] = pl.xPoint[i];
            yPoint[i] = pl.yPoint[i];
            zPoint[i] = pl.zPoint[i];
        }
        zScaled = pl.zScaled;
    }

    public synchronized void copyPointsTo(PolyLine pl){
        if (pl==null) return;
        // The target is cleared first, then refilled through add, so it reuses its own arrays and
        // grows with its own addValue.
        pl.clear();
        for (int i=0;i<validItems;i++) {
            pl.add(xPoint[i],yPoint[i],zPoint[i]);
        }
    }

    /**
     * After this, any add or array access on this object throws NullPointerException.
     */
    public void cleanUp() {
        xPoint = null;
        yPoint = null;
        zPoint = null;
    }

    public synchronized void add(float x, float y, float z) {
        if (validItems==bufferSize) grow();
        xPoint[validItems] = x;
        yPoint[validItems] = y;
        zPoint[validItems] = z;
        validItems++;
    }

    public void add(PolyLine src) {
        for (int i=0;i<src.validItems;i++) {
            add(src.xPoint[i],src.yPoint[i],src.zPoint[i]);
        }
    }

    public void clear() {
        // Only the count is reset; the array contents and truLength stay as they were.
        validItems = 0;
    }

    public void swappXYZ() {
        // Reverses the point order in place by swapping i with count-1-i over the first half; with
        // 5 points it swaps 0 with 4 and 1 with 3, leaving 2 in place.
        int half = validItems/2;
        for (int i = 0; i < half; i++) {
            int i_p = validItems - i - 1;
            float ftemp = xPoint[i];
            xPoint[i] = xPoint[i_p];
            xPoint[i_p] = ftemp;
            ftemp = yPoint[i];
            yPoint[i] = yPoint[i_p];
            yPoint[i_p] = ftemp;
            ftemp = zPoint[i];
            zPoint[i] = zPoint[i_p];
            zPoint[i_p] = ftemp;
        }

    }

    public float[] getXPoints() {
        return xPoint;
    }

    public float[] getYPoints() {
        return yPoint;
    }

    public float[] getZPoints() {
        return zPoint;
    }

    /**
    * Gets the valid number of items stored in this Shape.
    */
    public int getCount() {
        return validItems;
    }

    /**
     * A count above bufferSize is ignored; raising the count exposes whatever values remain in the
     * arrays past the old count.
     */
    public void setCount(int validItems){
    	if(validItems <= bufferSize)
    		this.validItems = validItems;
    }

    protected synchronized void grow() {
        // Linear growth: e.g. bufferSize 5 and addValue 5 give new arrays of 10, and the 5 valid
        // points are copied over.
        bufferSize += addValue;
        if (bufferSize<=validItems) {
            new Exception("Invalid state : validItems will be out of bufferSize").printStackTrace();
        }

        float[] xTemp = new float[bufferSize];
        float[] yTemp = new float[bufferSize];
        float[] zTemp = new float[bufferSize];

        for (int i=0; i<validItems; i++) {
            xTemp[i] = xPoint[i];
            yTemp[i] = yPoint[i];
            zTemp[i] = zPoint[i];
        }
        xPoint = xTemp;
        yPoint = yTemp;
        zPoint = zTemp;
    }

    /**
     * If true Z coordinate in PolyLine is scaled.
     *
     * @param b
     */
    public void setZScaled(boolean b){
        zScaled=b;
    }
    public boolean isZscaled(){
        return zScaled;
    }

    /**
     *
     * @param zScale scale applied to z differences when z is not already scaled
     */
    public void updateLineLength(double zScale){
        int len = getCount() -1;
        float sum = 0;
        // When z is already scaled, the factor is replaced by 1, so z differences count unchanged.
        if(zScaled) zScale=1;
        // Sums count-1 segment lengths, so zero or one point gives 0; e.g. (0,0,0) to (3,4,0) adds
        // 5.
        for (int i =0; i<len; i++){
            float xdist = xPoint[i] - xPoint[i+1];
            xdist *= xdist;
            float ydist = yPoint[i] - yPoint[i+1];
            ydist *= ydist;
            float zdist = zPoint[i] - zPoint[i+1];
            zdist = (float)(zdist*zScale);
            zdist *= zdist;
            sum += (float)Math.sqrt(xdist + ydist + zdist);
        }
        truLength = sum;
    }

    public float getLineLength(){
        return truLength;
    }
}
