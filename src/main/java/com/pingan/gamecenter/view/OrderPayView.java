/*
 * Builds the order payment screen and holds the state its listeners share. The constructor stores
 * the order and the callback, then init lays out an order summary (account, item name, amount) and
 * four payment rows (coupon with a spinner, wallet points, balance, Alipay), followed by a pay
 * button. Row clicks flip check boxes through small listener classes, and the spinner writes the
 * chosen coupon back into this view. bindResponse must run after construction to fill in the
 * amounts, show or hide the coupon and wallet rows and preset their boxes. PaySubmitListener then
 * reads those package-private fields to check the total and call PayCallback.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pingan.gamecenter.data.Coupon;
import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayInfoResponse;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.CollectionUtil;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtil;

import java.util.List;
import java.util.Locale;

@SuppressLint("ViewConstructor")
public class OrderPayView extends ScrollContainerView {

	/**
	 * Read only in init, for the item name, so it has to be set before init runs.
	 */
	private OrderInfo orderInfo;
	/**
	 * Package-private so PaySubmitListener can pass it the chosen payment options.
	 */
	PayCallback payCallback;
	private CouponAdapter couponAdapter;
	private LinearLayout couponRow;
	private LinearLayout walletRow;
	/**
	 * Package-private so CouponToggleListener can flip it and PaySubmitListener can read it;
	 * bindResponse checks it whenever the response has coupons.
	 */
	CheckBox couponCheckBox;
	/**
	 * bindResponse checks it when pointAmount is 1 or more and unchecks it otherwise;
	 * WalletToggleListener flips it on row taps.
	 */
	CheckBox walletCheckBox;
	/**
	 * Written by CouponSelectListener and null until the spinner reports a selection;
	 * PaySubmitListener reads its id and amount when the coupon box is checked.
	 */
	Coupon selectedCoupon;
	private TextView couponView;
	private TextView walletCreditsView;
	/**
	 * The three amounts are copied from the response in bindResponse and read by
	 * PaySubmitListener. All three stay 0 until then, so a pay attempt before binding fails the
	 * tdAmount > 0 check and shows the error dialog.
	 */
	double pointAmount;
	double tdAmount;
	double availAmount;
	private TextView balanceView;
	private TextView accountView;
	private TextView amountView;
	/**
	 * Replaced by each bindResponse call; may be null when the response has no coupons.
	 */
	private List<Coupon> couponList;

	public OrderPayView(Context context, OrderInfo orderInfo_,
			PayCallback payCallback_) {
		super(context);
		// Both fields are assigned before init, because init reads orderInfo.itemName while it
		// builds the item row.
		this.orderInfo = orderInfo_;
		this.payCallback = payCallback_;
		init(context);
	}

	/**
	 * Row that fills the parent's width, wraps its children's height and centres them vertically;
	 * it holds the coupon title and hint side by side.
	 */
	private LinearLayout createHorizontalLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearLayout;
	}

	/**
	 * Same sizing as createHorizontalLayout but stacks its children; used as the text column
	 * beside each payment check box.
	 */
	private LinearLayout createVerticalLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearLayout;
	}

	/**
	 * Builds the form in add order, so the order of addView calls is the on-screen order. Views
	 * kept in fields are the ones bindResponse fills in later. The context must be an Activity.
	 */
	public void init(Context context) {
		LinearLayout container_layout = createScrollContent();

		TextView orderInfoTitleView = ViewFactory.createSizedTextView(context,
				Color.GRAY);
		orderInfoTitleView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		orderInfoTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		orderInfoTitleView.setText(StringResources
				.getString(StringId.pay_order_info));
		// Header rows get the same padding and app background as the payment-mode header further
		// down.
		applyPadding(orderInfoTitleView);
		orderInfoTitleView.setBackgroundResource(DrawableResource.getDrawableId(
				context, DrawableId.app_bg));

		container_layout.addView(orderInfoTitleView);

		LinearLayout linearLayout = ViewFactory
				.createLinearLayout(
						context,
						DrawableResource.getDrawableId(context,
								DrawableId.item_bg));

		applyPadding(linearLayout);

		container_layout.addView(linearLayout);

		TextView accountTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_GRAY_BROWN, 16);
		accountTitleView.setText(StringResources.getString(StringId.pay_account));
		linearLayout.addView(accountTitleView);
		this.accountView = ViewFactory.createSizedTextView(context,
				ViewFactory.COLOR_ORANGE);
		// Zero width with weight 1 lets the account value take the width left over after its title
		// when the row lays out horizontally; the item and amount rows repeat this.
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		accountParams.weight = 1;
		linearLayout.addView(accountView, accountParams);

		LinearLayout itemNameLayout = ViewFactory
				.createLinearLayout(
						context,
						DrawableResource.getDrawableId(context,
								DrawableId.item_bg));

		applyPadding(itemNameLayout);

		container_layout.addView(itemNameLayout);

		TextView itemNameView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_GRAY_BROWN, 16);
		itemNameView.setText(StringResources.getString(StringId.pay_item_name));
		itemNameLayout.addView(itemNameView);
		TextView itemValueView = ViewFactory.createSizedTextView(context,
				ViewFactory.COLOR_ORANGE);
		LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The item name is fixed here at build time; bindResponse does not change it.
		itemValueView.setText(orderInfo.itemName);
		itemNameParams.weight = 1;
		itemNameLayout.addView(itemValueView, itemNameParams);

		LinearLayout amountLayout = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg_bottom));

		applyPadding(amountLayout);

		container_layout.addView(amountLayout);

		TextView amountTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_GRAY_BROWN, 16);
		amountTitleView.setText(StringResources.getString(StringId.pay_amonut));
		amountLayout.addView(amountTitleView);
		// Left empty here; bindResponse fills it with the formatted amount.
		amountView = ViewFactory.createSizedTextView(context,
				ViewFactory.COLOR_ORANGE);
		LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		amountParams.weight = 1;
		amountLayout.addView(amountView, amountParams);

		TextView paymentModeTitleView = ViewFactory.createSizedTextView(context,
				Color.GRAY);
		paymentModeTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		applyPadding(paymentModeTitleView);
		paymentModeTitleView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		paymentModeTitleView.setText(StringResources
				.getString(StringId.pay_payment_mode));
		paymentModeTitleView.setBackgroundResource(DrawableResource
				.getDrawableId(context, DrawableId.app_bg));

		container_layout.addView(paymentModeTitleView);

		couponRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context, DrawableId.item_bg));
		// FOCUS_BEFORE_DESCENDANTS offers focus to the row itself before its check box and
		// spinner; the wallet row does the same.
		couponRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		applyPadding(couponRow);
		container_layout.addView(couponRow);

		couponCheckBox = ViewFactory.createCheckBox(context);
		LinearLayout.LayoutParams couponCheckParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// The listener reads couponCheckBox through this view, which is why the box is a field
		// rather than a local.
		couponRow.setOnClickListener(new CouponToggleListener(this));

		couponRow.addView(couponCheckBox, couponCheckParams);
		LinearLayout leftView = createVerticalLayout(context);
		couponRow.addView(leftView);

		LinearLayout couponInfoView = createHorizontalLayout(context);

		TextView couponTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		couponTitleView.setText(StringResources
				.getString(StringId.pay_discount_coupon));
		couponView = ViewFactory.createHintTextView(context);
		couponInfoView.addView(couponTitleView);
		couponInfoView.addView(couponView);
		leftView.addView(couponInfoView);
		// Hidden until bindResponse finds at least one coupon.
		couponRow.setVisibility(View.GONE);

		Spinner spinner = new Spinner(context);
		spinner.setBackgroundResource(DrawableResource.getDrawableId(context,
				DrawableId.spinner_bg));
		// The adapter starts with no list; bindResponse hands it the coupons, and each spinner
		// selection is written to selectedCoupon through CouponSelectListener.
		couponAdapter = new CouponAdapter(context);
		spinner.setAdapter(couponAdapter);
		spinner.setOnItemSelectedListener(new CouponSelectListener(this));
		leftView.addView(spinner, ViewUtil.wrapContentParams);

		// Visible by default; bindResponse hides it when pointAmount is below 1.
		walletRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context, DrawableId.item_bg));
		applyPadding(walletRow);
		walletRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		container_layout.addView(walletRow);

		walletCheckBox = ViewFactory.createCheckBox(context);
		LinearLayout.LayoutParams walletCheckParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		walletRow.setOnClickListener(new WalletToggleListener(this));
		walletRow.addView(walletCheckBox, walletCheckParams);
		// leftView is pointed at a new column for this row; the coupon row keeps the instance it
		// was given.
		leftView = createVerticalLayout(context);
		walletRow.addView(leftView);
		TextView walletTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		walletTitleView.setText(StringResources.getString(StringId.pay_wlt_credits));
		walletCreditsView = ViewFactory.createHintTextView(context);
		leftView.addView(walletTitleView);
		leftView.addView(walletCreditsView);

		final LinearLayout balanceRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg));
		applyPadding(balanceRow);
		container_layout.addView(balanceRow);

		// The balance and Alipay boxes are locals, not fields, so their toggle listeners and the
		// pay listener get them passed in directly.
		final CheckBox balanceCheckBox = ViewFactory.createCheckBox(context);
		balanceRow.setOnClickListener(new BalanceToggleListener(this, balanceCheckBox));
		balanceRow.addView(balanceCheckBox);

		leftView = createVerticalLayout(context);
		balanceRow.addView(leftView);
		TextView balanceTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		balanceTitleView.setText(StringResources.getString(StringId.pay_balance));
		balanceView = ViewFactory.createHintTextView(context);
		leftView.addView(balanceTitleView);
		leftView.addView(balanceView);

		LinearLayout alipayRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg));
		applyPadding(alipayRow);
		container_layout.addView(alipayRow);
		final CheckBox alipayCheckBox = ViewFactory.createCheckBox(context);
		alipayRow.setOnClickListener(new AlipayToggleListener(this, alipayCheckBox));
		alipayRow.addView(alipayCheckBox);

		TextView alipayTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		alipayTitleView.setText(StringResources.getString(StringId.pay_alipay));
		alipayRow.addView(alipayTitleView);

		// Zero height with weight 1 makes this spacer take up spare height when the container lays
		// out vertically, which keeps the confirm row below it.
		View space = new View(context);
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		spaceParams.weight = 1;
		container_layout.addView(space, spaceParams);

		LinearLayout confirmRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.app_bg));

		// The cast throws ClassCastException during construction if the context is not an
		// Activity; the pay listener uses the activity to show its error dialog.
		final Activity activity = (Activity) context;
		Button payButton = ViewFactory.createOrangeButton(context);

		confirmRow.addView(payButton);
		container_layout.addView(confirmRow);

		payButton.setText(StringResources.getString(StringId.pay_sure));
		// Only the Alipay and balance boxes are passed; the listener reaches the coupon and wallet
		// boxes and the amounts through this view.
		payButton.setOnClickListener(new PaySubmitListener(this, alipayCheckBox, balanceCheckBox, activity));
	}

	/**
	 * Call this after construction, once the pay info arrives. Each call overwrites the amounts,
	 * the visibility of the coupon and wallet rows, and the checked state of their boxes with
	 * values from the new response.
	 */
	public void bindResponse(GamePayInfoResponse response) {
		pointAmount = response.getPointAmount();
		tdAmount = response.getTdAmount();
		availAmount = response.getAvailAmount();

		couponList = response.getCouponList();
		int count = 0;
		// With no coupons the row stays hidden and count stays 0. Otherwise the row shows, the
		// spinner gets the list and the coupon box starts checked.
		if (CollectionUtil.isEmpty(couponList)) {
			couponRow.setVisibility(View.GONE);
		} else {
			count = couponList.size();
			couponRow.setVisibility(View.VISIBLE);
			couponAdapter.setCoupons(couponList);
			couponCheckBox.setChecked(true);
		}

		// Less than one point hides the wallet option and unchecks it: pointAmount 0.5 hides it,
		// while 1.0 or more shows it checked.
		if (pointAmount < 1) {
			walletRow.setVisibility(View.GONE);
			walletCheckBox.setChecked(false);
		} else {
			walletRow.setVisibility(View.VISIBLE);
			walletCheckBox.setChecked(true);
		}

		accountView.setText(GameUserManager.INSTANCE.getUser()
				.getParterUserName());
		// A fixed locale keeps the decimal format independent of the device's default. For example
		// tdAmount 12.5 becomes 12.50, and a non-empty comment is appended after one space.
		String amount = String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", tdAmount);
		if (!StringUtil.isEmpty(response.getTdAmountComment())) {
			amount = amount + " " + response.getTdAmountComment();
		}
		amountView.setText(amount);
		// count is the number of coupons, 0 when none came back. Each text goes through
		// Html.fromHtml, so any markup in the formatted string is rendered.
		couponView.setText(Html.fromHtml(StringResources.getString(
				StringId.pay_discount_info, count)));
		// Both the points left from the response and pointAmount are formatted into one string.
		walletCreditsView.setText(Html.fromHtml(StringResources.getString(
				StringId.pay_wanlitong_credits_info, response.getPointsLeft(),
				pointAmount)));
		balanceView.setText(Html.fromHtml(StringResources.getString(
				StringId.pay_balance_info, availAmount)));
	}
}
