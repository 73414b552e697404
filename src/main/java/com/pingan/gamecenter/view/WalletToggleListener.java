/*
 * Flips OrderPayView's wallet check box on each click, so tapping anywhere on the wallet row
 * toggles it.
 */
package com.pingan.gamecenter.view;

import android.view.View;

class WalletToggleListener implements View.OnClickListener {
	final OrderPayView owner;

	WalletToggleListener(OrderPayView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.walletCheckBox.setChecked(!owner.walletCheckBox.isChecked());
	}
}
