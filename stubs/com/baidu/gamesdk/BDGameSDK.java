/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that no registry serves.
 * init answers 0 and login signs in a local account of its own making; pay answers unpaid (-31).
 * Only a test's own call sets another answer. The listeners the game sets are kept, so that a run
 * can play the SDK's side: a switch from the floating window, an expired session.
 */
package com.baidu.gamesdk;

import android.content.Context;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	public static int initResultCode = 0;
	public static int loginResultCode = 0;
	public static int payResultCode = -31;

	public static IResponse<Void> changeAccountListener = null;
	public static IResponse<Void> sessionInvalidListener = null;
	/** The order the last pay was handed */
	public static PayOrderInfo lastOrder = null;

	private static int accounts = 0;
	private static String loginUid = null;
	private static String loginAccessToken = null;

	public static void init(Context context, BDGameSDKSetting setting, IResponse<Void> listener) {
		listener.onResponse(initResultCode, initResultCode == 0 ? "init success" : "init failed", null);
	}

	public static void login(IResponse<Void> listener) {
		if (loginResultCode == 0) {
			accounts++;
			loginUid = String.valueOf(100000 + accounts);
			loginAccessToken = UUID.randomUUID().toString();
		}
		listener.onResponse(loginResultCode, loginResultCode == 0 ? "login success" : "login failed", null);
	}

	public static boolean isLogined() {
		return loginUid != null;
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		loginUid = null;
		loginAccessToken = null;
	}

	public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> listener) {
		lastOrder = payOrderInfo;
		listener.onResponse(payResultCode, payResultCode == 0 ? "paid" : "not paid", payOrderInfo);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}
}
