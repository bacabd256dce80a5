/* Stand-in for Tencent X5's WebSettings (browser engine host service; library not served by any registry): forwards to the settings of the android.webkit.WebView inside the X5 WebView stand-in. */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int LOAD_CACHE_ONLY = android.webkit.WebSettings.LOAD_CACHE_ONLY;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
    public static final int MIXED_CONTENT_NEVER_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW;
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public void setJavaScriptEnabled(boolean on) { s.setJavaScriptEnabled(on); }

    public void setUseWideViewPort(boolean on) { s.setUseWideViewPort(on); }

    public void setPluginState(PluginState state) { s.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name())); }

    public void setLoadWithOverviewMode(boolean on) { s.setLoadWithOverviewMode(on); }

    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    public void setAppCacheEnabled(boolean on) { s.setAppCacheEnabled(on); }

    public void setAppCacheMaxSize(long size) { s.setAppCacheMaxSize(size); }

    public void setSupportMultipleWindows(boolean on) { s.setSupportMultipleWindows(on); }

    public void setSavePassword(boolean on) { s.setSavePassword(on); }

    public void setSaveFormData(boolean on) { s.setSaveFormData(on); }

    public void setDomStorageEnabled(boolean on) { s.setDomStorageEnabled(on); }

    public void setAllowUniversalAccessFromFileURLs(boolean on) { s.setAllowUniversalAccessFromFileURLs(on); }

    public void setAllowFileAccessFromFileURLs(boolean on) { s.setAllowFileAccessFromFileURLs(on); }

    public void setMixedContentMode(int mode) { s.setMixedContentMode(mode); }

    public void setSupportZoom(boolean on) { s.setSupportZoom(on); }

    public void setBuiltInZoomControls(boolean on) { s.setBuiltInZoomControls(on); }
}
