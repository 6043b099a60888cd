/*
 * Defines the contract between the game's message handler and a login and payment SDK; MyHandler
 * calls it through GameManager.getPlatform().
 */
package org.daldario;

public interface PlatformAPI {
	
	public void initSdk();
	public void login();
	public void startAnim();
	public void setRoleData(String roleId, String roleName, String roleLv, String zoneId, String zoneName);
	public void accountManager();
	/**
	 * PlatformImpl parses jsonStr with Gson into an OrderInfo.
	 */
	public void pay(String jsonStr);
	public void logout();
	public void exitSdk();
	public void doSomethingAfterLogin();
	public void realNameRegister(String channelUId);
	public void antiAddictionQuery(String channelUId,int onlineTimeInMin);
	public void restartApp();
	public String getLoginTerrace();
}
