/*
 * Makes the whole coupon row a tap target by flipping OrderPayView's coupon check box on each
 * click.
 */
package com.pingan.gamecenter.view;

import android.view.View;

class CouponToggleListener implements View.OnClickListener {
	final OrderPayView owner;

	CouponToggleListener(OrderPayView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.couponCheckBox.setChecked(!owner.couponCheckBox.isChecked());
	}
}
