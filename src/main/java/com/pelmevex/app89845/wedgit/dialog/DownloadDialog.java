/*
 * Prompts the user either to install a downloaded package or to open an update link, in a centered
 * 310dp-wide dialog. showInstallPrompt and showUpdatePrompt store the target in apkUrl, set the
 * open button's label and show the dialog. onClick later reads that label back to choose the
 * action, so the label doubles as the mode. Both actions end by dismissing, and the close icon
 * only dismisses.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

import java.io.File;

public class DownloadDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ImageView topImage;
    private TextView contentView;
    private Button openButton;
    private ImageView closeView;

    /**
     * Holds a local file path in install mode and a link parsed as a Uri in update mode. The show
     * methods set it before any click can read it.
     */
    private String apkUrl;

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_download, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(ScreenUtil.dp2px(this.context, 310), ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews(rootView);
    }

    private void initViews(View rootView) {
        openButton = rootView.findViewById(R.id.btn_open);
        closeView = rootView.findViewById(R.id.iv_close);
        contentView = rootView.findViewById(R.id.tv_content);
        topImage = rootView.findViewById(R.id.iv_top);
        // Tints the top image with a color taken from resources.
        topImage.setColorFilter(ContextCompat.getColor(context, R.color.color_pai_topic_newtopic));
        openButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_open:
                // The label compared here must match the string set in showInstallPrompt exactly.
                // If the two differ, a click reaches neither branch and the dialog simply
                // dismisses.
                if (openButton.getText().toString().equals("去安装")) {
                    try {
                        if (!TextUtils.isEmpty(apkUrl)) {
                            // The first Uri is overwritten at once by setDataAndType; the installer
                            // reads the local file at apkUrl through the app's file provider.
                            Uri packageURI = Uri.parse("" + apkUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, packageURI);
                            // The authority string has to match a FileProvider declared in the
                            // manifest, or getUriForFile throws, which the catch below swallows.
                            Uri uri = FileProvider.getUriForFile(context, "com.pelmevex.app89845.fileprovider", new File(apkUrl));
                            // The read grant lets the installer open the content Uri that the
                            // provider hands out for the file.
                            intent.setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // If no activity can handle the intent, nothing is started and the
                            // dialog still closes below.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (openButton.getText().toString().equals("下载更新")) {
                    try {
                        if (!TextUtils.isEmpty(apkUrl)) {
                            Uri packageURI = Uri.parse("" + apkUrl);
                            // In update mode the link goes out in a plain VIEW intent, so
                            // whichever app handles that Uri's scheme receives it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, packageURI);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dismisses after either branch, including when the target is empty or the launch
                // threw.
                dismiss();
                break;
        }
    }

    public void showInstallPrompt(String content, String url){
        apkUrl = url;
        // Empty content keeps whatever text the view already has, from the layout or from a
        // previous call.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        openButton.setText("去安装");
        // Both prompts turn off outside-touch cancel. Back press can still close the dialog, since
        // setCancelable isn't changed.
        setCanceledOnTouchOutside(false);
        show();
    }

    public void showUpdatePrompt(String content, String url){
        apkUrl = url;
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        openButton.setText("下载更新");
        setCanceledOnTouchOutside(false);
        show();
    }

}
