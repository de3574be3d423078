/*
 * Draws circular arcs on a Canvas from a center and a radius instead of a bounding rectangle.
 */
package com.dortavo.manflowyoga.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class ArcUtils {

    /**
     * Draws the arc of the circle around center, from startAngle (degrees, 0 at 3 o'clock,
     * clockwise) over sweepAngle degrees.
     */
    public static void drawArc(Canvas canvas, PointF center, float radius, float startAngle, float sweepAngle,
                               Paint paint) {
        // drawArc takes its ellipse as bounds, so the circle's bounding square gives a circular
        // arc.
        RectF oval = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        // useCenter is false, so only the curve is drawn, without lines to the center.
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }
}
