/*
 * Exchanges a WeChat authorization code for the user's open id and stores the result in the
 * singleton's shared loginInfoModel field.
 */
package com.mobcent.share.helper;

import android.content.Context;
import android.util.Log;

import com.mobcent.share.model.PlatformLoginInfoModel;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class PlatformLoginHelper {
	private static final PlatformLoginHelper INSTANCE = new PlatformLoginHelper();
	public PlatformLoginInfoModel loginInfoModel = new PlatformLoginInfoModel();

	public static PlatformLoginHelper getInstance() {
		return INSTANCE;
	}

	public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
		PlatformLoginInfoModel model = new PlatformLoginInfoModel();
		// The base URL comes from the wechat.api system property and must end with a slash, like
		// the default.
		String url = System.getProperty("wechat.api", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid="
				+ appId + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code";
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body; an empty body or a missing
			// openid throws and is logged.
			model.setOpenId(new JSONObject(scanner.useDelimiter("\\A").next()).getString("openid"));
		} catch (Exception e) {
			Log.e("PlatformLoginHelper", "requestWeChatInfo", e);
		}
		// Failures still replace loginInfoModel, with a null open id.
		return loginInfoModel = model;
	}
}
