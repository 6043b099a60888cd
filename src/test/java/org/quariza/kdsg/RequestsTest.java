/*
 * Sends the game's remaining requests through the handler and checks what Android sees: toasts,
 * the progress dialog, a view intent, the exit status, an alarm and the lifecycle calls logged for
 * the ad page and analytics. System.exit is trapped only in the exit and restart tests and
 * released after every test.
 */
package org.quariza.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.security.Permission;

import org.daldario.GameManager;
import org.daldario.HandlerMsgDefine;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RequestsTest extends GameRun {

	/** Stops System.exit, keeping its status, so that the test JVM lives on. */
	private static class ExitTrap extends SecurityManager {
		Integer status = null;

		/**
		 * Allows every other permission check, so the runner and Robolectric keep working while
		 * the trap is installed.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// The status is kept before throwing so the test can read it after the exit has been
			// stopped.
			this.status = status;
			throw new SecurityException("exit " + status);
		}
	}

	private final ExitTrap exitTrap = new ExitTrap();

	@After
	public void releaseExit() {
		// Removed after each test so a leftover trap cannot stop a later test's exit.
		System.setSecurityManager(null);
	}

	private static void assertTold(String tag, String... calls) {
		StringBuilder told = new StringBuilder();
		// Joins every message logged under the tag; each expected call need only appear somewhere,
		// in any order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			told.append(item.msg).append(' ');
		}
		for (String call : calls) {
			assertTrue(tag + " told " + told, told.toString().contains(call));
		}
	}

	@Test
	public void complaintIsShown() {
		launch();
		send(HandlerMsgDefine.MSG_COMPLAIN, bundle("message", "投诉已收到"));
		assertEquals("投诉已收到", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void progressDialogNeverStacks() {
		launch();
		((MyHandler) GameManager.getHandler()).initProgressDialog();
		// The direct call is expected to create and show a first dialog, against which the open
		// and dismiss requests are compared.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertEquals("等待伺服器回传", shadowOf((ProgressDialog) waiting).getMessage());
		send(HandlerMsgDefine.MSG_PROGRESSALERT_OPEN, null);
		assertSame(waiting, ShadowDialog.getLatestDialog());
		send(HandlerMsgDefine.MSG_PROGRESSALERT_DIMISS, null);
		assertFalse(waiting.isShowing());
		send(HandlerMsgDefine.MSG_PROGRESSALERT_OPEN, null);
		Dialog opened = ShadowDialog.getLatestDialog();
		assertNotSame(waiting, opened);
		assertTrue(opened.isShowing());
		// A second open while the dialog shows must reuse it rather than stack another.
		send(HandlerMsgDefine.MSG_PROGRESSALERT_OPEN, null);
		assertSame(opened, ShadowDialog.getLatestDialog());
	}

	@Test
	public void webPageIsOpened() {
		KDSG_Android activity = launch();
		send(HandlerMsgDefine.MSG_OPENWEB, bundle("message", "https://example.com/pay"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/pay"), view.getData());
	}

	@Test
	public void exitEndsTheProcess() {
		launch();
		System.setSecurityManager(exitTrap);
		// The trapped exit throws out of the request, so the exception is expected here.
		try {
			send(HandlerMsgDefine.MSG_GAME_EXIT, null);
		} catch (SecurityException expected) {
		}
		assertEquals(Integer.valueOf(0), exitTrap.status);
		assertTold("ActivityAdPage", "onPause", "onDestroy");
		assertTold("ActivityAnalytics", "onPause", "onDestroy");
	}

	@Test
	public void restartSetsAnAlarmAndEndsTheProcess() {
		KDSG_Android activity = launch();
		System.setSecurityManager(exitTrap);
		long before = System.currentTimeMillis();
		send(HandlerMsgDefine.MSG_RESART_APP, null);
		assertEquals(Integer.valueOf(0), exitTrap.status);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		// The alarm is expected about 100 ms after the request: no earlier than before plus 100
		// and no later than now plus 100.
		assertTrue(alarm.getTriggerAtMs() >= before + 100 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 100);
		Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(KDSG_Android.class.getName(), relaunch.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK is expected, so the relaunched activity starts with its task
		// cleared.
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTold("ActivityAdPage", "onStop", "onDestroy");
	}
}
