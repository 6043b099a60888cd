/*
 * Defines the integer what-codes carried by android.os.Message objects and dispatched by
 * MyHandler.handleMessage. The 2xx group drives PlatformAPI calls, and the 1xx group covers
 * notifications, progress dialogs, toasts and web pages.
 */
package org.daldario;

public class HandlerMsgDefine {
	/**
	 * Every value must stay distinct, since MyHandler uses these as case labels in one switch and
	 * duplicate labels fail to compile.
	 */
	public static final int MSG_UpdateOnline = 200;
	public static final int MSG_MG_BUY = 201;
	public static final int MSG_MG_LOGIN = 202;
	public static final int MSG_MG_LOGOUT = 203;
	public static final int MSG_MG_SEND_ID = 204;
	public static final int MSG_MG_SHOW = 205;
	public static final int MSG_MG_HIDE = 206;
	public static final int MSG_MG_INITSDK = 207;
	public static final int MSG_OPEN_SETING = 208;
	public static final int MSG_SET_ROLE_DATA = 209;
	public static final int MSG_SET_TOTAL_GAME_TIME = 210;
	public static final int MSG_REAL_NAME_REGISTER = 211;
	public static final int MSG_RESART_APP = 212;
	
	
	//提示类消息常量
	public static final int MSG_ADD_NOTIFICATION = 100;		//添加提示消息
	public static final int MSG_CLEAR_NOTIFICATION = 101;	//清空提示消息
	public static final int MSG_START_NOTIFICATION = 102;	//开始提示消息

	/**
	 * A code with no case in MyHandler's switch falls through it, and the message is ignored
	 * there.
	 */
	public static final int MSG_RECHARGE = 103;				//充值
	public static final int MSG_PROGRESSALERT_OPEN = 104;
	public static final int MSG_PROGRESSALERT_DIMISS = 105;
	public static final int MSG_COMPLAIN = 106;				//投诉
	public static final int MSG_launchPurchaseFlow = 107;
	public static final int MSG_OPENWEB = 108;

	public static final int MSG_GAME_EXIT = 109;			//退出游戏
	public static final int MSG_OFFICIAL_WEB = 110;			//官网
	public static final int MSG_FACEBOOK_SHARE = 111;		//分享
	public static final int MSG_GOTALK = 112;
}
