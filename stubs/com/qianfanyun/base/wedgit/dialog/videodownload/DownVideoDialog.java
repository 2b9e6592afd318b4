// Stand-in for the maker's DownVideoDialog: downloads a video (OkHttp) into the app's Movies folder while showing
// its progress, then closes with a message.
package com.qianfanyun.base.wedgit.dialog.videodownload;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownVideoDialog extends DialogFragment {
    private String url;

    public void show(FragmentManager manager, String url) {
        this.url = url;
        show(manager, "DownVideoDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog d = new ProgressDialog(getActivity());
        d.setMessage("正在下载视频");
        final File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                File out = new File(dir, System.currentTimeMillis() + ".mp4");
                try (InputStream in = r.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
                ok = r.isSuccessful();
            } catch (Exception e) {
                ok = false;
            }
            final boolean saved = ok;
            main.post(() -> {
                if (getActivity() != null) Toast.makeText(getActivity(), saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            });
        }).start();
        return d;
    }
}
