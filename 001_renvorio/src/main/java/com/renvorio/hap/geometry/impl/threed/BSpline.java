package com.renvorio.hap.geometry.impl.threed;

import javax.vecmath.Vector3f;

/**
 * BSpline class.
 * 
 * The names of the translated variables point directly to the names of the
 * German original variables.
 */

public class BSpline
{

    /**
     * Extra padding entries at the end of the knot vector so that knot lookups near the end of the
     * parameter range stay inside the array.
     */
    private final static int BUFFER = 80;

    /**
     * Taken from the input polyline; the constructor needs at least one point, because k is
     * clamped to this count and end_pkt reads the last point.
     */
    private final int numberOfControlPoints;

    /**
     * The parameter t runs over [0, numberOfIntervals); e.g. 10 points with k = 4 give 7
     * intervals.
     */
    private final int numberOfIntervals;

    private final int k;

    private final PolyLine controlPoints;

    private final float[] controlPointsX;

    private final float[] controlPointsY;

    private final float[] controlPointsZ;

    /**
     * Holds the k basis-function weights that makeWeights fills for the current t and
     * calculatePoint reads.
     */
    private float[] N;

    /**
     * the nodes
     */
    private float[] ta;

    /**
     * OpenGL Curve visualization - Constructor BSpline: Creates a new BSpline
     * Object from the given Polyline
     * 
     * @param controlPoints
     *            A PolyLine which provides the basis for the BSpline, the PLing
     *            is the input polygon for the bspline algorithm
     * @param k
     *            Order of the bspline (order = degree + 1)
     */
    public BSpline(final PolyLine controlPoints, int k)
    {
        // If there are fewer points than the order, k is lowered to the point count, so 3 points
        // with k = 4 give a single interval.
        numberOfControlPoints = controlPoints.getCount();
        if (numberOfControlPoints < k)
        {
            k = numberOfControlPoints;
        }
        // Copied so that later changes to the caller's polyline do not alter the spline.
        this.controlPoints = new PolyLine(controlPoints);
        this.controlPointsX = this.controlPoints.getXPoints();
        this.controlPointsY = this.controlPoints.getYPoints();
        this.controlPointsZ = this.controlPoints.getZPoints();

        this.k = k;

        // N and ta are sized from the clamped k.
        N = new float[k];
        ta = new float[k + numberOfControlPoints + BUFFER];
        calculateNodeVector();
        numberOfIntervals = numberOfControlPoints - k + 1;

    }

    /**
     * calculateNodeVector
     * 
     * Note: Uniformly distributed numbers could also be generated with
     * ta[i] = i; And it might be smarter to generate between 0.0 and 1.0 with
     * something like ta[i] = (float)i/(float)anzahl.
     * 
     */
    protected void calculateNodeVector()
    {
        // Builds a clamped knot vector: k zeros, then 1, 2, … up to the interval count, then that
        // value repeated. E.g. 5 points with k = 3 give 0,0,0,1,2,3,3,…
        int anzahl = k + numberOfControlPoints + BUFFER;
        for (int i = 0; i < anzahl; i++)
        {
            if (i < k)
            {
                ta[i] = 0;
            }
            else if (i <= numberOfControlPoints)
            {
                ta[i] = i - k + 1;
            }
            else
            {
                ta[i] = numberOfControlPoints - k + 1;
            }
        }

    }

    /**
     * Output of curve as polyline with an approximate point distance, the the
     * given z-scaling and the given precission
     * 
     * @param curve
     *            The supplied PolyLine object, the curve points will be here
     * @param zScaling
     *            Scaling factor for the distance calculation between two curve
     *            points
     * @param sam_dist
     *            Distance between the curve points (in voxels)
     * @param precission
     *            the precision, by which the target distance is reached
     */
    public void getConstantSampledCurve(PolyLine curve,
        float zScaling, float sam_dist,
        float precission)
    {
        // Any earlier content of curve is discarded; the result always starts at t = 0 and ends at
        // the last control point.
        curve.clear();

        int counter;
        float t = 0;
        float dt = 0.5f;
        // Starting with dist equal to sam_dist leaves the first step size unchanged at 0.5.
        float dist = sam_dist;

        Vector3f old_pkt = new Vector3f();
        Vector3f new_pkt = new Vector3f();
        final Vector3f end_pkt = new Vector3f(
            this.controlPointsX[this.numberOfControlPoints - 1],
            this.controlPointsY[this.numberOfControlPoints - 1],
            this.controlPointsZ[this.numberOfControlPoints - 1]);

        makeWeights(t);
        calculatePoint(t, new_pkt);

        while (t < numberOfIntervals)
        {
            curve.add(new_pkt.x, new_pkt.y, new_pkt.z);
            old_pkt.x = new_pkt.x;
            old_pkt.y = new_pkt.y;
            old_pkt.z = new_pkt.z;
            counter = 0;
            while (true)
            {

                // Rescales the step by how far the last trial missed the target distance. E.g. a
                // 2-voxel target and a 4-voxel trial halve dt.
                dt *= sam_dist / dist;

                // Leaving the loop here without a new trial means t moves past the end and the
                // outer loop stops.
                if ((t + dt >= numberOfIntervals) || (dt < 0.001f))
                {
                    // the minimum step only applies while still inside the curve
                    if ((t + dt < numberOfIntervals) && (dt < 0.001f))
                    {
                        dt = 0.001f;
                    }
                    break;
                }
                else
                {
                    makeWeights(t + dt);
                    calculatePoint(t + dt, new_pkt);
                    dist = getDist(new_pkt, old_pkt, zScaling);
                    // Gives up after about 30 refinements and accepts the last step even if it is
                    // outside the precision.
                    if (counter++ > 30)
                    {
                        break;
                    }
                }
                if ((dist > sam_dist + precission)
                    || (dist < sam_dist - precission))
                {
                    continue;
                }
                break;

            }
            t += dt;

        }
        // The last control point is always appended, because a clamped B-spline ends there and the
        // sampling loop stops before reaching it.
        curve.add(end_pkt.x, end_pkt.y, end_pkt.z);

    }

    /**
     * getDist - Euclidean Distance which the scaled z
     * 
     * @param pkt1
     *            Point 1
     * @param pkt2
     *            Point 2
     * @param zScaling
     *            scaling of z-Axis
     * @return distance
     */
    protected float getDist(Vector3f pkt1, Vector3f pkt2, float zScaling)
    {
        // Only z is scaled, which allows for voxels whose z spacing differs from x and y.
        return (float)Math.sqrt((pkt1.x - pkt2.x) * (pkt1.x - pkt2.x)
            + (pkt1.y - pkt2.y) * (pkt1.y - pkt2.y)
            + (pkt1.z - pkt2.z) * (pkt1.z - pkt2.z) * zScaling * zScaling);
    }

    /**
     * makeWeights - The weights of te interims result points are calculated
     * follofing DeBoor´s algorithm
     * 
     * @param t
     *            the t value
     */
    protected void makeWeights(float t)
    {
        // Finds the knot span from the integer part of t; k zeros at the front shift it by k - 1.
        int i = (int) t + k - 1;
        N[0] = 1;
        for (int m = 2; m <= k; m++)
        {
            for (int j = i; j >= i - m + 1; j--)
            {
                float sum;
                if (j == i)
                {
                    sum = 0;
                }
                else
                {
                    // The j == i and j == i - m + 1 checks skip terms that would read outside the
                    // current span.
                    sum = ((ta[j + m] - t) * N[j - i + m - 1])
                        / (ta[j + m] - ta[j + 1]);
                }
                if (!(j == i - m + 1))
                {
                    sum += ((t - ta[j]) * N[j - i + m - 2])
                        / (ta[j + m - 1] - ta[j]);
                }
                N[j - i + m - 1] = sum;
            }
        }
    }

    /**
     * calculatePoint - Calculation of a point of the spline
     * 
     * @param t
     *            parameter of the t variable
     * @param point
     *            place for the new point (by reference)
     */
    protected void calculatePoint(float t, Vector3f point)
    {
        point.x = 0;
        point.y = 0;
        point.z = 0;
        for (int j = 0; j < k; j++)
        {
            // Uses control points (int)t to (int)t + k - 1, so t must stay below numberOfIntervals
            // to remain in range.
            point.x += controlPointsX[(int) t + j] * N[j];
            point.y += controlPointsY[(int) t + j] * N[j];
            point.z += controlPointsZ[(int) t + j] * N[j];
        }
    }
}
