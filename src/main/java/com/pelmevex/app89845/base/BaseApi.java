/*
 * Builds and sends signed POST requests for the API subclasses: caller parameters are wrapped as
 * {"params": ...}, signed with a fresh nonce and millisecond timestamp, and sent through
 * ImageLoader.execute together with app, device, network and screen fields. Logged-in users also
 * send user_id and login_token and get a signature that includes their uid; guests get one without
 * it. postRequestWithTag does the same but passes a tag on to execute, postJson, sendPost and
 * postJsonWithTag only forward, and postRequestRaw sends caller-given strings without wrapping or
 * signing. The HTTP client is a static field shared by all subclasses.
 */
package com.pelmevex.app89845.base;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.util.DeviceUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SignUtils;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.OkHttpClient;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Api基类
 *
 */
public abstract class BaseApi<T> {

    /**
     * Static, so one client is shared by every BaseApi subclass and each constructor call sets it
     * again.
     */
    private static OkHttpClient httpClient;

    public BaseApi(){
        if ( httpClient == null ){
            httpClient = ImageLoader.createHttpClient();
        }
        // Each construction replaces the shared client with a new one from ImageLoader, then sets
        // 30-second connect, write and read timeouts and retry on connection failure.
        httpClient = ImageLoader.createHttpClient();
        httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        httpClient.setRetryOnConnectionFailure(true);
    }

    protected void postRequest(String url, JSONObject params, final BaseResultCallback<T> cb) {
        // A random UUID with its dashes removed gives 32 hex characters, so each request carries a
        // distinct nonce.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        // Read once so the signature and the timestamp field carry the same value.
        long timestamp = System.currentTimeMillis();

        // The signature is built over the wrapped {"params": ...} object, and the same object is
        // sent as data, so both must come from wrappedParams.
        JSONObject wrappedParams = wrapParams(params);
        ImageLoader.RequestParam requestParam = null;
        // Only start-ad URLs report the real screen height, falling back to
        // AppConstants.screenHeight when it is 0 or negative; for example, a real height of 0
        // sends the constant instead.
        if ( url.contains(ApiUrls.startAdUrl) ){
            int screenHeight = MyApplication.getInstance().getScreenRealHeight();
            if ( screenHeight <= 0 ){
                screenHeight = AppConstants.screenHeight;
            }
            requestParam = new ImageLoader.RequestParam("screen_height",""+screenHeight);
        }else{
            requestParam = new ImageLoader.RequestParam("screen_height",""+AppConstants.screenHeight);
        }
        // Login state is checked at send time: logged-in requests sign with buildSign over nonce,
        // wrapped params, uid and timestamp, while guests use buildSignWithoutSuffix, which takes
        // no uid.
        if(UserSession.getInstance().isLoggedIn()){
            ImageLoader.execute(url, new ImageLoader.RequestParam[] {
                    new ImageLoader.RequestParam("user_id", "" + UserSession.getInstance().getUid()),
                    new ImageLoader.RequestParam("login_token", "" + UserSession.getInstance().getLoginToken()),
                    new ImageLoader.RequestParam("nonce", nonce),
                    new ImageLoader.RequestParam("codeSign", SignUtils.buildSign(nonce, wrappedParams, "" + UserSession.getInstance().getUid(), timestamp)),
                    new ImageLoader.RequestParam("timestamp", "" + timestamp),
                    new ImageLoader.RequestParam("data", wrappedParams.toString()),
                    new ImageLoader.RequestParam("version", "" + AppConstants.versionName),
                    new ImageLoader.RequestParam("product_version", "331"),
                    new ImageLoader.RequestParam("platform", DeviceUtils.getPlatform()),
                    new ImageLoader.RequestParam("network", "" + MyApplication.getNetworkType()),
                    new ImageLoader.RequestParam("device",""+MyApplication.getAppDeviceId()),
                    new ImageLoader.RequestParam("screen_width", "" + AppConstants.screenWidth),
                    requestParam,
                    new ImageLoader.RequestParam("system", "2"),
                    new ImageLoader.RequestParam("system_version", "" + android.os.Build.VERSION.SDK_INT)
            }, cb);
        }else {
            ImageLoader.execute(url, new ImageLoader.RequestParam[] {
                    new ImageLoader.RequestParam("nonce", nonce),
                    new ImageLoader.RequestParam("codeSign", SignUtils.buildSignWithoutSuffix(nonce, wrappedParams, timestamp)),
                    new ImageLoader.RequestParam("timestamp", "" + timestamp),
                    new ImageLoader.RequestParam("data", wrappedParams.toString()),
                    new ImageLoader.RequestParam("version", "" + AppConstants.versionName),
                    new ImageLoader.RequestParam("product_version", "331"),
                    new ImageLoader.RequestParam("platform", DeviceUtils.getPlatform()),
                    new ImageLoader.RequestParam("network", "" + MyApplication.getNetworkType()),
                    new ImageLoader.RequestParam("device",""+MyApplication.getAppDeviceId()),
                    new ImageLoader.RequestParam("screen_width", "" + AppConstants.screenWidth),
                    requestParam,
                    new ImageLoader.RequestParam("system", "2"),
                    new ImageLoader.RequestParam("system_version", "" + android.os.Build.VERSION.SDK_INT)
            }, cb);
        }
    }

    /** The API classes' other names for postRequest and postRequestWithTag. */
    protected void postJson(String url, JSONObject params, BaseResultCallback<T> cb) {
        postRequest(url, params, cb);
    }

    protected void sendPost(String url, JSONObject params, BaseResultCallback<T> cb) {
        postRequest(url, params, cb);
    }

    protected void postJsonWithTag(String url, JSONObject params, String urlTag, BaseResultCallback<T> cb) {
        postRequestWithTag(url, params, urlTag, cb);
    }

    protected void postRequestWithTag(String url, JSONObject params, String urlTag, final BaseResultCallback<T> cb) {
        // Logs the URL, then builds the same fields as postRequest; urlTag is passed on as the
        // last execute argument.
        LogUtils.logDebug("BaseApi",url);
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        JSONObject wrappedParams = wrapParams(params);
        long timeStamp = System.currentTimeMillis();
        ImageLoader.RequestParam requestParam = null;
        if ( url.contains(ApiUrls.startAdUrl) ){
            int screenHeight = MyApplication.getInstance().getScreenRealHeight();
            if ( screenHeight <= 0 ){
                screenHeight = AppConstants.screenHeight;
            }
            requestParam = new ImageLoader.RequestParam("screen_height",""+screenHeight);
        }else{
            requestParam = new ImageLoader.RequestParam("screen_height",""+AppConstants.screenHeight);
        }
        // Same field set as postRequest; only the position of timestamp within the array differs.
        if(UserSession.getInstance().isLoggedIn()){
            ImageLoader.execute(url, new ImageLoader.RequestParam[] {
                    new ImageLoader.RequestParam("user_id", "" + UserSession.getInstance().getUid()),
                    new ImageLoader.RequestParam("login_token", "" + UserSession.getInstance().getLoginToken()),
                    new ImageLoader.RequestParam("nonce", nonce),
                    new ImageLoader.RequestParam("timestamp", "" + timeStamp),
                    new ImageLoader.RequestParam("codeSign", SignUtils.buildSign(nonce, wrappedParams, "" + UserSession.getInstance().getUid(), timeStamp)),
                    new ImageLoader.RequestParam("data", wrappedParams.toString()),
                    new ImageLoader.RequestParam("version", "" + AppConstants.versionName),
                    new ImageLoader.RequestParam("product_version", "331"),
                    new ImageLoader.RequestParam("platform", DeviceUtils.getPlatform()),
                    new ImageLoader.RequestParam("network", "" + MyApplication.getNetworkType()),
                    new ImageLoader.RequestParam("device",""+MyApplication.getAppDeviceId()),
                    new ImageLoader.RequestParam("screen_width", "" + AppConstants.screenWidth),
                    requestParam,
                    new ImageLoader.RequestParam("system", "2"),
                    new ImageLoader.RequestParam("system_version", "" + android.os.Build.VERSION.SDK_INT)
            }, cb,urlTag);
        }else {
            ImageLoader.execute(url, new ImageLoader.RequestParam[]{
                    new ImageLoader.RequestParam("nonce", nonce),
                    new ImageLoader.RequestParam("codeSign", SignUtils.buildSignWithoutSuffix(nonce, wrappedParams, timeStamp)),
                    new ImageLoader.RequestParam("timestamp", "" + timeStamp),
                    new ImageLoader.RequestParam("data", wrappedParams.toString()),
                    new ImageLoader.RequestParam("version", "" + AppConstants.versionName),
                    new ImageLoader.RequestParam("product_version", "331"),
                    new ImageLoader.RequestParam("platform", DeviceUtils.getPlatform()),
                    new ImageLoader.RequestParam("network", "" + MyApplication.getNetworkType()),
                    new ImageLoader.RequestParam("device",""+MyApplication.getAppDeviceId()),
                    new ImageLoader.RequestParam("screen_width", "" + AppConstants.screenWidth),
                    requestParam,
                    new ImageLoader.RequestParam("system", "2"),
                    new ImageLoader.RequestParam("system_version", "" + android.os.Build.VERSION.SDK_INT)
            }, cb, urlTag);
        }
    }

    /**
     * Sends exactly the nine given fields with no nonce, timestamp, signature or wrapping; the ""
     * + value concatenation turns a null argument into the text "null".
     */
    protected void postRequestRaw(String url, String user_id,String login_token,String device ,String system,String screen_width,String useragent,String network,String product_version, String data, final BaseResultCallback<T> cb) {

        ImageLoader.execute(url, new ImageLoader.RequestParam[] {
                new ImageLoader.RequestParam("user_id", "" + user_id),
                new ImageLoader.RequestParam("login_token", "" + login_token),
                new ImageLoader.RequestParam("device", "" + device),
                new ImageLoader.RequestParam("system", "" + system),
                new ImageLoader.RequestParam("screen_width", "" + screen_width),
                new ImageLoader.RequestParam("useragent", "" + useragent),
                new ImageLoader.RequestParam("network", "" + network),
                new ImageLoader.RequestParam("product_version", "" + product_version),
                new ImageLoader.RequestParam("data", "" + data)
        }, cb);
    }

    /**
     * Wraps params under a single "params" key; the catch means callers always get a non-null
     * object, at worst without that key.
     */
    protected JSONObject wrapParams(JSONObject params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("params", params);
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject;
    }
}
