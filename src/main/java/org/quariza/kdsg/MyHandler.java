/*
 * Dispatches game messages on the thread whose Looper it was created on. It turns each what-code
 * from HandlerMsgDefine into either a UI action on the held Activity or a call on
 * GameManager.getPlatform(). It also owns a single ProgressDialog, shared by initProgressDialog
 * and the open and dismiss messages, and feeds notification entries into MessageService's static
 * list.
 */
package org.quariza.kdsg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.daldario.GameManager;
import org.daldario.HandlerMsgDefine;

public class MyHandler extends Handler{
	private ProgressDialog progressDialog = null;
	private Activity activity = null;
	public MyHandler(Activity activity){
		this.activity = activity;
	}
	
	public void initProgressDialog(){
		// The null check keeps at most one dialog; MSG_PROGRESSALERT_DIMISS resets the field so a
		// later call can show a new one.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(activity, "提示", "等待伺服器回传", true, false);
		}
	}
	
	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW for it; used for MSG_OPENWEB.
	 */
	public void openRechargeWebExt(String url){		
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
        case HandlerMsgDefine.MSG_COMPLAIN:
        	Bundle bcomplain = msg.getData();
        	String strcomplain = bcomplain.getString("message");
        	Toast.makeText(activity, strcomplain, Toast.LENGTH_SHORT).show();
        	break;
		// The message's Bundle is stored as is; MessageService later reads its "hour", "minute"
		// and "msg" keys.
		case HandlerMsgDefine.MSG_ADD_NOTIFICATION:
			MessageService.addNotification(msg.getData());
			break;
        case HandlerMsgDefine.MSG_CLEAR_NOTIFICATION:
        	MessageService.clearNotification();
        	break;
        // Stopping and then starting the service makes its onCreate run again, which gives a fresh
        // MessageThread and notification setup; setPackage limits the intent to this app's own
        // package.
        case HandlerMsgDefine.MSG_START_NOTIFICATION:
    		//传递ActivityManager和PackageName给MessageService
        	MessageService.mActivityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
        	MessageService.mPackageName = activity.getPackageName();
        	//重新启动Service
        	Intent  intent = new Intent();
        	intent.setAction("org.quariza.KDSG.MY_SERVICE");
        	intent.setPackage(activity.getPackageName());
        	activity.stopService(intent);
        	
        	intent = new Intent();
        	intent.setAction("org.quariza.KDSG.MY_SERVICE");
        	intent.setPackage(activity.getPackageName());
        	activity.startService(intent);
        	
        	break;
        case HandlerMsgDefine.MSG_PROGRESSALERT_OPEN:
        	if (progressDialog == null) {
				progressDialog = ProgressDialog.show(activity, "Title",
						"Content...", true, false);
			}
        	break;
        case HandlerMsgDefine.MSG_PROGRESSALERT_DIMISS:
        	if (progressDialog != null) {
				progressDialog.cancel();
				progressDialog.dismiss();
				progressDialog = null;
			}
        	break;
        	    case HandlerMsgDefine.MSG_UpdateOnline:{
		    Log.d("TrivialDrive","MSG_UpdateOnline: .***************");	 
		    }
		    break;  
		    
        case HandlerMsgDefine.MSG_MG_SEND_ID:{
        	Bundle bundle = msg.getData();  
        	// The server id comes from key "SerId" (0 if absent) and is stored before
        	// doSomethingAfterLogin runs; pay later puts it into extInfo.
        	int g_SerID = bundle.getInt("SerId");		        	
        	GameManager.setG_SerID(g_SerID);
        	// getPlatform() must have been set earlier, because every platform case dereferences
        	// it without a check.
        	GameManager.getPlatform().doSomethingAfterLogin();
        }
        break;
        
        case HandlerMsgDefine.MSG_GAME_EXIT:{		        	
		        	GameManager.getPlatform().exitSdk();
        }
        break;
        
        case HandlerMsgDefine.MSG_MG_INITSDK:{	
		        	GameManager.getPlatform().startAnim();	
        }
        break;
    		
    	case HandlerMsgDefine.MSG_MG_LOGIN:    						    						
    					GameManager.getPlatform().login();  
		   break;
    						    	
    	case HandlerMsgDefine.MSG_MG_LOGOUT:{		    		
		    	    GameManager.getPlatform().logout();	
    		}
    		break;

			case HandlerMsgDefine.MSG_MG_BUY:        	    		
        					// The order is passed on as the raw JSON string from key "jsonStr";
        					// PlatformImpl does the parsing.
        					String jsonStr = msg.getData().getString("jsonStr");
        					
        					GameManager.getPlatform().pay(jsonStr);     					
        	break;
       case HandlerMsgDefine.MSG_OPEN_SETING:     	   					
        	    GameManager.getPlatform().accountManager();
        			break;		        	

       case HandlerMsgDefine.MSG_SET_ROLE_DATA:
    	        {
    	        	// All five role fields are read by key as plain strings; a missing key yields
    	        	// null.
    	        	Bundle roleBundle = msg.getData();
    	        	String roleId = roleBundle.getString("roleId");
    	        	String roleName = roleBundle.getString("roleName");
    	        	String roleLv = roleBundle.getString("roleLv");
    	        	String zoneId = roleBundle.getString("zoneId");
    	        	String zoneName = roleBundle.getString("zoneName");
    	        	GameManager.getPlatform().setRoleData(roleId, roleName, roleLv, zoneId, zoneName);
    	        }
    	        break;
        		      	
    	case HandlerMsgDefine.MSG_OPENWEB:
    	        {
    	        	Bundle b = msg.getData();
    	        	String strUrl = b.getString("message");
    	        	openRechargeWebExt(strUrl);
    	        }
    	        break; 
        // Delegates to the platform, which schedules a relaunch and then ends the process.
        case HandlerMsgDefine.MSG_RESART_APP:{	
        			GameManager.getPlatform().restartApp();
        			}
        break;
		}
	}
}
