/*
 * Drives login, logout, account switch and session expiry through the handler and the SDK's saved
 * listeners, then checks GameManager's fields and the last call MarketApi received. Each test
 * launches first, because the listeners are registered only once init answers.
 */
package org.quariza.kdsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;

import org.Market.MarketApi;
import org.daldario.GameManager;
import org.daldario.HandlerMsgDefine;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameRun {

	/**
	 * What the game is expected to receive once the player is logged out: empty uid, token and
	 * extra.
	 */
	private static final String[] LOGGED_OUT = { "", "", "" };

	private static String[] login() {
		send(HandlerMsgDefine.MSG_MG_LOGIN, null);
		// Built in MarketApi.lastLogin's order (uid, token, extra), so the two compare as arrays.
		return new String[] { GameManager.getMid(), GameManager.getToken(), "" };
	}

	/** Plays the SDK's side: one of its listeners answers, then the GL thread runs. */
	private static void sdkAnswers(IResponse<Void> listener, int resultCode) {
		listener.onResponse(resultCode, "", null);
		// The listener runs on the test thread; the wait lets any work it queued on the GL thread
		// finish before the checks.
		waitForGLThread();
	}

	@Test
	public void loginReachesTheGame() {
		launch();
		String[] first = login();
		assertEquals(BDGameSDK.getLoginUid(), first[0]);
		assertEquals(BDGameSDK.getLoginAccessToken(), first[1]);
		assertArrayEquals(first, MarketApi.lastLogin);

		// An open session is reported at once: a second SDK login would fail here.
		BDGameSDK.loginResultCode = -1;
		// Cleared so the assertion below needs a fresh report, not the one left from the first
		// login.
		MarketApi.lastLogin = null;
		assertArrayEquals(first, login());
		assertArrayEquals(first, MarketApi.lastLogin);
	}

	@Test
	public void loginFailuresOnlyShowToasts() {
		launch();
		BDGameSDK.loginResultCode = -20;
		send(HandlerMsgDefine.MSG_MG_LOGIN, null);
		assertEquals("取消登陆", ShadowToast.getTextOfLatestToast());
		BDGameSDK.loginResultCode = -1;
		send(HandlerMsgDefine.MSG_MG_LOGIN, null);
		assertEquals("登陆失败，请重新登陆", ShadowToast.getTextOfLatestToast());
		// @Before cleared lastLogin, so null here means neither failed login reported anything to
		// the game.
		assertNull(MarketApi.lastLogin);
	}

	@Test
	public void logoutEmptiesTheLogin() {
		launch();
		login();
		GameManager.setUserName("player");
		send(HandlerMsgDefine.MSG_MG_LOGOUT, null);
		assertFalse(BDGameSDK.isLogined());
		assertEquals("", GameManager.getMid());
		assertEquals("", GameManager.getToken());
		assertEquals("", GameManager.getUserName());
		assertArrayEquals(LOGGED_OUT, MarketApi.lastLogin);
	}

	@Test
	public void accountSwitchFromTheFloatingWindow() {
		launch();
		String[] first = login();
		// 7 is neither 0 nor -21, so only a toast is expected, with the game's login and
		// GameManager's uid left as they were.
		sdkAnswers(BDGameSDK.changeAccountListener, 7);
		assertEquals("取消切换账号", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(first, MarketApi.lastLogin);
		assertEquals(first[0], GameManager.getMid());

		BDGameSDK.logout();
		// Logs a new account into the SDK without the game knowing; the SDK's counter gives it a
		// different uid, which answer 0 must pass on.
		BDGameSDK.login(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
			}
		});
		sdkAnswers(BDGameSDK.changeAccountListener, 0);
		assertNotEquals(first[0], BDGameSDK.getLoginUid());
		assertArrayEquals(new String[] { BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken(), "" }, MarketApi.lastLogin);

		// -21 is expected to report a logout rather than a new login.
		sdkAnswers(BDGameSDK.changeAccountListener, -21);
		assertArrayEquals(LOGGED_OUT, MarketApi.lastLogin);
	}

	@Test
	public void expiredSessionReportsALogout() {
		launch();
		String[] first = login();
		// Drops the toasts from launch and login, so the null below reflects answer 1 alone.
		ShadowToast.reset();
		sdkAnswers(BDGameSDK.sessionInvalidListener, 1);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertArrayEquals(first, MarketApi.lastLogin);

		sdkAnswers(BDGameSDK.sessionInvalidListener, 0);
		assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(LOGGED_OUT, MarketApi.lastLogin);
		assertEquals("", GameManager.getMid());
	}
}
