/*
 * Stand-in for the game's native bridge into its engine code, a host this project does not
 * rebuild. FinishMoGooLogin prints one line with what it got and keeps the last call for a run
 * to read.
 */
package org.Market;

public class MarketApi {
	/** uid, token and extra of the last call, or null before any */
	public static String[] lastLogin = null;

	public static void FinishMoGooLogin(String uid, String token, String extra) {
		lastLogin = new String[] { uid, token, extra };
		System.out.println("MarketApi.FinishMoGooLogin uid=" + uid + " token=" + token + " extra=" + extra);
	}
}
