/*
 * Posts status-bar notifications at preset times of day. Entries come in from outside through
 * addNotification. onCreate builds one Notification and starts MessageThread, which wakes once a
 * minute and asks getServerMessage for the text of an entry whose window covers the current hour
 * and minute. mLastNotification carries over between successive calls so that each window yields a
 * single post.
 */
package org.quariza.kdsg;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.quariza.mjmmd.baidu.R;

/**
 * 按预设时刻发送通知栏提示的Service
 *
 */
public class MessageService extends Service {

	/**
	 * Assigned by MyHandler on MSG_START_NOTIFICATION before it restarts the service.
	 */
	public static ActivityManager mActivityManager = null;
    public static String mPackageName = null;
    /**
     * Synchronized because the handler's thread adds and clears entries while MessageThread reads
     * them; each Bundle is expected to carry "hour", "minute" and "msg" strings.
     */
    public static List<Bundle> mNotification = Collections.synchronizedList(new ArrayList<Bundle>());
    
    private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	/**
	 * Incremented after each post so every notify call uses a new id and earlier notifications are
	 * not replaced.
	 */
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;
	/**
	 * Index of the entry posted last. It is skipped while its time window lasts so that one window
	 * produces a single notification, and posts again in its next window.
	 */
	private int mLastNotification= -1;
	
	public static void addNotification(Bundle b){
		mNotification.add(b);
	}
	public static void clearNotification(){
		mNotification.clear();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
        //创建一个Notification
        messageNotification = new Notification();
    	messageNotification.icon = R.drawable.icon;
        //设置他的标题
    	messageNotification.tickerText = "消息提示";
    	messageNotification.defaults = Notification.DEFAULT_SOUND;
    	messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //创建一个启动其他Activity的Intent
    	messageIntent = new Intent(MessageService.this, KDSG_Android.class);
    	messagePendingIntent = PendingIntent.getActivity(MessageService.this, 0, messageIntent,0);
		
		//开启线程
    	messageThread = new MessageThread();
    	messageThread.isRunning = true;
    	messageThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		messageThread.isRunning = false;
		super.onDestroy();
	}
	
	class MessageThread extends Thread{
		public boolean isRunning = true;
		@Override
		public void run() {
			while(isRunning){
				try {
					// The sleep comes before the first check, so nothing is posted during the
					// first minute after start.
					Thread.sleep(60*1000);
					//向Android通知栏发送数据。
					String msg = getServerMessage();
					if(msg!=null && !"".equals(msg)){
				        messageNotification.setLatestEventInfo(MessageService.this, "消息提示", msg, messagePendingIntent);
				        
				        messageNotificatioManager.notify(messageNotificationID,messageNotification);
						
						messageNotificationID++;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public String getServerMessage(){
		Time t = new Time();
		t.setToNow();
		messageNotification.when = System.currentTimeMillis();

		int hour = t.hour; // 0-23
		int minute = t.minute;
		 
		
		//查找预设时刻起10分钟内的提示，跳过上一次发出的那条
		List<Bundle> notifications = new ArrayList<Bundle>(MessageService.mNotification);
		for(int i=0; i<notifications.size(); i++){
			Bundle b = notifications.get(i);
			String s_hour = b.getString("hour");
			String s_min = b.getString("minute");
			if(s_hour!=null && !"".equals(s_hour.trim()) && s_min!=null && !"".equals(s_min.trim())){
				int bhour = Integer.parseInt(s_hour);
				int bminute = Integer.parseInt(s_min);
				
				// The window runs from bminute through bminute+10 inclusive, within the same hour:
				// an entry of 20:30 matches 20:30 to 20:40, while 20:55 matches only 20:55 to
				// 20:59 because minute never exceeds 59.
				if(bhour==hour && minute>=bminute && minute<=bminute+10){
					if(mLastNotification!=i){
						mLastNotification = i;
						return b.getString("msg");
					}
				}else if(mLastNotification==i){
					mLastNotification = -1;
				}
			}
		}
		return "";
	}
}
