/*
 * Holds process-wide static state shared by the handler and the platform code: the current
 * Activity and Handler, the PlatformAPI implementation, and login data (mid, token, userName) plus
 * a server id. No getter checks for null, so the setters must run before callers such as MyHandler
 * dereference getPlatform().
 */
package org.daldario;

import android.app.Activity;
import android.os.Handler;

public class GameManager {
	
	private static Activity activity = null;
	private static Handler handler = null;
	private static PlatformAPI platform = null;
	private static String mid;
	private static String userName;
	private static String token;
	/**
	 * Stays 0 until MSG_MG_SEND_ID stores a value; PlatformImpl.pay embeds it in the order's
	 * extInfo.
	 */
	private static int g_SerID;
	
	public static Activity getActivity(){
		return activity;
	}
	
	public static void setActivity(Activity activity){
		GameManager.activity = activity;
	}
	
	public static Handler getHandler(){
		return handler;
	}
	
	public static void setHandler(Handler handler){
		GameManager.handler = handler;
	}
	public static PlatformAPI getPlatform(){
		return platform;
	}
	
	public static void setPlatform(PlatformAPI platform){
		GameManager.platform = platform;
	}
	public static String getMid() {
		return mid;
	}

	public static void setMid(String mid) {
		GameManager.mid = mid;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userName) {
		GameManager.userName = userName;
	}	
	
	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		GameManager.token = token;
	}
	
	public static int getG_SerID() {
		return g_SerID;
	}

	public static void setG_SerID(int g_SerID) {
		GameManager.g_SerID = g_SerID;
	}
}
