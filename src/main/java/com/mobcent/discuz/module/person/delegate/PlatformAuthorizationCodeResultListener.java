/*
 * Process-wide singleton holding a single callback that receives the outcome of an
 * authorization-code login as a PlatformLoginInfoModel. Setting a listener replaces any earlier
 * one. The getter returns null until one is set, so callers must check before invoking it.
 */
package com.mobcent.discuz.module.person.delegate;

import com.mobcent.share.model.PlatformLoginInfoModel;

public class PlatformAuthorizationCodeResultListener {
	private static final PlatformAuthorizationCodeResultListener INSTANCE = new PlatformAuthorizationCodeResultListener();
	private OnPlarformAuthorizationCodeResultListener listener;

	public static PlatformAuthorizationCodeResultListener getInstance() {
		return INSTANCE;
	}

	public OnPlarformAuthorizationCodeResultListener getOnPlarformAuthorizationCodeResultListener() {
		return listener;
	}

	public void setOnPlarformAuthorizationCodeResultListener(OnPlarformAuthorizationCodeResultListener listener) {
		this.listener = listener;
	}

	public interface OnPlarformAuthorizationCodeResultListener {
		void onPlatformAuthorizationCodeResult(PlatformLoginInfoModel model);
	}
}
