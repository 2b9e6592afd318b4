/*
 * Builds and sends the account requests: login by password, by code or by third-party identity,
 * registration, verification codes, phone and email changes, status updates and logout. Each
 * public method fills a new fastjson JSONObject with request fields. It then passes that object,
 * an ApiUrls endpoint and the caller's BaseResultCallback<T> to the postRequest inherited from
 * BaseApi, so results reach the caller only through that callback. The class declares no fields,
 * so calls share no state here and need no particular order.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.StringUtils;

public class AccountApi<T> extends BaseApi<T> {

    /**
     * Only delegates to the BaseApi constructor; AccountApi itself keeps no per-instance state.
     */
    public AccountApi() {
        super();
    }

    /**
     * 用户登录
     *
     * @param callback 回调接口
     * @param username 用户名
     * @param password 密码
     */
    public void loginByPassword(final String username, final String password, final BaseResultCallback<T> callback) {
        // Username and password are put exactly as given, with no trimming or empty check, so any
        // validation has to happen before this call.
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("password", password);
        } catch (Exception e) {
            // A failure while filling params is only printed; the method still goes on to
            // postRequest with whatever keys were added before the exception.
            e.printStackTrace();
        }
        postRequest(ApiUrls.loginUrl, params, callback);
    }

    /**
     * 获取用户信息
     */
    public void fetchAccountInfo(final BaseResultCallback<T> callback) {
        // No fields are added, so an empty object is posted to
        // ApiUrls.allowOpenImageVerifyCodeUrl.
        JSONObject params = new JSONObject();
        postRequest(ApiUrls.allowOpenImageVerifyCodeUrl, params, callback);
    }

    /**
     * 短信验证接口
     */
    public void registerByPhone(final String phone, final String verifyCode,
                                final String nickname, final BaseResultCallback<T> callback) {
        // Phone, verifyCode and nickname travel together in a single request to
        // ApiUrls.checkVerifyCodeUrl.
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("verifyCode", verifyCode);
            params.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.checkVerifyCodeUrl, params, callback);
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode(final int type, final String phone, final String code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // code + "" turns a null code into the string "null", so the key is always present:
            // code = null sends "null", while code = "1234" sends "1234" unchanged.
            params.put("code", code + "");
            params.put("phone", phone);
            // type is put as a JSON number, unlike code, which is always a string here.
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.sendVerifyCodeUrl, params, callback);
    }

    /**
     * 发送邮箱验证码接口
     */
    public void sendEmailCode(final int type, final String email, final String code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Same null-to-"null" conversion of code as in sendPhoneCode, but the address goes
            // under the email key and the request targets ApiUrls.sendEmailCodeUrl.
            params.put("code", code + "");
            params.put("email", email);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.sendEmailCodeUrl, params, callback);
    }

    /**
     * 用户注册接口
     */
    public void registerThirdParty(final int isNeed, final String weiboname, final String token, final String
            username, final String password, final String phone_or_email, final int gender, final String
                                           union_id, final String img_code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            //用户的账号
            params.put("username", username);
            params.put("password", password);
            // 0 表示用手机号注册，否则用邮箱
            if (NetworkUtil.getRegisterType() == 0) {
                params.put("phone", phone_or_email);
                // The unused contact key is sent as an empty string rather than left out, so both
                // phone and email are always present; register type 1 with an address sends
                // email=address and phone="".
                params.put("email", "");
            } else {
                params.put("email", phone_or_email);
                params.put("phone", "");
            }
            // gender is converted to text (1 becomes "1"), while needBindThird, taken from isNeed,
            // stays a number.
            params.put("gender", String.valueOf(gender));
            params.put("needBindThird", isNeed);
            params.put("weiboType", weiboname);
            // The caller's token goes out as openId and weiboname as weiboType, the same keys
            // loginThirdParty uses.
            params.put("openId", token);
            params.put("unionId", union_id);
            // img_code is sent under code, in the same request as the account fields.
            params.put("code", img_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.registerUrl, params, callback);
    }

    /**
     * 用户检查用户名
     */
    public void checkUsername(final String userName, final BaseResultCallback<T> callback) {
        // Only the username is sent, to ApiUrls.checkUsernameUrl; the outcome arrives through the
        // callback.
        JSONObject params = new JSONObject();
        try {
            //用户的账号
            params.put("username", userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.checkUsernameUrl, params, callback);
    }

    /**
     * 变更后绑定手机号码
     */
    public void bindPhone(final int mod, final String old_phone, final String phone, final String code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // mod is sent under type; the old number, the new number and the code all go in one
            // request to ApiUrls.changeMobileUrl.
            params.put("type", mod);
            //旧的手机号码
            params.put("old_phone", old_phone);
            //新的手机号码
            params.put("phone", phone);
            //验证码
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.changeMobileUrl, params, callback);
    }

    /**
     * 变更邮箱
     */
    public void verifyEmailCode(final int mod, final String email, final String code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Unlike bindPhone, no old address is sent, and the code goes under verifyCode rather
            // than code.
            params.put("type", mod);
            //新的邮箱号码
            params.put("email", email);
            //验证码
            params.put("verifyCode", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.changeEmailUrl, params, callback);
    }

    /**
     * 第三方登陆用接口
     */
    public void loginThirdParty(final String token, final String snsPlatform, final String union_id, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // The caller's token becomes openId and snsPlatform becomes weiboType; union_id is
            // sent as given.
            params.put("openId", token);
            params.put("weiboType", snsPlatform);
            params.put("unionId", union_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.thirdLoginUrl, params, callback);
    }

    /**
     * 绑定用户
     */
    public void bindThirdAccount(final String openid, final String union_id, final String weiboId, final String username,
                                 final String pwd, final String nickname, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            //openId 唯一标识
            params.put("openid", openid + "");
            //weiboId
            params.put("weibotype", weiboId + "");
            //union_id
            params.put("unionid", union_id);
            //&username
            params.put("username", username + "");
            //&pwd
            params.put("password", pwd + "");
            //&nickname
            params.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.bindPlatformAccountUrl, params, callback);
    }

    /**
     * 更改用户的状态
     *
     * @param status
     * @param callback
     */
    public void updateStatus(final int status, final BaseResultCallback<T> callback) {
        // Here postRequest sits inside the try, so an exception thrown while sending is printed
        // and swallowed instead of reaching the caller.
        try {
            //全局使用的json格式
            JSONObject params = new JSONObject();
            params.put("status", status);
            postRequest(ApiUrls.userStatusUrl, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 發送驗證碼接口
     *
     * @param phone
     * @param code
     * @param callback
     */
    public void loginByCode(final String phone, final String code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            // The code key is added only when StringUtils.isEmpty reports it non-empty, so the
            // same endpoint is called either with the phone alone or with phone plus code.
            if(!StringUtils.isEmpty(code)){
                params.put("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.sendForLoginUrl, params, callback);
    }

    /**
     * 驗證碼登錄接口
     *
     * @param phone
     * @param code
     * @param callback
     */
    public void verifyPhoneCode(final String phone, final String code, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Unlike loginByCode, both phone and code are always put; the request goes to
            // ApiUrls.verifyCodeLoginUrl.
            params.put("phone", phone);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.verifyCodeLoginUrl, params, callback);
    }


    /**
     * 獲取用戶設置
     *
     * @param callback
     */
    public void fetchUserSettings(final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        // Posts an empty body to ApiUrls.nationalMobileUrl.
        postRequest(ApiUrls.nationalMobileUrl, params, callback);
    }

    /**
     * 通過手機號碼找回密碼
     *
     * @param phone
     * @param pwd
     * @param callback
     */
    public void loginByPhonePassword(final String phone, final String pwd, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Phone and the new password are sent together to ApiUrls.findPwdUrl; no verification
            // code is part of this request.
            params.put("phone", phone);
            params.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.findPwdUrl, params, callback);
    }

    /**
     * 通過郵箱找回密碼
     *
     * @param email
     * @param pwd
     * @param callback
     */
    public void loginByEmailPassword(final String email, final String pwd, final BaseResultCallback<T> callback) {
        JSONObject params = new JSONObject();
        try {
            // Mirrors loginByPhonePassword, with email in place of phone and
            // ApiUrls.findPwdByEmailUrl as the endpoint.
            params.put("email", email);
            params.put("password", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postRequest(ApiUrls.findPwdByEmailUrl, params, callback);
    }

    /**
     * 退出登錄
     *
     * @param callback
     */
    public void logout(final BaseResultCallback<T> callback) {
        // As in updateStatus, the send itself is inside the try, so exceptions from postRequest
        // are printed rather than thrown; the empty body goes to ApiUrls.isLoginUrl.
        try {
            // 全局使用的json格式
            JSONObject params = new JSONObject();
            postRequest(ApiUrls.isLoginUrl, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
