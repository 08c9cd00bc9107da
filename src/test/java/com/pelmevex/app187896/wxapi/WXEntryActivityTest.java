/*
 * Drives WXEntryActivity through onResp with share and login responses. Outcomes are checked
 * through the singleton callbacks, requests recorded by a MockWebServer, and the latest toast.
 */
package com.pelmevex.app187896.wxapi;

import static org.junit.Assert.*;

import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.*;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	MockWebServer server = new MockWebServer();
	WXEntryActivity activity;

	@Before
	public void start() {
		// Running AsyncTasks inline means the background work of any executed task completes
		// before the call that started it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void share() {
		List<String> results = new ArrayList<>();
		// Records each share result as "platType,result" for the comparison below.
		LowestManager.getInstance().setConfig((platType, result) -> results.add(platType + "," + result));
		server.enqueue(new MockResponse());
		ShareWeChatHelper.sharePointsModel = new SharePointsModel();
		ShareWeChatHelper.sharePointsModel.setUrl(server.url("/").toString());
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		activity.onResp(resp);
		resp.errCode = ErrCode.ERR_USER_CANCEL;
		activity.onResp(resp);
		// Reset so the static model does not leak into other tests.
		ShareWeChatHelper.sharePointsModel = null;
		// A default response counts as success and a user cancel as failure, both with platform
		// type 0; only one request reaches the server in total.
		assertEquals("[0,true, 0,false]", results.toString());
		assertEquals(1, server.getRequestCount());
	}

	@Test
	public void login() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"openid\":\"o\"}"));
		// Because the mock base ends in a slash, the request path becomes /sns/oauth2/access_token
		// followed by the query checked below.
		System.setProperty("wechat.api", server.url("/").toString());
		PlatformLoginInfoModel[] got = new PlatformLoginInfoModel[1];
		PlatformAuthorizationCodeResultListener.getInstance().setOnPlarformAuthorizationCodeResultListener(m -> got[0] = m);
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.state = "wechat_login";
		resp.code = "c";
		activity.onResp(resp);
		// Runs pending main-looper work before the assertions.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("/sns/oauth2/access_token?appid=wx_app_id&secret=wx_app_secret&code=c&grant_type=authorization_code",
				server.takeRequest().getPath());
		assertEquals("o", got[0].getOpenId());
		assertTrue(got[0].isValidation());
		assertEquals("login", got[0].getAction());
		// A denied authorization is expected to show a failure toast.
		resp.errCode = ErrCode.ERR_AUTH_DENIED;
		activity.onResp(resp);
		assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
	}
}
