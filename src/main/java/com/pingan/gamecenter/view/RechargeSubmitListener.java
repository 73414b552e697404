/*
 * Checks the recharge field when the button is clicked and passes the trimmed text to
 * RechargeView's callback, or shows a toast.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.jkframe.util.ToastUtil;
import com.pingan.jkframe.util.ViewUtil;

class RechargeSubmitListener implements View.OnClickListener {
	final RechargeView owner;
	final EditText amountInput;
	final Context context;

	RechargeSubmitListener(RechargeView owner, EditText amountInput, Context context) {
		super();
		this.owner = owner;
		this.amountInput = amountInput;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		String amount = ViewUtil.getTrimmedText(amountInput);
		int money = 0;
		// Empty, non-numeric or out-of-range text throws and leaves money at 0, so it ends in the
		// toast, as do "0" and negative values.
		try {
			money = Integer.valueOf(amount);
		} catch (Exception e) {
			// do nothing.
		}
		if (money > 0) {
			owner.callback.submit(amount);
		} else {
			ToastUtil.showToast(context,
					StringResources.getString(StringId.err_amount));
		}
	}
}
