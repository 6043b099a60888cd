/*
 * Stand-in for the Baidu game SDK's settings. The stand-in SDK reaches no server, so nothing
 * reads them.
 */
package com.baidu.gamesdk;

public class BDGameSDKSetting {
	public enum Domain { RELEASE }
	public enum Orientation { LANDSCAPE }

	public void setAppID(int appID) {
	}

	public void setAppKey(String appKey) {
	}

	public void setDomain(Domain domain) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
