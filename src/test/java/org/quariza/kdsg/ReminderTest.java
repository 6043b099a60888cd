/*
 * Checks the reminder list filled and cleared through the handler, the service started for it, and
 * MessageService's choice of entry for the current time. Tests that use the clock only move it
 * forward, since a step back fails setClock's assertion.
 */
package org.quariza.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.Calendar;

import org.daldario.HandlerMsgDefine;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public class ReminderTest extends GameRun {

	/**
	 * Hour, minute and text are all strings as the game sends them, so blank or null values can be
	 * tried.
	 */
	private static Bundle entry(String hour, String minute, String msg) {
		Bundle b = bundle("hour", hour);
		b.putString("minute", minute);
		b.putString("msg", msg);
		return b;
	}

	/** Sets Robolectric's clock, which Time.setToNow reads; it only moves forward. */
	private static void setClock(int hour, int minute) {
		setClock(16, hour, minute);
	}

	private static void setClock(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.DECEMBER, day, hour, minute, 0);
		// setCurrentTimeMillis answers false when the time would go back, so this catches a test
		// that sets its times out of order.
		assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
	}

	private static Intent startReminders() {
		send(HandlerMsgDefine.MSG_START_NOTIFICATION, null);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The request is expected to stop the running service by its action before starting it
		// again.
		assertEquals("org.quariza.KDSG.MY_SERVICE", app.getNextStoppedService().getAction());
		Intent started = app.getNextStartedService();
		// Resolving through the package manager checks that the started intent reaches
		// MessageService as the app declares it.
		assertEquals(MessageService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(started, 0).serviceInfo.name);
		return started;
	}

	@Test
	public void handlerFillsClearsAndStartsTheService() {
		launch();
		send(HandlerMsgDefine.MSG_ADD_NOTIFICATION, entry("8", "0", "a"));
		send(HandlerMsgDefine.MSG_ADD_NOTIFICATION, entry("9", "0", "b"));
		// mNotification is static and cleared in @Before, so these two entries are the only ones.
		assertEquals(2, MessageService.mNotification.size());
		send(HandlerMsgDefine.MSG_CLEAR_NOTIFICATION, null);
		assertEquals(0, MessageService.mNotification.size());
		startReminders();
	}

	@Test
	public void servicePostsTheEntryInItsWindow() throws InterruptedException {
		launch();
		// 8:05 lies five minutes into the 8:00 entry's window, so the first scan should post it.
		setClock(8, 5);
		send(HandlerMsgDefine.MSG_ADD_NOTIFICATION, entry("8", "0", "吃饭时间"));
		ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class, startReminders()).create();
		NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// The service's thread sleeps a real minute before each scan.
		Notification notification = null;
		// Polls once a second for up to 75 seconds, enough for the one-minute sleep with slack;
		// 1000 is the id the notification is looked up by.
		for (int i = 0; i < 75 && notification == null; i++) {
			Thread.sleep(1000);
			notification = shadowOf(manager).getNotification(1000);
		}
		// Destroyed before the asserts, so the service stops even when no notification came.
		controller.destroy();
		assertNotNull(notification);
		assertEquals("吃饭时间", shadowOf(notification).getContentText());
		assertEquals(KDSG_Android.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void serverMessageRules() {
		// Built without a start intent; getServerMessage is called directly at each clock setting.
		ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class).create();
		MessageService service = controller.get();
		// Neither malformed entry is ever returned below, so a blank hour or a missing minute
		// never matches.
		MessageService.addNotification(entry(" ", "5", "blank hour"));
		MessageService.addNotification(entry("8", null, "no minute"));
		MessageService.addNotification(entry("8", "5", "a"));
		MessageService.addNotification(entry("8", "6", "b"));
		setClock(8, 4);
		assertEquals("", service.getServerMessage());
		setClock(8, 5);
		assertEquals("a", service.getServerMessage());
		// The entry posted last is skipped, so one window gives one notification.
		assertEquals("", service.getServerMessage());
		// A window ends ten minutes after its minute: a's has passed, b's last minute matches.
		setClock(8, 16);
		assertEquals("b", service.getServerMessage());
		// Another hour never matches, even within ten minutes of the entry's minute.
		setClock(9, 7);
		assertEquals("", service.getServerMessage());
		controller.destroy();
	}

	@Test
	public void aSingleEntryPostsAgainTheNextDay() {
		ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class).create();
		MessageService service = controller.get();
		MessageService.addNotification(entry("8", "5", "a"));
		setClock(16, 8, 5);
		assertEquals("a", service.getServerMessage());
		assertEquals("", service.getServerMessage());
		setClock(16, 9, 0);
		assertEquals("", service.getServerMessage());
		setClock(17, 8, 5);
		// A day later at the same minute the entry posts again, so skipping the last posted entry
		// does not block it for good.
		assertEquals("a", service.getServerMessage());
		controller.destroy();
	}
}
