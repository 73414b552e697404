/*
 * Receives the recharge amount text once it parses to a positive int.
 */
package com.pingan.gamecenter.view;

public interface RechargeCallback {
	void submit(String amountText);
}
