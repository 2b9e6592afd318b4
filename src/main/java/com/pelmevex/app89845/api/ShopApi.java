/*
 * Builds request bodies for wallet, bill, address, region, payment-password, verification-code,
 * order and red-packet calls, and posts each one. Every method takes the same path: it creates a
 * fresh fastjson JSONObject, puts its arguments under fixed wire keys, then calls the inherited
 * sendPost with one ApiUrls endpoint and the caller's callBack. All methods return void, so any
 * reply can reach the caller only through callBack. The class keeps no state between calls and
 * checks no argument before sending, and T is only passed on to BaseResultCallback.
 */
package com.pelmevex.app89845.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.base.BaseApi;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.callback.BaseResultCallback;

/**
 * <p/>
 * 物品和礼包相关接口
 *
 */
public class ShopApi<T> extends BaseApi<T> {

    /**
     * 钱包余额
     *
     * @param callBack
     */
    public void getWalletDetail(BaseResultCallback<T> callBack) {
        // No fields are needed, so an empty object is posted; building a new instance on each call
        // keeps one request's keys out of another.
        JSONObject params = new JSONObject();

        sendPost(ApiUrls.walletAccountUrl, params, callBack);

    }

    /**
     * 获取账单列表
     *
     * @param page
     * @param type
     * @param callBack
     */
    public void loadPageByType(int page, int type, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        // The puts sit inside try; if one threw, the keys after it would be skipped, the stack
        // trace printed, and the request still posted with whatever keys were added so far. The
        // same pattern repeats in every method below.
        try {
            params.put("page", page);
            params.put("type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body carries the same page and type keys as loadPageByTypeAlt; only the endpoint
        // differs.
        sendPost(ApiUrls.walletBillListUrl, params, callBack);
    }

    /**
     * 送人的充值记录
     */
    public void loadPageByTypeAlt(int page, int type, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("page", page);
            params.put("type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Identical body to loadPageByType, sent to rewardMyListUrl instead of walletBillListUrl.
        sendPost(ApiUrls.rewardMyListUrl, params, callBack);
    }

    /**
     * 账单信息
     *
     * @param callBack
     */
    public void loadSummary(BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        // Posts an empty body to addressListUrl.
        sendPost(ApiUrls.addressListUrl, params, callBack);
    }


    /**
     * 获取账单详细内容
     *
     * @param id
     * @param callBack
     */
    public void loadById(int id, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // The bill id is sent as a JSON number under id, with no check for zero or negative
            // values.
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.walletBillInfoUrl, params, callBack);
    }

    /**
     * 通过aid删除地址
     *
     * @param aid
     * @param callBack
     */
    public void loadByAid(int aid, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single aid key is posted to addressDeleteUrl.
        sendPost(ApiUrls.addressDeleteUrl, params, callBack);
    }

    /**
     * 添加地址
     *
     * @param name
     * @param mobile
     * @param province
     * @param is_default
     * @param city
     * @param area
     * @param detail
     * @param callBack
     */
    public void addAddress(String name,
                           String mobile,
                           String province,
                           int is_default,
                           String city,
                           String area,
                           String detail,
                           BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // is_default is an int, not a boolean, so it goes out as a JSON number; the string
            // fields are put as given, with no check for null or empty text.
            params.put("name", name);
            params.put("mobile", mobile);
            params.put("province", province);
            params.put("is_default", is_default);
            params.put("city", city);
            params.put("area", area);
            params.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the same seven fields that updateAddress sends, without aid.
        sendPost(ApiUrls.addressAddUrl, params, callBack);
    }

    /**
     * 修改地址
     *
     * @param aid        地址id
     * @param name
     * @param mobile
     * @param is_default
     * @param province
     * @param city
     * @param area
     * @param detail
     * @param callBack
     */
    public void updateAddress(int aid, String name,
                              String mobile,
                              String province,
                              int is_default,
                              String city,
                              String area,
                              String detail,
                              BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // aid picks the address to modify; the other keys match addAddress, and the different
            // put order carries no meaning in a JSON object.
            params.put("aid", aid);
            params.put("name", name);
            params.put("mobile", mobile);
            params.put("is_default", is_default);
            params.put("province", province);
            params.put("city", city);
            params.put("area", area);
            params.put("detail", detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.addressModifyUrl, params, callBack);
    }

    /**
     * 设置默认地址
     *
     * @param aid      地址id
     * @param callBack
     */
    public void deleteAddress(int aid, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single aid key is posted to addressSetDefaultUrl.
        sendPost(ApiUrls.addressSetDefaultUrl, params, callBack);
    }

    /**
     * 获取省级联数据
     *
     * @param callBack
     */
    public void loadAddresses(BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        // The region lookups form a set: provinces take no argument, while loadItem and removeItem
        // each send one id, to getCitiesUrl and getAreasUrl respectively.
        sendPost(ApiUrls.getProvincesUrl, params, callBack);
    }

    /**
     * 获取市级联数据
     *
     * @param callBack
     */
    public void loadItem(int id, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // The id goes out as a number under id; a zero or negative id is sent unchanged.
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendPost(ApiUrls.getCitiesUrl, params, callBack);
    }

    /**
     * 获取区级联数据
     *
     * @param callBack
     */
    public void removeItem(int id, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a lookup request is posted, to getAreasUrl; nothing is removed on the client side.
        sendPost(ApiUrls.getAreasUrl, params, callBack);
    }

    /**
     * 申请提现
     *
     * @param type
     * @param amt
     * @param key
     * @param account
     * @param name
     * @param callBack
     */
    public void withdraw(int type,
                         float amt,
                         String key,
                         String account,
                         String name,
                         BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // amt goes out as a float value; key, account and name are put as given, and type is
            // an int selector passed straight through.
            params.put("amt", amt);
            params.put("key", key);
            params.put("type", type);
            params.put("account", account);
            params.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.cashApplyUrl, params, callBack);
    }

    /**
     * 我的礼包记录
     *
     * @param page
     * @param callBack
     */
    public void loadRecords(int page, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Only the page number is sent; paging starts and limits are left to the endpoint.
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.walletGiftListUrl, params, callBack);
    }

    /**
     * 我的现金券
     *
     * @param callBack
     */
    public void loadCoupons(BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        // Empty body to cashIndexUrl.
        sendPost(ApiUrls.cashIndexUrl, params, callBack);
    }

    /**
     * 支付方式
     *
     * @param callBack
     */
    public void loadPayTypes(BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        // Empty body to thirdPartyUrl.
        sendPost(ApiUrls.thirdPartyUrl, params, callBack);
    }

    /**
     * 获取商品订单信息
     *
     * @param orderId
     * @param callBack
     */
    public void getPayInfo(int orderId, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // The order id travels under order_id, the same key that payOrder, cancelPay and
            // reportPayResult use.
            params.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.getOrderForPayUrl, params, callBack);
    }

    /**
     * 兑换金币
     *
     * @param gold
     * @param callBack
     */
    public void exchangeGold(int gold, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // gold is sent as an int, so fractional amounts cannot be expressed here.
            params.put("gold", gold);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.buyGoldUrl, params, callBack);
    }

    /**
     * 兑换余额
     *
     * @param amount
     * @param callBack
     */
    public void recharge(float amount, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // amount goes out as a float under amount, to rechargeUrl.
            params.put("amount", amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.rechargeUrl, params, callBack);
    }

    /**
     * 支付订单
     *
     * @param orderId
     * @param addressId
     * @param payType
     * @param password
     * @param msg
     * @param callBack
     */
    public void payOrder(int orderId,
                         int addressId,
                         int payType,
                         String password,
                         String msg,
                         BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Five keys: order_id and address_id tie the request to an order and an address,
            // pay_type is an int selector, and password and msg are added as given.
            params.put("order_id", orderId);
            params.put("address_id", addressId);
            params.put("pay_type", payType);
            params.put("password", password);
            params.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.payOrderUrl, params, callBack);
    }

    /**
     * 修改支付密码
     *
     * @param oldPwd
     * @param newPwd
     * @param callBack
     */
    public void changePassword(String oldPwd,
                               String newPwd,
                               BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Both old and new values are sent in one body, under old_pwd and new_pwd.
            params.put("old_pwd", oldPwd);
            params.put("new_pwd", newPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.changePwdUrl, params, callBack);
    }

    /**
     * 重置支付密码--手机
     *
     * @param authCode
     * @param smsCode
     * @param pwd
     * @param callBack
     */
    public void resetPassword(String authCode,
                              String smsCode,
                              String pwd,
                              BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Three strings are posted together under auth_code, sms_code and pwd, all put as
            // given.
            params.put("auth_code", authCode);
            params.put("sms_code", smsCode);
            params.put("pwd", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.resetPwdUrl, params, callBack);
    }

    /**
     * 重置支付密码--邮箱
     *
     * @param key
     * @param verifyCode
     * @param callBack
     */
    public void setPayPasswordByPhone(String key,
                           String verifyCode,
                           BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Parameter key is sent under code and verifyCode under key; the wire names, not the
            // Java names, decide what the server receives, so callers must match this mapping.
            params.put("code", key);
            params.put("key", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.findPaymentKeyUrl, params, callBack);
    }

    /**
     * 验证验证码是否正确
     *
     * @param key
     * @param verifyCode
     * @param callBack
     */
    public void setPayPasswordByEmail(String key,
                          String verifyCode,
                          BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Crossed the same way as setPayPasswordByPhone: key is sent under verifyCode and
            // verifyCode under key.
            params.put("verifyCode", key);
            params.put("key", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.findPaymentKeyByEmailUrl, params, callBack);
    }

    /**
     * 发送短信验证码
     *
     * @param type
     * @param ticket
     * @param callBack
     */
    public void sendCode(int type,
                         String ticket,
                         BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // ticket goes out under code; sendCode, checkCode and verifyPhoneCode build the
            // identical type/code body and differ only in endpoint.
            params.put("type", type);
            params.put("code", ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.sendMyVerifyCodeUrl, params, callBack);
    }

    /**
     * 发送邮箱验证码
     *
     * @param type
     * @param ticket
     * @param callBack
     */
    public void checkCode(int type,
                          String ticket,
                          BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("type", type);
            params.put("code", ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same body as sendCode, posted to sendMyEmailCodeUrl.
        sendPost(ApiUrls.sendMyEmailCodeUrl, params, callBack);
    }

    /**
     * 验证验证码是否正确
     *
     * @param type
     * @param ticket
     * @param callBack
     */
    public void verifyPhoneCode(int type,
                                String ticket, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("type", type);
            params.put("code", ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same body as sendCode, posted to verifyMyPhoneCodeUrl.
        sendPost(ApiUrls.verifyMyPhoneCodeUrl, params, callBack);
    }

    /**
     * 提交验证码是否正确
     *
     * @param key
     * @param callBack
     */
    public void submitVerifyCode(String key,
                                 BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // The single key parameter is sent under verifyCode, to verifyMyEmailCodeUrl.
            params.put("verifyCode", key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.verifyMyEmailCodeUrl, params, callBack);
    }
    /**
     * 绑定第三方账号
     *
     * @param third
     * @param type
     * @param openId
     * @param tSeUnId
     * @param nickCnameID
     * @param callBack
     */
    public void bindThirdParty(int third,
                               int type,
                               String openId,
                               String tSeUnId,
                               String nickCnameID,
                               BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Java names differ from the wire keys: openId is sent as openid, tSeUnId as unionid
            // and nickCnameID as nickname, while third and type are int values.
            params.put("third", third);
            params.put("type", type);
            params.put("openid", openId);
            params.put("unionid", tSeUnId);
            params.put("nickname", nickCnameID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.bindThirdPlatformUrl, params, callBack);
    }

    /**
     * 关闭订单
     *
     * @param orderId
     * @param callBack
     */
    public void cancelPay(int orderId,
                            BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // Only order_id is sent, to closeOrderUrl.
            params.put("order_id", orderId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.closeOrderUrl, params, callBack);
    }

    /**
     * 创建订单
     *
     * @param type
     * @param item
     * @param sendType
     * @param address
     * @param payTarget
     * @param allowPayType
     * @param callBack
     */
    public void createOrder(int type,
                            String item,
                            int sendType,
                            String address,
                            int payTarget,
                            int allowPayType, BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // item and address are strings put as-is, so any nested data they describe must
            // already be encoded as text by the caller; the other four keys are ints.
            params.put("type", type);
            params.put("item", item);
            params.put("send_type", sendType);
            params.put("address", address);
            params.put("pay_target", payTarget);
            params.put("allow_pay_type", allowPayType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.createOrderUrl, params, callBack);
    }
    /**
     * json方式创建订单
     *
     * @param json
     * @param callBack
     */
    public void submitJson(String json,
                            BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // The whole payload is one string under json and is not parsed here, so a JSON
            // document passed in reaches the body as a string value, not as a nested object.
            params.put("json", json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.createForJsUrl, params, callBack);
    }
    /**
     * 上报支付结果
     *
     * @param orderId
     * @param result
     * @param callBack
     */
    public void reportPayResult(int orderId,
                                int result,
                                BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("order_id", orderId);
            // result is an int code sent next to order_id to payResultUrl.
            params.put("result", result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.payResultUrl, params, callBack);
    }

    /**
     * 现金红包详情
     *
     * @param packageId
     * @param page
     * @param callBack
     */
    public void loadPackageList(int packageId,
                                int page,
                                int uid,
                                BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // uid is sent along with package_id and page, even though the javadoc lists only the
            // first two.
            params.put("package_id", packageId);
            params.put("page", page);
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.packageDetailUrl, params, callBack);
    }

    /**
     * 发送现金红包
     *
     * @param type
     * @param source
     * @param sourceId
     * @param num
     * @param sum
     * @param msg
     * @param callBack
     */
    public void submitComment(int type,
                              int source,
                              int sourceId,
                              int num,
                              String sum,
                              String msg,
                              BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("type", type);
            params.put("source", source);
            params.put("source_id", sourceId);
            params.put("num", num);
            // sum is a String while num is an int, so the amount text is sent exactly as the
            // caller formats it; type, source and source_id are ints.
            params.put("sum", sum);
            params.put("msg", msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.packageSendUrl, params, callBack);
    }

    /**
     * 获取红包详情
     *
     * @param packageId
     * @param callBack
     */
    public void loadPackage(int packageId,
                            BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("package_id", packageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only package_id is posted, to packageRecvUrl.
        sendPost(ApiUrls.packageRecvUrl, params, callBack);
    }

    /**
     * 打开红包
     *
     * @param packageId
     * @param callBack
     */
    public void removePackage(int packageId,
                              BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("package_id", packageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same single-key body as loadPackage, posted to packageOpenUrl instead.
        sendPost(ApiUrls.packageOpenUrl, params, callBack);
    }

    /**
     * 我的红包记录
     *
     * @param type
     * @param page
     * @param callBack
     */
    public void getRedPacketShareList(int type,
                              int page,
                              BaseResultCallback<T> callBack) {
        JSONObject params = new JSONObject();

        try {
            // type and page are sent together, to packageRecordUrl.
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendPost(ApiUrls.packageRecordUrl, params, callBack);
    }
}
