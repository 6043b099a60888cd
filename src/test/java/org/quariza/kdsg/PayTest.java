/*
 * Sends orders as the game's JSON through MSG_MG_BUY and checks the PayOrderInfo handed to the
 * SDK's pay, and the toast shown for each answer code.
 */
package org.quariza.kdsg;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;

import org.daldario.HandlerMsgDefine;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameRun {

	private static PayOrderInfo buy(String json) {
		send(HandlerMsgDefine.MSG_MG_BUY, bundle("jsonStr", json));
		// pay records its order before answering and @Before resets it to null, so a request that
		// never reaches pay gives null here.
		return BDGameSDK.lastOrder;
	}

	@Test
	public void orderCarriesTheServerId() {
		launch();
		Bundle id = new Bundle();
		id.putInt("SerId", 12);
		send(HandlerMsgDefine.MSG_MG_SEND_ID, id);
		PayOrderInfo order = buy("{\"orderId\":\"A1\",\"money\":\"30\",\"goods\":\"元宝\"}");
		assertEquals("A1", order.getCooperatorOrderSerial());
		assertEquals("300元宝", order.getProductName());
		// Worked numbers for money 30: 30 yuan is 3000 cents, and at ratio 10 the product name
		// reads 300 of the goods.
		assertEquals(3000, order.getTotalPriceCent());
		assertEquals(10, order.getRatio());
		assertEquals("{\"serverId\":12}", order.getExtInfo());
	}

	@Test
	public void missingOrBlankMoneyCountsAsTen() {
		launch();
		for (String json : new String[] { "{\"orderId\":\"A2\",\"goods\":\"元宝\"}",
				"{\"orderId\":\"A3\",\"money\":\" \",\"goods\":\"元宝\"}" }) {
			PayOrderInfo order = buy(json);
			assertEquals("100元宝", order.getProductName());
			// Counted as 10 yuan: 1000 cents and a product name of 100.
			assertEquals(1000, order.getTotalPriceCent());
		}
	}

	@Test
	public void answerIsShown() {
		launch();
		String json = "{\"orderId\":\"A4\",\"money\":\"6\",\"goods\":\"元宝\"}";
		buy(json);
		assertEquals("支付失败:not paid", ShadowToast.getTextOfLatestToast());
		BDGameSDK.payResultCode = 0;
		buy(json);
		assertEquals("支付成功:paid", ShadowToast.getTextOfLatestToast());
		BDGameSDK.payResultCode = -30;
		buy(json);
		assertEquals("取消支付:not paid", ShadowToast.getTextOfLatestToast());
		// -32 is expected to show a fixed text without the SDK's description.
		BDGameSDK.payResultCode = -32;
		buy(json);
		assertEquals("订单已经提交，支付结果未知", ShadowToast.getTextOfLatestToast());
	}
}
