/*
 * Builds the recharge form: an amount field prefilled with 20, a unit label, a rate hint and a
 * submit button. A click on the button goes to RechargeSubmitListener, which checks the field and
 * calls the RechargeCallback held here. setRate rewrites the hint once the real rate is known.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ButtonEnabler;
import com.pingan.jkframe.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class RechargeView extends ScrollContainerView {

	private TextView rateView;
	/**
	 * Package-private so RechargeSubmitListener can call it; it is assigned before init builds the
	 * button.
	 */
	RechargeCallback callback;

	public RechargeView(Context context, RechargeCallback callback_) {
		super(context);
		this.callback = callback_;
		init(context);
	}

	/**
	 * The rate is formatted into the rate string resource; this can be called any time after
	 * construction.
	 */
	public void setRate(int rate) {
		rateView.setText(StringResources.getString(StringId.rate, rate));
	}

	public void init(Context context) {
		LinearLayout container_layout = createScrollContent();

		LinearLayout upline_L = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg_bottom));
		container_layout.addView(upline_L);

		TextView textView = ViewFactory.createShortTextView(context);
		textView.setText(StringResources.getString(StringId.recharge_amount));
		upline_L.addView(textView);

		final EditText edit = ViewFactory.createDefaultEditText(context);
		// The number input class brings up a numeric keyboard for this field.
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setTextSize(16);

		edit.setTextColor(ViewFactory.COLOR_ORANGE);
		LinearLayout.LayoutParams 	editParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		editParams.weight = 1;
		// Zero width with weight 1 gives the field the row width left over after the two labels
		// when the row lays out horizontally.
		upline_L.addView(edit,editParams );
		int edge = ViewUtil.dpToPx(5);
		edit.setPadding(edge, edge, edge, edge);
		edit.setBackgroundResource(DrawableResource.getDrawableId(context,
				DrawableId.edittext_bg));

		TextView textView2 = ViewFactory.createTitleTextView(context,
				ViewUtil.dpToPx(20));
		textView2.setText(StringResources.getString(StringId.money, ""));
		upline_L.addView(textView2);

		rateView = ViewFactory.createHintTextView(context);

		rateView.setBackgroundResource(DrawableResource.getDrawableId(context,
				DrawableId.item_bg));
		// Shows a rate of 1 until setRate supplies the real one.
		rateView.setText(StringResources.getString(StringId.rate, 1));
		rateView.setGravity(Gravity.CENTER_HORIZONTAL);
		rateView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		container_layout.addView(rateView);

		Button RechargeBtn = ViewFactory.createOrangeButton(context);
		
		RechargeBtn.setText(StringResources.getString(StringId.recharge_by_alipay));
		RechargeBtn.setOnClickListener(new RechargeSubmitListener(this, edit, context));
		container_layout.addView(RechargeBtn);

		new ButtonEnabler(RechargeBtn).bindField(edit);
		// The value 6 is used both as the limit and as the error message argument, so change the
		// two together.
		ViewFactory.setInputLimit(context, edit, 6,
				StringResources.getString(StringId.err_money_longth, 6));

		// The prefill is set last, after the enabler and the limit are attached; setSelection puts
		// the cursor after both digits.
		edit.setText("20");
	    edit.setSelection("20".length());
	}
}
