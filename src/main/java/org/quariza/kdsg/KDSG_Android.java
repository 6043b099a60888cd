package org.quariza.kdsg;

import android.os.Bundle;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.daldario.GameManager;

/**
 * The game's activity and the program's start. It sets GameManager's activity, handler and
 * platform before the first request, then initializes the SDK. The analytics and the ad page
 * exist only after init answers 0, and the lifecycle is handed on to them from then.
 */
public class KDSG_Android extends Cocos2dxActivity {
	public static KDSG_Android activity = null;
	
	public ActivityAnalytics mActivityAnalytics = null;
	public ActivityAdPage mActivityAdPage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		GameManager.setActivity(this);
		GameManager.setHandler(new MyHandler(this));
		GameManager.setPlatform(new PlatformImpl());
		GameManager.getPlatform().initSdk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume();
		}
		if (mActivityAdPage != null) {
			mActivityAdPage.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onPause();
		}
		if (mActivityAdPage != null) {
			mActivityAdPage.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mActivityAdPage != null) {
			mActivityAdPage.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onDestroy();
		}
		if (mActivityAdPage != null) {
			mActivityAdPage.onDestroy();
		}
	}
}
