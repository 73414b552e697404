/*
 * Flips the balance check box on each click of its row, so the whole row toggles it, not just the
 * box.
 */
package com.pingan.gamecenter.view;

import android.view.View;
import android.widget.CheckBox;

class BalanceToggleListener implements View.OnClickListener {
	final OrderPayView owner;
	final CheckBox checkBox;

	BalanceToggleListener(OrderPayView owner, CheckBox checkBox) {
		super();
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
