/*
 * Handles the pay button. It adds up what the checked options would cover and either passes the
 * raw check-box states and coupon id to PayCallback or shows an error dialog.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.util.DialogUtil;

class PaySubmitListener implements View.OnClickListener {
	final OrderPayView owner;
	final CheckBox alipayBox;
	final CheckBox balanceBox;
	final Activity hostActivity;

	PaySubmitListener(OrderPayView owner, CheckBox alipayBox, CheckBox balanceBox, Activity hostActivity) {
		super();
		this.owner = owner;
		this.alipayBox = alipayBox;
		this.balanceBox = balanceBox;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onClick(View v) {
		// couponId stays 0 when the coupon box is unchecked.
		long couponId = 0;
		double sum = 0;
		if (owner.couponCheckBox.isChecked()) {
			// Needs a coupon to have been selected in the spinner whenever the coupon box is
			// checked.
			couponId = owner.selectedCoupon.getId();
			sum += owner.selectedCoupon.getAmount();
		}
		// Alipay covers the whole amount; otherwise points and balance are added up
		if (alipayBox.isChecked()) {
			sum += owner.tdAmount;
		} else {
			if (owner.walletCheckBox.isChecked()) {
				sum += owner.pointAmount;
			}
			if (balanceBox.isChecked()) {
				sum += owner.availAmount;
			}
		}
		// Example: tdAmount 100, coupon 10, points 30 and balance 50 give 90, so the dialog shows;
		// checking Alipay instead gives 10 + 100 = 110 and submits. A tdAmount of 0 always ends in
		// the dialog.
		if (owner.tdAmount > 0 && sum >= owner.tdAmount) {
			owner.payCallback.submitPay(owner.walletCheckBox.isChecked(),
					balanceBox.isChecked(), alipayBox.isChecked(), couponId);
		} else {
			DialogUtil.showMessage(hostActivity,
					StringResources.getString(StringId.err_sum));
		}
	}
}
