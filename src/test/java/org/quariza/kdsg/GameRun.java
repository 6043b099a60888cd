package org.quariza.kdsg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.baidu.gamesdk.BDGameSDK;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.Market.MarketApi;
import org.daldario.GameManager;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the program as Android starts it: KDSG_Android from the launch intent, then the game's
 * requests through GameManager.getHandler(). The stand-ins' state is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {

	@Before
	public void resetStandIns() {
		BDGameSDK.logout();
		BDGameSDK.initResultCode = 0;
		BDGameSDK.loginResultCode = 0;
		BDGameSDK.payResultCode = -31;
		BDGameSDK.changeAccountListener = null;
		BDGameSDK.sessionInvalidListener = null;
		BDGameSDK.lastOrder = null;
		MarketApi.lastLogin = null;
		MessageService.clearNotification();
	}

	static Intent launchIntent() {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
	}

	static KDSG_Android launch() {
		return Robolectric.buildActivity(KDSG_Android.class, launchIntent()).setup().get();
	}

	/**
	 * Sends one request as the game does and returns once it and what it queued on the GL thread have run.
	 */
	static void send(int what, Bundle data) {
		Message msg = GameManager.getHandler().obtainMessage(what);
		if (data != null) {
			msg.setData(data);
		}
		msg.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		waitForGLThread();
	}

	static void waitForGLThread() {
		final CountDownLatch done = new CountDownLatch(1);
		KDSG_Android.activity.runOnGLThread(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		try {
			assertTrue(done.await(5, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static Bundle bundle(String key, String value) {
		Bundle b = new Bundle();
		b.putString(key, value);
		return b;
	}
}
