// Stand-in for Tencent X5's WebSettings: hands each setting on to Android's WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public String getUserAgentString() { return s.getUserAgentString(); }

    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }

    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }

    public void setJavaScriptEnabled(boolean b) { s.setJavaScriptEnabled(b); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) { s.setJavaScriptCanOpenWindowsAutomatically(b); }

    public void setAllowFileAccess(boolean b) { s.setAllowFileAccess(b); }

    public void setAllowFileAccessFromFileURLs(boolean b) { s.setAllowFileAccessFromFileURLs(b); }

    public void setAllowUniversalAccessFromFileURLs(boolean b) { s.setAllowUniversalAccessFromFileURLs(b); }

    public void setLayoutAlgorithm(LayoutAlgorithm a) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name()));
    }

    public void setSupportZoom(boolean b) { s.setSupportZoom(b); }

    public void setBuiltInZoomControls(boolean b) { s.setBuiltInZoomControls(b); }

    public void setUseWideViewPort(boolean b) { s.setUseWideViewPort(b); }

    public void setSupportMultipleWindows(boolean b) { s.setSupportMultipleWindows(b); }

    public void setLoadWithOverviewMode(boolean b) { s.setLoadWithOverviewMode(b); }

    public void setAppCacheEnabled(boolean b) { s.setAppCacheEnabled(b); }

    public void setAppCacheMaxSize(long size) { s.setAppCacheMaxSize(size); }

    public void setAppCachePath(String path) { s.setAppCachePath(path); }

    public void setDatabaseEnabled(boolean b) { s.setDatabaseEnabled(b); }

    public void setDatabasePath(String path) { s.setDatabasePath(path); }

    public void setDomStorageEnabled(boolean b) { s.setDomStorageEnabled(b); }

    public void setGeolocationEnabled(boolean b) { s.setGeolocationEnabled(b); }

    public void setGeolocationDatabasePath(String path) { s.setGeolocationDatabasePath(path); }

    public void setPluginState(PluginState p) {
        s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(p.name()));
    }

    public void setRenderPriority(RenderPriority p) {
        s.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(p.name()));
    }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }
}
