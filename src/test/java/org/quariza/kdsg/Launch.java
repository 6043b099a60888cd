package org.quariza.kdsg;

import static org.junit.Assert.assertNotNull;

import org.Market.MarketApi;
import org.daldario.HandlerMsgDefine;
import org.junit.Test;

/**
 * The start command (mvn -q test -Dtest=Launch): launches KDSG_Android through its whole start,
 * sends the game's first request and prints the login that reached the game.
 */
public class Launch extends GameRun {

	@Test
	public void run() {
		launch();
		send(HandlerMsgDefine.MSG_MG_LOGIN, null);
		String[] login = MarketApi.lastLogin;
		assertNotNull(login);
		System.out.println("Login reached the game: uid=" + login[0] + " token=" + login[1]);
	}
}
