/*
 * Checks what launching KDSG_Android sets up when init answers 0, and what stays undone when it
 * does not.
 */
package org.quariza.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;

import org.daldario.GameManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameRun {

	@Test
	public void startSetsUpGameManagerAndSdk() {
		// The launch intent is expected to resolve to KDSG_Android, so the app starts with this
		// activity.
		assertEquals(KDSG_Android.class.getName(), launchIntent().getComponent().getClassName());
		KDSG_Android activity = launch();
		assertSame(activity, KDSG_Android.activity);
		assertSame(activity, GameManager.getActivity());
		assertTrue(GameManager.getHandler() instanceof MyHandler);
		assertTrue(GameManager.getPlatform() instanceof PlatformImpl);
		assertNotNull(BDGameSDK.changeAccountListener);
		assertNotNull(BDGameSDK.sessionInvalidListener);
		assertNotNull(activity.mActivityAnalytics);
		assertNotNull(activity.mActivityAdPage);
		// The ad page reports itself closed once the activity resumes.
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initFailureFinishesTheActivity() {
		BDGameSDK.initResultCode = -1;
		KDSG_Android activity = launch();
		assertEquals("启动失败,请重新启动游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// @Before resets both listeners to null, so null here means the failed init registered
		// none, and no ad page was made either.
		assertNull(BDGameSDK.changeAccountListener);
		assertNull(activity.mActivityAdPage);
	}
}
