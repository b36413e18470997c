/*
 * Converts game coordinates to view pixels and back with one fixed linear scale over the same
 * bounds for every map, flipping y so that larger game y values appear higher on screen.
 */
package com.dalroza;

import android.graphics.PointF;

public class MapCoordinateSystem {

    public static final float MIN_X = -2.5f;
    public static final float MAX_X = 101f;
    public static final float MIN_Y = 1f;
    public static final float MAX_Y = 104.5f;

    public static PointF toScreen(float viewW, float viewH, double gameX, double gameY) {
        float xRange = MAX_X - MIN_X;
        float yRange = MAX_Y - MIN_Y;
        // With viewW 1035 and gameX 49.25: 51.75 / 103.5 * 1035 = 517.5.
        float x = (float) ((gameX - MIN_X) / xRange * viewW);
        float y = (float) ((MAX_Y - gameY) / yRange * viewH);
        return new PointF(x, y);
    }

    public static PointF toGame(float viewW, float viewH, float screenX, float screenY) {
        float xRange = MAX_X - MIN_X;
        float yRange = MAX_Y - MIN_Y;
        float gx = (float) (screenX / viewW * xRange + MIN_X);
        float gy = (float) (MAX_Y - screenY / viewH * yRange);
        return new PointF(gx, gy);
    }
}
