/*
 * Holds a row's name and an amount, which is kept as text rather than as a number.
 */
package com.mobile.bmsmulti;

public class ItemDetails2 {
	private String name;
	private String amount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
