/*
 * Hosts a JS-bridge web view that loads the "#/fieldAll" page with the user's token and turns page
 * requests into native actions. initData sets listeners and settings, loads the page, and then
 * registers four bridge handlers: login, token lookup, and two that open booking or detail pages
 * in WebviewActivity from a JSON id. Download links are handed to another app through ACTION_VIEW,
 * and the other lifecycle hooks are empty.
 */
package com.draretix.cocospace.expo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.jsbrigde.BridgeWebView;
import com.draretix.cocospace.jsbrigde.BridgeWebViewClient;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.webview.WebviewActivity;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldFragment extends CocoBaseFragment {

  BridgeWebView mWebView;

  private String mUrl = "";

  @Override
  protected void initData() {
    // Removes three interface names that some WebView versions inject, so page script cannot call
    // them.
    mWebView.removeJavascriptInterface("accessibility");
    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
    mWebView.removeJavascriptInterface("accessibilityTraversal");

    mWebView.setDownloadListener(new DownloadListener() {
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Empty urls are ignored, and if no app can open the url the exception is caught and
        // printed.
        if (!TextUtils.isEmpty(url)) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        if (!TextUtils.isEmpty(s)) {
          if ("about:blank".equals(s)) {
          }
        }
      }

      @Override
      public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
      }
    });
    mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
      }

    });

    mUrl = NetAddress.getWebUrl("#/fieldAll");
    // Settings are applied before loadUrl so they hold for the first load.
    initWebViewSetting();
    // The token goes after "&" when the url already has a query and after "?" otherwise, so
    // ".../#/fieldAll" becomes ".../#/fieldAll?token=...".
    if (mUrl.contains("?")) {
      mUrl = mUrl + "&token=" + Token.getPrefixlessToken();
    } else {
      mUrl = mUrl + "?token=" + Token.getPrefixlessToken();
    }
    mWebView.loadUrl(mUrl);

    mWebView.registerHandler("login", (data, function) -> {
      // Login opens with request code 100, and the page is answered "ok" at once, not after login
      // completes.
      ActivityUtils.startActivityForResult(getActivity(), LoginByVerifActivity.class, 100);
      if (function != null) {
        function.onCallBack("ok");
      }
    });

    mWebView.registerHandler("getUserToken", (data, function) -> {
      // The token is returned only while the current page's host equals the host of mUrl; a null
      // current url or another host gets an empty string.
      String host = mWebView.getUrl() == null ? null : Uri.parse(mWebView.getUrl()).getHost();
      function.onCallBack(host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost()) ? Token.getPrefixlessToken() : "");
    });
    // optString yields "" for a missing id, so {"id":"7"} opens "#/bookField?id=7". Empty or
    // malformed data opens nothing, and the reply is "ok" in every case.
    mWebView.registerHandler("fieldAppo", (data, function) -> {
      try {
        if (!TextUtils.isEmpty(data)) {
          JSONObject jsonObject = new JSONObject(data);
          String id = jsonObject.optString("id");
          Bundle bundle = new Bundle();
          bundle.putString("url", NetAddress.getWebUrl("#/bookField?id=:id").replace(":id", id));
          ActivityUtils.startActivity(bundle, WebviewActivity.class);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      function.onCallBack("ok");
    });
    // Same flow as fieldAppo, but for the "#/fieldDetails" route.
    mWebView.registerHandler("fieldDetails", (data, function) -> {
      try {
        if (!TextUtils.isEmpty(data)) {
          JSONObject jsonObject = new JSONObject(data);
          String id = jsonObject.optString("id");
          Bundle bundle = new Bundle();
          bundle.putString("url", NetAddress.getWebUrl("#/fieldDetails?id=:id").replace(":id", id));
          ActivityUtils.startActivity(bundle, WebviewActivity.class);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      function.onCallBack("ok");
    });
  }

  private void initWebViewSetting() {
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setLoadWithOverviewMode(true);
    settings.setDefaultTextEncodingName("UTF-8");
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAppCacheEnabled(true);
    settings.setSupportMultipleWindows(true);
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    settings.setDomStorageEnabled(true);
    // 1024 * 1024 * 8 = 8,388,608 bytes, i.e. 8 MiB.
    settings.setAppCacheMaxSize(1024 * 1024 * 8);
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setAllowFileAccessFromFileURLs(false);
    // setMixedContentMode exists only from Lollipop, so older devices skip it.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_field_web;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void setTitle(TextView textView) {

  }

  @Override
  protected void initPresenter() {

  }

  @Override
  protected void initListener() {

  }
}
