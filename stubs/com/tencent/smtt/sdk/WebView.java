// Stand-in for Tencent X5's WebView: a FrameLayout (as callers cast it) holding Android's WebView,
// to which it hands every call; X5's client classes get Android's callbacks through small adapters.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The inner Android WebView. */
    public View getView() {
        return view;
    }

    /** X5's kernel extension: none, the page runs on Android's kernel. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return new WebSettings(view.getSettings());
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        view.loadUrl(url, headers);
    }

    public void loadData(String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        view.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        view.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return view.getUrl();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(view.copyBackForwardList());
    }

    public int getWebScrollY() {
        return view.getScrollY();
    }

    public void pauseTimers() {
        view.pauseTimers();
    }

    public void resumeTimers() {
        view.resumeTimers();
    }

    public void destroy() {
        view.destroy();
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult(view.getHitTestResult());
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        view.setOnLongClickListener(l);
    }

    public void setDownloadListener(DownloadListener listener) {
        view.setDownloadListener(listener);
    }

    /**
     * Only these six Android callbacks reach the client in this stub; others, such as
     * onReceivedError, keep Android's default and never call the X5 client, unlike X5, which hands
     * them on.
     */
    public void setWebViewClient(final WebViewClient client) {
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v,
                    final android.webkit.WebResourceRequest request) {
                return client.shouldInterceptRequest(WebView.this, request::getUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(android.webkit.WebView v, final android.webkit.HttpAuthHandler h,
                    String host, String realm) {
                // The handler given to the client has no proceed(username, password) in this stub,
                // unlike X5's and Android's, so a client can only cancel or ask whether saved
                // credentials may be used.
                client.onReceivedHttpAuthRequest(WebView.this, new HttpAuthHandler() {
                    @Override
                    public boolean useHttpAuthUsernamePassword() {
                        return h.useHttpAuthUsernamePassword();
                    }

                    @Override
                    public void cancel() {
                        h.cancel();
                    }
                }, host, realm);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler h,
                    android.net.http.SslError error) {
                // The SslError handed on is empty in this stub: Android's error, with its URL,
                // primary error and certificate, is dropped, unlike X5, whose SslError carries
                // them.
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        h.proceed();
                    }

                    @Override
                    public void cancel() {
                        h.cancel();
                    }
                }, new SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onCreateWindow(android.webkit.WebView v, boolean dialog, boolean userGesture, Message msg) {
                android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) msg.obj;
                msg.obj = new WebViewTransport(transport);
                boolean handled = client.onCreateWindow(WebView.this, dialog, userGesture, msg);
                msg.obj = transport; // the kernel reads its own transport when the message arrives
                return handled;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    android.webkit.GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> callback,
                    FileChooserParams params) {
                // Android's FileChooserParams are dropped in this stub and the client gets an
                // empty one, so accept types and capture mode never reach it, unlike X5, which
                // passes them on.
                return client.onShowFileChooser(WebView.this, callback::onReceiveValue,
                        new WebChromeClient.FileChooserParams());
            }

            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult r) {
                return client.onJsAlert(WebView.this, url, message, result(r));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView v, String url, String message, android.webkit.JsResult r) {
                return client.onJsConfirm(WebView.this, url, message, result(r));
            }

            @Override
            public boolean onJsBeforeUnload(android.webkit.WebView v, String url, String message,
                    android.webkit.JsResult r) {
                return client.onJsBeforeUnload(WebView.this, url, message, result(r));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue,
                    final android.webkit.JsPromptResult r) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
                    @Override
                    public void confirm(String value) {
                        r.confirm(value);
                    }

                    @Override
                    public void confirm() {
                        r.confirm();
                    }

                    @Override
                    public void cancel() {
                        r.cancel();
                    }
                });
            }

            @Override
            public void onShowCustomView(View v, CustomViewCallback callback) {
                client.onShowCustomView(v, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }

    private static JsResult result(final android.webkit.JsResult r) {
        return new JsResult() {
            @Override
            public void confirm() {
                r.confirm();
            }

            @Override
            public void cancel() {
                r.cancel();
            }
        };
    }

    /** Android's hit test under X5's name. */
    public static class HitTestResult {
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;

        private final android.webkit.WebView.HitTestResult result;

        HitTestResult(android.webkit.WebView.HitTestResult result) {
            this.result = result;
        }

        public int getType() {
            return result.getType();
        }

        public String getExtra() {
            return result.getExtra();
        }
    }

    /** Carries the window a page opens back to Android's transport. */
    public class WebViewTransport {
        private final android.webkit.WebView.WebViewTransport transport;

        WebViewTransport(android.webkit.WebView.WebViewTransport transport) {
            this.transport = transport;
        }

        public void setWebView(WebView webView) {
            transport.setWebView((android.webkit.WebView) webView.getView());
        }
    }
}
