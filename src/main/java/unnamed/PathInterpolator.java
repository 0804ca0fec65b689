/*
 * Maps animation progress to an output value by sampling a path from (0,0) to (1,1) once, at
 * construction, into parallel x and y arrays. Each input is then found by binary search over x and
 * interpolated linearly in y. The search expects x to rise along the path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public class PathInterpolator implements Interpolator {

    public final float[] xValues;
    public final float[] yValues;

    public PathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(cubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    public static Path cubicPath(float controlX1, float controlY1, float controlX2,
            float controlY2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1F, 1F);
        return path;
    }

    public PathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false /* forceClosed */);

        float pathLength = pathMeasure.getLength();
        int numPoints = (int) (pathLength / 0.002f) + 1; // one sample every 0.002 units of path length
        this.xValues = new float[numPoints];
        this.yValues = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Spreads the samples evenly, so index 0 is the path start and the last index is its
            // end; e.g. a length of 1.5 gives 751 points, 0.002 apart.
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null /* tangent */);

            this.xValues[i] = position[0];
            this.yValues[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside (0, 1) clamp to the end values without any lookup.
        if (input <= 0) {
            return 0;
        } else if (input >= 1) {
            return 1;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // The loop ends with endIndex equal to startIndex + 1, bracketing the input between two
        // neighbouring samples.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with the same x would divide by zero, so the start y is returned instead.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        // E.g. x from 0.4 to 0.5 and y from 0.2 to 0.6: input 0.45 gives fraction 0.5 and returns
        // 0.4.
        float tInRange = input - xValues[startIndex];
        float fraction = tInRange / xRange;

        float startY = yValues[startIndex];
        float endY = yValues[endIndex];
        return startY + (fraction * (endY - startY));
    }
}
