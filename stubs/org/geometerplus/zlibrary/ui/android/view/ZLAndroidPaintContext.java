// Stand-in for the FBReader text engine: the canvas and text area a view lays out and paints on.
package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Canvas;

import org.geometerplus.zlibrary.core.util.SystemInfo;

/**
 * The text area is areaWidth x areaHeight, placed at (leftMargin, topMargin) on the canvas.
 */
public class ZLAndroidPaintContext {

    public static final class Geometry {
        final int areaWidth;
        final int areaHeight;
        final int leftMargin;
        final int topMargin;

        /**
         * The screen size is accepted for the callers' sake; only the area and margins are used.
         */
        public Geometry(int screenWidth, int screenHeight, int areaWidth, int areaHeight,
                        int leftMargin, int topMargin) {
            this.areaWidth = areaWidth;
            this.areaHeight = areaHeight;
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
        }
    }

    private final Geometry myGeometry;
    private Canvas myCanvas;

    public ZLAndroidPaintContext(SystemInfo systemInfo, Canvas canvas, Geometry geometry) {
        myCanvas = canvas;
        myGeometry = geometry;
    }

    /**
     * A context for laying out only; a canvas is set before painting.
     */
    public ZLAndroidPaintContext(SystemInfo systemInfo, int screenWidth, int screenHeight,
                                 int areaWidth, int areaHeight, int leftMargin, int topMargin) {
        this(systemInfo, null, new Geometry(screenWidth, screenHeight, areaWidth, areaHeight, leftMargin, topMargin));
    }

    public void setCanvas(Canvas canvas) {
        myCanvas = canvas;
    }

    public Canvas getCanvas() {
        return myCanvas;
    }

    public int getWidth() {
        return myGeometry.areaWidth;
    }

    public int getHeight() {
        return myGeometry.areaHeight;
    }

    public int getLeft() {
        return myGeometry.leftMargin;
    }

    public int getTop() {
        return myGeometry.topMargin;
    }
}
