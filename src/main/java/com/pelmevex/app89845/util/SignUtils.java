/*
 * Builds request signatures by joining the JSON body, the request URI, a derived forum key, the
 * timestamp and, in buildSign only, the user name in that order. The joined text is hashed with
 * HashUtils and upper-cased. The key is the forum_key string resource encrypted with the
 * upload_key resource through ScreenUtil.
 */
package com.pelmevex.app89845.util;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;

public class SignUtils {

	public SignUtils() {
	}

	public static String buildSign(String uri, JSONObject jsonObject, String uname, long timestamp) {
		String signkey = getForumSignKey();
		String sign = "";

		// For body {"a":1}, uri /x, timestamp 42 and name u, the hashed text is {"a":1}/x followed
		// by the key, then 42, then u.
		sign = HashUtils.hash(jsonObject.toString() + uri + signkey + timestamp + uname).toUpperCase();

		return sign;
	}

	public static String buildSignWithoutSuffix(String uri, JSONObject jsonObject, long timestamp) {
		String signkey = getForumSignKey();
		String sign = "";

		sign = HashUtils.hash(jsonObject.toString() + uri + signkey + timestamp).toUpperCase();

		return sign;
	}


	/**
	 * 获取论坛加密码后的key
	 */
	private static String getForumSignKey() {
		return encryptWithUploadKey(ScreenUtil.getStringResource(R.string.forum_key), "");
	}

	/**
	 * 使用公共的key 进行加密
	 */
	private static String encryptWithUploadKey(final String md5Key, final String suffix) {
		return ScreenUtil.encryptString(md5Key + suffix, ScreenUtil.getStringResource(R.string.upload_key));
	}

}
