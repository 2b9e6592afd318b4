/*
 * Runs HTTP calls through one shared OkHttp 2 client: form POSTs, GETs, multipart uploads, file
 * downloads and bitmap fetches for image views. deliverResult and download enqueue each call and
 * report through the ResultCallback by way of before, succeed and fail. Those helpers all post to
 * one main-thread Handler, which runs its posts in order, so onBefore comes first, then onSuccess
 * or onError, then onAfter. deliverResult parses the body by the callback's type and also hands
 * any non-zero integer ret field to the application. Requests carry a tag, so cancel and its
 * aliases can stop them by that tag.
 */
package com.pelmevex.app89845.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.entity.ResultCallback;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * 网络请求执行器（OkHttp 2）：表单 POST、GET、文件上传与下载，以及验证码图片的加载。
 * 回调一律在主线程执行：onBefore，然后 onSuccess（响应体按回调类型解析）或 onError，最后 onAfter。
 */
public class ImageLoader {

    private static OkHttpClient client;
    private static ImageLoader instance;
    /**
     * This Handler is bound to the main looper, so every callback Runnable runs on the UI thread,
     * whatever thread OkHttp answers on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class RequestParam {
        public String key;
        public String value;

        public RequestParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** 所有请求共用的客户端；BaseApi 在其上设置超时。 */
    public static synchronized OkHttpClient createHttpClient() {
        // The client is created on first use and then shared by every request; the method is
        // synchronized, so concurrent first calls get the same client.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static ImageLoader getInstance() {
        // The instance is made on first use and holds no fields of its own; every request goes
        // through the static client.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static ImageLoader getDownloader() {
        return getInstance();
    }

    public static void execute(String url, RequestParam[] params, ResultCallback callback) {
        execute(url, params, callback, null);
    }

    public static void execute(String url, RequestParam[] params, ResultCallback callback, Object tag) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Null entries in params are skipped, and a null value is sent as an empty string, so a
        // key with a null value posts as "key=".
        for (RequestParam p : params) {
            if (p != null) {
                form.add(p.key, p.value == null ? "" : p.value);
            }
        }
        // The tag is null in the three-argument form; it is the value that cancel(tag) later
        // matches.
        deliverResult(new Request.Builder().url(url).post(form.build()).tag(tag).build(), callback);
    }

    public static void get(String url, ResultCallback callback) {
        deliverResult(new Request.Builder().url(url).tag(null).build(), callback);
    }

    public static void cancel(Object tag) {
        // A null tag is ignored, so this call cancels nothing.
        if (tag != null) {
            createHttpClient().cancel(tag);
        }
    }

    public static void cancelTag(Object tag) {
        cancel(tag);
    }

    public static void cancelRequests(Object tag) {
        cancel(tag);
    }

    public static void release(Object tag) {
        cancel(tag);
    }

    public void uploadFile(String url, String fieldName, File file, RequestParam[] params, ResultCallback callback, Object tag) {
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (RequestParam p : params) {
                if (p != null) {
                    body.addFormDataPart(p.key, p.value == null ? "" : p.value);
                }
            }
        }
        // The file part goes last, after the form fields. It is named by fieldName, carries the
        // file's own name, and its type is always application/octet-stream.
        body.addFormDataPart(fieldName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        deliverResult(new Request.Builder().url(url).post(body.build()).tag(tag).build(), callback);
    }

    /** 下载到 dir，成功时 onSuccess 收到本地文件路径。 */
    public Call download(String url, String dir, ResultCallback callback) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return download(url, new File(dir, query >= 0 ? name.substring(0, query) : name), callback);
    }

    public Call download(String url, String appName, String versionName, String dir, ResultCallback callback) {
        // For example, appName x and versionName 1.2 save to dir/x_1.2.apk.
        return download(url, new File(dir, appName + "_" + versionName + ".apk"), callback);
    }

    private Call download(String url, final File target, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        // The Call is returned so that the caller can cancel the download.
        Call call = createHttpClient().newCall(request);
        // onBefore is posted before enqueue, so it reaches the main thread ahead of any result.
        before(request, callback);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                // Network failures report code -1, because no HTTP status exists.
                fail(request, e, -1, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A status outside 2xx is turned into an IOException, so the catch below
                        // reports it through onError with the real status code.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Missing parent directories are created first; the body is then copied into
                    // the file 8 KB at a time.
                    target.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    try {
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // onSuccess receives the saved file's absolute path as a String.
                    succeed(target.getAbsolutePath(), callback);
                } catch (IOException e) {
                    fail(request, e, response.code(), callback);
                }
            }
        });
        return call;
    }

    /** 验证码等图片：取回后在主线程显示。 */
    public void display(final ImageView view, String url) {
        createHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final Bitmap bitmap;
                try {
                    // The body is closed in finally even when decoding throws. decodeStream
                    // returns null for data that is not an image, and setImageBitmap(null) then
                    // clears the view.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.body().close();
                }
                // An ImageView may only be touched on the main thread, so the bitmap is handed
                // over through mainHandler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public void displayImage(ImageView view, String url) {
        display(view, url);
    }

    public void loadImage(ImageView view, String url) {
        display(view, url);
    }

    private static void deliverResult(final Request request, final ResultCallback callback) {
        before(request, callback);
        createHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                fail(request, e, -1, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    String body = response.body().string();
                    Type type = callback.getType();
                    // A String callback type gets the raw body; any other type is parsed by
                    // fastjson into that type.
                    Object result = type == String.class ? body : JSON.parseObject(body, type);
                    // For non-String types, ret is read from the body as a JSON object; for
                    // example, a body of {"ret":2} gives 2.
                    Object ret = type == String.class ? null : JSON.parseObject(body).get("ret");
                    // A non-zero integer ret is handed to the application on the main thread, but
                    // the parsed result is still delivered as a success.
                    if (ret instanceof Integer && (Integer) ret != 0 && MyApplication.getInstance() != null) {
                        final int code = (Integer) ret;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.getInstance().dealwith_ret(code);
                            }
                        });
                    }
                    succeed(result, callback);
                } catch (Exception e) {
                    // Any exception, including a JSON parse error or a callback with an unusable
                    // type, becomes onError with the response's HTTP status.
                    fail(request, e, response.code(), callback);
                }
            }
        });
    }

    private static void before(final Request request, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
            }
        });
    }

    private static void succeed(final Object result, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
                // onAfter runs in the same Runnable right after onSuccess, just as fail does after
                // onError, so it always follows the result.
                callback.onAfter();
            }
        });
    }

    private static void fail(final Request request, final Exception e, final int code, final ResultCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e, code);
                callback.onAfter();
            }
        });
    }
}
