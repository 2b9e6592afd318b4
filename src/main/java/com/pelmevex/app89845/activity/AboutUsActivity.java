/*
 * Shows the about screen: the app name and version, a channel-number form, a disclaimer link and,
 * in one build only, a hidden panel for switching the API base URL. initData inflates and binds
 * the layout, loads the API host list and fills the version label, then initListener attaches the
 * click handlers; onClick routes every click by view id. Tapping the logo area asks the server
 * whether this is a new install and reveals the content form only if it is. The form's send button
 * posts the typed channel and hides the form again on success. The host spinner and the set-host
 * button both write the base URL into the shared AppConfig instance.
 */
package com.pelmevex.app89845.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.IsNewInstallEntity;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.squareup.okhttp.Request;

import java.lang.reflect.Field;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_about_title)
    TextView tv_about_title;
    @BindView(R.id.name_and_version)
    TextView nameAndVersion;
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.chanel)
    EditText chanel;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.version)
    RelativeLayout version;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.disclaimer)
    TextView disclaimer;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.disclaimer_content)
    TextView tv_disclaimer_content;
    @BindView(R.id.imv_logo)
    ImageView imvLogo;
    @BindView(R.id.et_host)
    EditText etHost;
    @BindView(R.id.btn_set_host)
    Button btnSetHost;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_api)
    TextView tvApi;

    /**
     * Shared by both server requests. It is created in initData before initListener attaches any
     * click handler, so checkNewInstall and submitChannel can use it directly.
     */
    MiscApi<IsNewInstallEntity> installService;

    /**
     * Counts taps on the title and is never reset, so once it passes 10, every later tap sets the
     * WebView debug flag again and shows the toast again.
     */
    private int debugTapCount = 0;
    /**
     * Stays false until the spinner reports its first selection, which happens after the adapter
     * is set; that first call only flips this flag and changes no URL.
     */
    private boolean spinnerReady = false;
    /**
     * Filled from the api string array in initData; the spinner lists these entries, and a
     * selected position indexes the same array.
     */
    String[] apiHosts;
    ArrayAdapter<String> hostAdapter;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The layout must be set before ButterKnife.bind, because binding looks up every field's
        // view in the inflated layout.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // Zero insets let the toolbar's custom content reach both edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the previous line, so the title is hidden
        // on that toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        installService = new MiscApi<>();
        // Must be loaded before initListener, which builds the spinner adapter from this array.
        apiHosts = getResources().getStringArray(R.array.api);
        try {
            String appName = getString(R.string.app_name);
            String appVer = getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName() , 0).versionName;
            // No separator is added: an app name "App" with version "2.1" is shown as "Appv2.1".
            nameAndVersion.setText(appName + "v" + appVer);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label keeps whatever text the layout gave it.
            e.printStackTrace();
        }


        initListener();
    }


    private void initListener() {
        btnBack.setOnClickListener(this);
        tv_about_title.setOnClickListener(this);
        llLogo.setOnClickListener(this);
        send.setOnClickListener(this);
        disclaimer.setOnClickListener(this);
        tv_disclaimer_content.setOnClickListener(this);

        // Host switching is wired only when the package_name string resource equals this exact
        // value. In any other build the logo, set-host button and spinner get no listener, so the
        // host panel can never be revealed.
        if (ScreenUtil.getString(R.string.package_name).equals("com.qianfanyidong.forum")) {
            hostAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, apiHosts);
            hostAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(hostAdapter);

            imvLogo.setOnClickListener(this);
            btnSetHost.setOnClickListener(this);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // 忽略设置适配器时触发的第一次选择
                    if (!spinnerReady) {
                        spinnerReady = true;
                    } else {
                        try {
                            // Sets AdapterView's private previous-position field to -1 through
                            // reflection, so the next selection, even of the same position, counts
                            // as a change and calls onItemSelected again.
                            Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                            field.setAccessible(true);  //设置mOldSelectedPosition可访问
                            field.setInt(spinner, -1);  //设置mOldSelectedPosition的值为-1
                            // Reads the same array as apiHosts, so the spinner position maps
                            // directly to an entry; position 2 sets the third URL.
                            String[] peoplelist=getResources().getStringArray(R.array.api);
                            AppConfig.getInstance().setBaseUrl(peoplelist[position]);
                            tvApi.setText("当前分支---->" + AppConfig.getInstance().getBaseUrl());
                            Toast.makeText(mContext, "设置成功",Toast.LENGTH_SHORT).show();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        // Ids with no case here fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_logo:
                checkNewInstall();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.send:
                String chanelTxt = chanel.getText().toString();
                // An empty channel shows a prompt toast instead of sending a request.
                if (!StringUtils.isEmpty(chanelTxt)) {
                    submitChannel(chanelTxt);
                } else {
                    Toast.makeText(this,"请输入渠道号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.disclaimer:
                Bundle options = new Bundle();
                options.putBoolean("webview_from_mianze_notice", true);
                // Opens the bundled local asset page, passing the boolean extra to
                // IntentLauncher.openWebUrl in the options bundle.
                IntentLauncher.openWebUrl(this, "file:///android_asset/mianzeshenming.html", options);
                break;
            case R.id.disclaimer_content:
                // The external site opens only if the package name contains one of these two
                // substrings; otherwise the tap does nothing.
                if (ScreenUtil.getString(R.string.package_name).contains("hualongxiang") || ScreenUtil.getString(R.string.package_name).contains("qianfan.forum")) {
                    ScreenUtil.openUrl(this, "http://www.vendor-site.example");
                }
                break;
            case R.id.tv_about_title:
                // 点击标题超过10次后开启应用内的Webview Debug模式。
                debugTapCount++;
                // The test is strictly greater than 10, so the 11th tap is the first one that
                // turns debug mode on.
                if (debugTapCount > 10) {
                    MyApplication.getInstance().setWebViewDebug(true);
                    Toast.makeText(mContext, "系统Webview Debug模式已开启",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imv_logo:
                // These views are revealed here, but the logo listener exists only in the build
                // checked in initListener.
                etHost.setVisibility(View.VISIBLE);
                btnSetHost.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                tvApi.setVisibility(View.VISIBLE);
                // Shows the URL currently stored in AppConfig, so the panel opens with the active
                // value.
                tvApi.setText("当前分支---->" + AppConfig.getInstance().getBaseUrl());
                break;
            case R.id.btn_set_host:
                if (!StringUtils.isEmpty(etHost.getText().toString()) ) {
                    if (!etHost.getText().toString().startsWith("http")) {
                        Toast.makeText(mContext, "http呢 ┌( ಠ_ಠ)┘",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppConfig.getInstance().setBaseUrl(etHost.getText().toString());
                    tvApi.setText("当前分支---->" + AppConfig.getInstance().getBaseUrl());
                    Toast.makeText(mContext, "设置成功,退出结束后台任务后生效",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the typed channel. If the server returns ret 0, the content form is hidden; any other
     * ret changes nothing and shows no message. A transport error shows a failure toast after the
     * base callback's own error handling.
     */
    private void submitChannel(String chanel) {
        installService.submitChannel(chanel, new BaseResultCallback<IsNewInstallEntity>() {

            @Override
            public void onSuccess(IsNewInstallEntity isNewInstallEntity) {
                super.onSuccess(isNewInstallEntity);
                // A non-zero ret leaves the form visible with no feedback.
                if (isNewInstallEntity.getRet() == 0) {
                    Toast.makeText(AboutUsActivity.this, "请求成功",Toast.LENGTH_SHORT).show();
                    content.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errId) {
                super.onError(request, e, errId);
                Toast.makeText(AboutUsActivity.this, "请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for this install's status. With ret 0 and is_new_install equal to 1, the
     * content form becomes visible; with ret 0 and any other value, a toast says this is not a
     * first install. A non-zero ret does nothing.
     */
    private void checkNewInstall() {

        installService.loadBanner(new BaseResultCallback<IsNewInstallEntity>() {

            @Override
            public void onSuccess(IsNewInstallEntity isNewInstallEntity) {
                super.onSuccess(isNewInstallEntity);
                if (isNewInstallEntity.getRet() == 0) {

                    if (isNewInstallEntity.getData().getIs_new_install() == 1) {
                        content.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(AboutUsActivity.this,"您不是第一次安装",Toast.LENGTH_SHORT).show();;
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // super.onError is not called here, so only the toast runs on failure.
            @Override
            public void onError(Request request, Exception e, int errId) {
                Toast.makeText(AboutUsActivity.this, "请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back always just finishes this screen, with no confirmation and no extra handling.
        finish();
    }
}
