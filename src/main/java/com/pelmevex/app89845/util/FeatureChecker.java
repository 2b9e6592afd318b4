package com.pelmevex.app89845.util;

/**
 * Switches of the build's optional features: feature 0, video in the publish dialog, and feature
 * 2, video in the dating profile's photos, are on (the app records, edits and uploads videos for
 * both); no other feature is known.
 */
public class FeatureChecker {

    public static final int FEATURE_VIDEO = 0;
    public static final int FEATURE_PROFILE_VIDEO = 2;

    public static boolean isEnabled(int feature) {
        return feature == FEATURE_VIDEO || feature == FEATURE_PROFILE_VIDEO;
    }
}
