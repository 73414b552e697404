/*
 * Writes the coupon the spinner reports as selected into OrderPayView.selectedCoupon, which the
 * pay button's listener reads. Clearing the selection leaves the last value in place.
 */
package com.pingan.gamecenter.view;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.gamecenter.data.Coupon;

class CouponSelectListener implements AdapterView.OnItemSelectedListener {
	final OrderPayView owner;

	CouponSelectListener(OrderPayView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedCoupon = (Coupon) parent.getItemAtPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing.
	}
}
