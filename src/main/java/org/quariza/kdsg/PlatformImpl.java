/*
 * Implements the platform contract on top of the Baidu game SDK. initSdk configures and
 * initialises the SDK and, only on success, registers the account-switch, session-expiry,
 * analytics and ad listeners. Login, those listeners and logout report uid and token changes to
 * the game, either through notifyGameLogin or by calling MarketApi.FinishMoGooLogin on the GL
 * thread. pay converts the game's JSON order into a PayOrderInfo, and exitSdk and restartApp end
 * the process.
 */
package org.quariza.kdsg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.google.gson.Gson;

import org.Market.MarketApi;
import org.daldario.GameManager;
import org.daldario.OrderInfo;
import org.daldario.PlatformAPI;

public class PlatformImpl implements PlatformAPI {
	// APPID 替换成您申请到的百度游戏的APPID(int 类型) APPKEY 替换成您申请到的该APPID所对应的APPKEY(String 类型)
	public static final int APPID = 0;
	public static final String APPKEY = "YOUR_APP_KEY";
	 

	@Override
	public String getLoginTerrace() {
		return "sanguoguoneibaidu";
	}
	/**
	 * 初始化需要使用的Listener
	 */
	private void initSdkListener() {
		// 添加“数据分析”监听器
		KDSG_Android.activity.mActivityAnalytics = new ActivityAnalytics(GameManager.getActivity() /*Context*/);
		// 初始化“广告”监听器
		KDSG_Android.activity.mActivityAdPage = new ActivityAdPage(GameManager.getActivity() /*Context*/, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
				Toast.makeText(GameManager.getActivity(), "继续游戏", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 保存登录信息并通知游戏登录结果
	 */
	private void notifyGameLogin(String uid, String accessToken) {
		// The ids are stored first so that the Runnable, which runs later on the GL thread, reads
		// them back from GameManager; empty strings are passed for a failed account switch or an
		// expired session.
		GameManager.setMid(uid);			        
    GameManager.setToken(accessToken);  		
    KDSG_Android.activity.runOnGLThread(new Runnable() {
		 	public void run() {				        	
		 		MarketApi.FinishMoGooLogin(GameManager.getMid(), GameManager.getToken(),"");	
		 				    }
		  }); 	    

	}

	/**
	 * 设置悬浮窗切换账号的监听器
	 */
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			/**
			 * 用于监听用户切换账号操作。
			 */
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Code 0 reports the new account; -21 clears the login data with empty strings;
				// any other code only shows the cancel toast.
				switch (resultCode) {

				// 切换账号成功
				case 0:

					Toast.makeText(GameManager.getActivity(), "切换账号登录成功",
							Toast.LENGTH_LONG).show();
					notifyGameLogin(BDGameSDK.getLoginUid(),
							BDGameSDK.getLoginAccessToken());
					break;

				// 切换账号失败
				case -21:

					Toast.makeText(GameManager.getActivity(), "切换账号登录失败",
							Toast.LENGTH_LONG).show();
					notifyGameLogin("", "");
					break;

				// 取消切换账号
				default:
					Toast.makeText(GameManager.getActivity(), "取消切换账号",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	/**
	 * 设置登录状态的监听器
	 */
	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			/**
			 * 登录态失效时提示并清空游戏的登录信息。
			 */
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only code 0 acts; any other code is ignored without a toast.
				switch (resultCode) {
				case 0:
					Toast.makeText(GameManager.getActivity(), "会话失效，请重新登录",
							Toast.LENGTH_LONG).show();
					notifyGameLogin("", "");
				}
			}
		});
	}

	/**
	 * 初始化百度游戏SDK
	 */
	@Override
	public void initSdk() {
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();

		mBDGameSDKSetting.setAppID(APPID);
		mBDGameSDKSetting.setAppKey(APPKEY);

		// RELEASE：线上环境
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

		// Orientation.LANDSCAPE：横屏
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);

		// The callback decides startup: code 0 registers the listeners, so they exist only after a
		// successful init, and any other code finishes the activity.
		BDGameSDK.init(GameManager.getActivity(), mBDGameSDKSetting,
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						switch (resultCode) {
						case 0:

							setSuspendWindowChangeAccountListener();
							setSessionInvalidListener();
							initSdkListener();
							break;

						default:

							Toast.makeText(GameManager.getActivity(),
									"启动失败,请重新启动游戏", Toast.LENGTH_LONG).show();
							KDSG_Android.activity.finish();
							break;
						}
					}
				});
	}
/**
 * 登陆
 */
	@Override
	public void login() {
		// 判断登录状态，没有登录时再调用登录接口
		if (BDGameSDK.isLogined()) {
			// 通知游戏已经登录
			notifyGameLogin(BDGameSDK.getLoginUid(),
					BDGameSDK.getLoginAccessToken());
		} else {
			// Reached only when the SDK has no logged-in user; otherwise the stored uid and token
			// are reported at once.
			BDGameSDK.login(new IResponse<Void>() {
				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					// Placing default before case -20 does not change matching: -20 goes to the
					// cancel toast, and any other non-zero code goes to the failure toast.
					switch (resultCode) {

					// 登录成功
					case 0:

						Log.v("==logprint==", "desc=" + resultDesc
								+ ", extraData=" + extraData);
						// 通知游戏登录成功
						notifyGameLogin(BDGameSDK.getLoginUid(),
								BDGameSDK.getLoginAccessToken());
						break;

					// 登录失败
					default:
						Toast.makeText(GameManager.getActivity(),
								"登陆失败，请重新登陆", Toast.LENGTH_LONG).show();
						break;

					// 用户取消登录
					case -20:
						Toast.makeText(GameManager.getActivity(), "取消登陆",
								Toast.LENGTH_LONG).show();
						break;
					}
				}
			});
		}
	}

	@Override
	public void startAnim() {
	}

	@Override
	public void setRoleData(String roleId, String roleName, String roleLv,
			String zoneId, String zoneName) {
	}

	@Override
	public void accountManager() {
	}

	@Override
	public void pay(String jsonStr ) {
		// 游戏下发的订单信息
		Gson gson = new Gson();
		OrderInfo orderInfo = gson.fromJson(jsonStr, OrderInfo.class);
		// Falls back to "10" when the order carries no money value or only whitespace.
		String strAmount="10";
		if(orderInfo.getMoney()!=null && !"".equals(orderInfo.getMoney().trim()))
				strAmount = orderInfo.getMoney();
		
		// The amount is in whole units and is converted to cents here: "6" gives 600.
		long totalPriceCent = Long.valueOf(strAmount)*100;
		// The ratio also builds the product name as amount times ratio followed by the goods name;
		// "6" with goods "Gems" gives "60Gems".
		int ratio = 10;

		// 自定义数据，携带区服ID
		// Gives {"serverId":12} for server 12, or 0 when MSG_MG_SEND_ID never arrived.
		String extInfo = String.format("{\"serverId\":%d}", GameManager.getG_SerID());
		// 商品名称
		String gameName = String.format("%d%s", Integer.parseInt(strAmount)*ratio, orderInfo.getGoods());
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(orderInfo.getOrderId());
		// 商品名称
		payOrderInfo.setProductName(gameName);
		// 订单总价格，单位为“分”
		payOrderInfo.setTotalPriceCent(totalPriceCent);
		// 游戏币与人民币比例，如10（元）
		payOrderInfo.setRatio(ratio);
		// 用于标注游戏区服ID
		payOrderInfo.setExtInfo(extInfo);

		// The callback only shows toasts; codes other than 0, -30, -31 and -32 give the player no
		// feedback.
		BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					PayOrderInfo extraData) {
				switch (resultCode) {

				// 支付成功
				case 0:

					Toast.makeText(GameManager.getActivity(),
							"支付成功:" + resultDesc, Toast.LENGTH_LONG).show();
					break;

				// 支付失败
				case -31:

					Toast.makeText(GameManager.getActivity(),
							"支付失败:" + resultDesc, Toast.LENGTH_LONG).show();
					break;

				// 取消支付
				case -30:

					Toast.makeText(GameManager.getActivity(),
							"取消支付:" + resultDesc, Toast.LENGTH_LONG).show();
					break;

				// 支付结果未知（可能已经支付成功，请查询游戏是否到账）
				case -32:

					Toast.makeText(GameManager.getActivity(),
							"订单已经提交，支付结果未知", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	@Override
	public void logout() {
		// Clears all three login fields and reports empty ids to the game on the GL thread.
		BDGameSDK.logout();
		GameManager.setMid("");
		GameManager.setToken("");
		GameManager.setUserName("");
		
		KDSG_Android.activity.runOnGLThread(new Runnable() {
			public void run() {				        	
				MarketApi.FinishMoGooLogin("", "","");
						    }
			}); 
	}

	@Override
	public void exitSdk() {
		// The lifecycle methods are called directly before System.exit(0) ends the process.
		KDSG_Android.activity.onPause();
		KDSG_Android.activity.onDestroy();
		System.exit(0);		
	}

	@Override
	public void realNameRegister(String channelUId) {

	}

	@Override
	public void antiAddictionQuery(String channelUId, int onlineTimeInMin) {

	}

	@Override
	public void doSomethingAfterLogin() {

	}

	@Override
	public void restartApp() {
		String packageName = GameManager.getActivity().getPackageName();
		// If any step fails, including a null launch intent, the exception is printed and the
		// process keeps running.
		try{
		Intent intent = GameManager.getActivity().getApplicationContext()
				.getPackageManager().getLaunchIntentForPackage(packageName);
		// The task-clearing flag depends on API level: CLEAR_TASK from Honeycomb on, CLEAR_TOP
		// before it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		/** 得到pendIntent 实例 */
		PendingIntent localPendingIntent = PendingIntent.getActivity(GameManager.getActivity(),
				223344, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		/** 得到 AlarmManager 实例 */
		AlarmManager localAlarmManager = (AlarmManager)GameManager.getActivity().getSystemService(Context.ALARM_SERVICE);
		/** 100毫秒后重新启动应用 */
		localAlarmManager.set(AlarmManager.RTC,System.currentTimeMillis() + 100,localPendingIntent);
		
		// The alarm set just above relaunches the app 100 ms later; FLAG_CANCEL_CURRENT replaces
		// any earlier pending intent with the same request code, and the process then exits.
		KDSG_Android.activity.onStop();		
		KDSG_Android.activity.onDestroy();
		System.exit(0);
	}catch(Exception e){e.printStackTrace();}
		}
}
