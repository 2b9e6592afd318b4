package com.pelmevex.app89845.util;

/**
 * Switches of the build's optional features: feature 0, video in the publish dialog, is on
 * (the app records and publishes videos); no other feature is known.
 */
public class FeatureChecker {

    public static final int FEATURE_VIDEO = 0;

    public static boolean isEnabled(int feature) {
        return feature == FEATURE_VIDEO;
    }
}
