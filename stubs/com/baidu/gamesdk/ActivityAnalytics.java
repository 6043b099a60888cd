/*
 * Stand-in for the Baidu game SDK's analytics: it sends nothing and only logs the lifecycle it is
 * handed.
 */
package com.baidu.gamesdk;

import android.content.Context;
import android.util.Log;

public class ActivityAnalytics {
	private static final String TAG = "ActivityAnalytics";

	public ActivityAnalytics(Context context) {
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}
