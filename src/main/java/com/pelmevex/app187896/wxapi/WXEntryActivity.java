/*
 * Receives WeChat SDK callbacks for sharing and login. onCreate registers the app id with the
 * WeChat API and hands the launching intent to the SDK, which calls back onResp on this activity;
 * onNewIntent does the same for a reused instance. onResp reports the share outcome to the app
 * config and may request share points. For login responses it exchanges the auth code for user
 * info on a background task. After a one-second delay it marks the shared login model and notifies
 * the registered listener, then finishes.
 */
package com.pelmevex.app187896.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.mobcent.discuz.activity.constant.FinalConstant;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.action.GetSharePointTask;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.utils.DZProgressDialogUtils;
import com.mobcent.utils.DZResource;
import com.mobcent.utils.DZToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 为App注册微信并处理回调
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler,FinalConstant {
	/**
	 * Created in onCreate before the first handleIntent call, which relies on it being non-null.
	 */
	private IWXAPI mWxApi;
	private Activity activity;
	private ShareSharedPreferencesDB db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Read in onResp to get the platform type reported with the share result.
        db = ShareSharedPreferencesDB.getInstance(this);
        //注册app到微信
		String appId = DZResource.getInstance(activity).getString("mc_wechat_appid");
		mWxApi = WXAPIFactory.createWXAPI(this, appId, false);
		mWxApi.registerApp(appId);

		//接收微信回调及微信登录授权
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this callback rather than the
		// one that first started the activity.
		setIntent(intent);

        //接收微信回调及微信登录授权
		handleIntent(intent);
	}

	@SuppressLint("ShowToast")
    private void handleIntent(Intent intent) {
		// An intent without extras carries no SDK payload, so the activity closes with nothing to
		// handle.
		if (null == intent || null == intent.getExtras()) {
			finish();
			return;
		}

		// A false return means the SDK did not accept the intent. Otherwise it dispatches to onReq
		// or onResp, and onResp decides when to finish.
		if (!mWxApi.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Stays false for a null response or any error code, such as a user cancel, so only ERR_OK
		// counts as success.
		boolean result = false;

		if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			result = true;
		}
		if(LowestManager.getInstance().getConfig() != null) {
			LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), result);
		}
		// Points are requested only after a successful response and when the helper holds a
		// pending points model.
		if (result && ShareWeChatHelper.sharePointsModel != null) {
			new GetSharePointTask(ShareWeChatHelper.sharePointsModel)
					.execute();
		}

		// The "wechat_login" state separates login authorization from share responses. Those, and
		// auth responses with any other state, go straight to finish.
		if (resp instanceof SendAuth.Resp && "wechat_login".equals(((SendAuth.Resp) resp).state)) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			// 成功登录
			if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
				new RequestWeChatInfoTask(activity, authResp.code).execute();
				// Skips finish so the activity stays open until the task's delayed runnable closes
				// it.
				return;
			}else{
				DZToastUtils.toastByResName(getApplicationContext(), "mc_forum_user_wechat_authorization_error");
			}
		}

		finish();
	}

	private class RequestWeChatInfoTask extends AsyncTask<Void, Void, PlatformLoginInfoModel> {

		private String code;
		private DZResource resource;
		private Context context;

		public RequestWeChatInfoTask(Context context, String code) {
			this.code = code;
			this.resource = DZResource.getInstance(context);
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DZProgressDialogUtils.showProgressDialog(context, "mc_forum_user_wechat_authorization", this);
		}

		@Override
		protected PlatformLoginInfoModel doInBackground(Void... params) {
			// Exchanges the one-time auth code using the app id and secret, off the main thread.
			return PlatformLoginHelper.getInstance().requestWeChatInfo(context, code,
					resource.getString("mc_wechat_appid"),
					resource.getString("mc_wechat_appsecret"));
		}

		@Override
		protected void onPostExecute(PlatformLoginInfoModel platformLoginInfoModel) {
			super.onPostExecute(platformLoginInfoModel);
			DZProgressDialogUtils.hideProgressDialog();

			// onPostExecute runs on the UI thread, so this Handler posts there. The runnable reads
			// the helper's shared loginInfoModel and marks it as a validated login.
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {

					PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
					PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
					PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener.getInstance().getOnPlarformAuthorizationCodeResultListener();
					// With no listener registered, the model is still updated and the activity
					// still finishes.
					if(null != listener) {
						listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper.getInstance().loginInfoModel);
					}
					finish();
				}

			}, 1000);

		}
	}

}
