// Stand-in for Slidr's SlidrConfig: how a swipe-to-close looks and when it closes.
package com.r0adkll.slidr.model;

import android.graphics.Color;

public class SlidrConfig {
    int primaryColor = -1;
    int secondaryColor = -1;
    SlidrPosition position = SlidrPosition.LEFT;
    float sensitivity = 1f;
    int scrimColor = Color.BLACK;
    float scrimStartAlpha = 0.8f;
    float scrimEndAlpha = 0f;
    float velocityThreshold = 1000f;
    float distanceThreshold = 0.25f;
    boolean edge;
    float edgeSizeDp = 40f;
    SlidrListener listener;

    public int getPrimaryColor() { return primaryColor; }

    public int getSecondaryColor() { return secondaryColor; }

    public float getSensitivity() { return sensitivity; }

    public int getScrimColor() { return scrimColor; }

    public float getScrimStartAlpha() { return scrimStartAlpha; }

    public float getScrimEndAlpha() { return scrimEndAlpha; }

    /** Fling speed, in pixels a second, that closes the screen whatever the distance. */
    public float getVelocityThreshold() { return velocityThreshold; }

    /** Part of the width that, dragged past, closes the screen. */
    public float getDistanceThreshold() { return distanceThreshold; }

    public boolean isEdgeOnly() { return edge; }

    /** Width, in dp, of the edge strip a drag must start in when edge-only. */
    public float getEdgeSizeDp() { return edgeSizeDp; }

    public SlidrListener getListener() { return listener; }

    public static class Builder {
        private final SlidrConfig c = new SlidrConfig();

        public Builder primaryColor(int color) { c.primaryColor = color; return this; }

        public Builder secondaryColor(int color) { c.secondaryColor = color; return this; }

        /**
         * Stored but never read in this stub, so the swipe always goes right, unlike Slidr, where
         * the position picks the direction.
         */
        public Builder position(SlidrPosition position) { c.position = position; return this; }

        public Builder sensitivity(float sensitivity) { c.sensitivity = sensitivity; return this; }

        public Builder scrimColor(int color) { c.scrimColor = color; return this; }

        public Builder scrimStartAlpha(float alpha) { c.scrimStartAlpha = alpha; return this; }

        public Builder scrimEndAlpha(float alpha) { c.scrimEndAlpha = alpha; return this; }

        public Builder velocityThreshold(float threshold) { c.velocityThreshold = threshold; return this; }

        public Builder distanceThreshold(float threshold) { c.distanceThreshold = threshold; return this; }

        public Builder edge(boolean edgeOnly) { c.edge = edgeOnly; return this; }

        /**
         * Taken in dp in this stub, unlike Slidr, where the edge size is a fraction of the screen
         * width; passing a library value such as 0.18 here gives a strip under one pixel wide on
         * usual densities.
         */
        public Builder edgeSize(float dp) { c.edgeSizeDp = dp; return this; }

        public Builder listener(SlidrListener listener) { c.listener = listener; return this; }

        public SlidrConfig build() { return c; }
    }
}
