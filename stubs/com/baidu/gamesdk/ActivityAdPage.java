/*
 * Stand-in for the Baidu game SDK's ad page: it shows no ad, reports itself closed when the
 * activity resumes and logs the lifecycle it is handed.
 */
package com.baidu.gamesdk;

import android.content.Context;
import android.util.Log;

public class ActivityAdPage {
	private static final String TAG = "ActivityAdPage";

	public interface Listener {
		void onClose();
	}

	private final Listener listener;

	public ActivityAdPage(Context context, Listener listener) {
		this.listener = listener;
	}

	public void onResume() {
		Log.d(TAG, "onResume");
		listener.onClose();
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}
