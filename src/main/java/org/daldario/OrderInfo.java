package org.daldario;

/**
 * The order the game sends with MSG_MG_BUY as JSON. Field names are the JSON keys, read by Gson.
 */
public class OrderInfo {
	private String orderId;
	private String money;
	private String goods;

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Whole yuan as text. It may be missing or blank.
	 */
	public String getMoney() {
		return money;
	}

	public String getGoods() {
		return goods;
	}
}
