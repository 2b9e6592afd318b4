/*
 * Works out which URL to open, hands it to a system or X5 web view screen, and then finishes
 * itself. initData takes the URL either from a deep-link URI carrying the app-scheme prefix or
 * from the url and title extras. If the resulting URL itself starts with the app scheme, it is
 * re-dispatched as a view intent instead. Otherwise, when the URL is not empty, the activity
 * registers as the SettingsManager listener. Only when onBaseSettingSucceed reports true does
 * startWebview choose the engine and forward all the collected extras. The listener is cleared on
 * success and again in onDestroy.
 */
package com.pelmevex.app89845.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.webviewlibrary.SystemWebviewActivity;
import com.pelmevex.app89845.webviewlibrary.X5WebviewActivity;

public class WebviewActivity extends BaseActivity implements SettingsManager.SettingsListener {

    private String title;
    private String fromType;
    private String newFunctionName, url;
    /**
     * Set to true only for a deep link opened as the root of its task, meaning no other activity
     * of the task lies beneath it.
     */
    private boolean isGoToMain = false;
    private boolean typeFindPassword = false, fromMianzeNotice = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (null != uri) {
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        // For a URI of the form "<app_name_pinyin>://webview/?url=X", url becomes
                        // X. Any other URI sets url to null.
                        url = "" + uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "");
                    } else {
                        url = null;
                    }
                    if (isTaskRoot()) {
                        isGoToMain = true;
                    } else {
                        isGoToMain = false;
                    }
                } else {
                    // A view intent without data falls back to the url and title extras, just like
                    // a normal launch.
                    url = "" + getIntent().getStringExtra("url");
                    title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
                }
            } catch (Exception e) {
                // Any exception while parsing the deep link leaves url empty.
                url = "";
                e.printStackTrace();
            }
        } else {
            isGoToMain = getIntent().getBooleanExtra("isGoToMain", false);
            url = "" + getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        }

        // A URL starting with the app scheme is re-dispatched as ACTION_VIEW. This activity
        // finishes only if some activity can handle that intent.
        if (!StringUtils.isEmpty(url) && url.startsWith(getString(R.string.app_name_pinyin))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                finish();
            }
        } else {
            // 类型是否是找回密码
            typeFindPassword = getIntent().getBooleanExtra("type_find_password", false);
            fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
            fromType = getIntent().getStringExtra("FROM_TYPE");
            newFunctionName = getIntent().getStringExtra("newFunctionName");

            if (!StringUtils.isEmpty(url)) {
                // The web view screen is opened only from the settings callback, so nothing is
                // launched until that callback arrives.
                SettingsManager.getInstance().setSettingsListener(this);
            }
        }
    }

    private void startWebview() {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isGoToMain", isGoToMain);
        bundle.putBoolean("type_find_password", typeFindPassword);
        bundle.putBoolean("webview_from_mianze_notice", fromMianzeNotice);
        bundle.putString("FROM_TYPE", fromType);
        bundle.putString("newFunctionName", newFunctionName);
        Intent intent;
        // 根据配置选择X5内核或系统webview
        if (SettingsManager.getInstance().getWebviewCoreType() == 1) {
            intent = new Intent(context, X5WebviewActivity.class);
        } else {
            intent = new Intent(context, SystemWebviewActivity.class);
        }
        intent.putExtras(bundle);
        // The target activity is started through context, with FLAG_ACTIVITY_NEW_TASK added.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void onDestroy() {
        // Clearing the listener keeps the SettingsManager singleton from holding this destroyed
        // activity.
        SettingsManager.getInstance().setSettingsListener((SettingsManager.SettingsListener) null);
        super.onDestroy();
    }

    @Override
    public void onBaseSettingSucceed(boolean isTrue) {
        if (isTrue) {
            // The listener is cleared before starting the web view so that a later settings
            // callback cannot open a second one.
            SettingsManager.getInstance().setSettingsListener((SettingsManager.SettingsListener) null);
            startWebview();
        }
    }
}
