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

/**
 * Payment form for one order. It shows the account, item and amount, then coupon, wallet-credit,
 * balance and Alipay rows, and a confirm button. The listeners in this package read the
 * package-private fields directly, so those fields must stay non-private.
 */
@SuppressLint("ViewConstructor")
public class OrderPayView extends ScrollContainerView {

	private OrderInfo orderInfo;
	PayCallback payCallback;
	private CouponAdapter couponAdapter;
	private LinearLayout couponRow;
	private LinearLayout walletRow;
	CheckBox couponCheckBox;
	CheckBox walletCheckBox;
	Coupon selectedCoupon;
	private TextView couponView;
	private TextView walletCreditsView;
	double pointAmount;
	double tdAmount;
	double availAmount;
	private TextView balanceView;
	private TextView accountView;
	private TextView amountView;
	private List<Coupon> couponList;

	/**
	 * The fields are assigned before init runs because init reads orderInfo.itemName. The context
	 * must be an Activity, since init casts it for the error dialog.
	 */
	public OrderPayView(Context context, OrderInfo orderInfo_,
			PayCallback payCallback_) {
		super(context);
		this.orderInfo = orderInfo_;
		this.payCallback = payCallback_;
		init(context);
	}

	/**
	 * Full-width row whose children run left to right, centred vertically.
	 */
	private LinearLayout createHorizontalLayout(Context context2) {
		LinearLayout linearLayout = new LinearLayout(context2);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearLayout;
	}

	/**
	 * Same as the horizontal row but stacks its children top to bottom. It is used for the text
	 * column beside each checkbox.
	 */
	private LinearLayout createVerticalLayout(Context context2) {
		LinearLayout linearLayout = new LinearLayout(context2);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		return linearLayout;
	}

	/**
	 * Builds the view tree once, adding rows in display order, so moving an addView call moves
	 * that row on screen. Amounts and coupons stay empty until bindResponse runs.
	 */
	public void init(Context context) {
		LinearLayout container_layout = createScrollContent();

		TextView secondTabView = ViewFactory.createSizedTextView(context,
				Color.GRAY);
		secondTabView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		secondTabView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		secondTabView.setText(StringResources
				.getString(StringId.pay_order_info));
		applyPadding(secondTabView);
		secondTabView.setBackgroundResource(DrawableResource.getDrawableId(
				context, DrawableId.app_bg));

		container_layout.addView(secondTabView);

		LinearLayout linearLayout = ViewFactory
				.createLinearLayout(
						context,
						DrawableResource.getDrawableId(context,
								DrawableId.item_bg));

		applyPadding(linearLayout);

		container_layout.addView(linearLayout);

		TextView paymentModeView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_GRAY_BROWN, 16);
		paymentModeView.setText(StringResources.getString(StringId.pay_account));
		linearLayout.addView(paymentModeView);
		this.accountView = ViewFactory.createSizedTextView(context,
				ViewFactory.COLOR_ORANGE);
		// Width 0 with weight 1 lets the value take whatever width the label leaves.
		LinearLayout.LayoutParams linearLayout8 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout8.weight = 1;
		linearLayout.addView(accountView, linearLayout8);

		LinearLayout linearLayout11 = ViewFactory
				.createLinearLayout(
						context,
						DrawableResource.getDrawableId(context,
								DrawableId.item_bg));

		applyPadding(linearLayout11);

		container_layout.addView(linearLayout11);

		TextView itemNameView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_GRAY_BROWN, 16);
		itemNameView.setText(StringResources.getString(StringId.pay_item_name));
		linearLayout11.addView(itemNameView);
		TextView textView14 = ViewFactory.createSizedTextView(context,
				ViewFactory.COLOR_ORANGE);
		LinearLayout.LayoutParams itemNameParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView14.setText(orderInfo.itemName);
		itemNameParams.weight = 1;
		linearLayout11.addView(textView14, itemNameParams);

		LinearLayout linearLayout1 = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg_bottom));

		applyPadding(linearLayout1);

		container_layout.addView(linearLayout1);

		TextView amountTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_GRAY_BROWN, 16);
		amountTitleView.setText(StringResources.getString(StringId.pay_amonut));
		linearLayout1.addView(amountTitleView);
		amountView = ViewFactory.createSizedTextView(context,
				ViewFactory.COLOR_ORANGE);
		LinearLayout.LayoutParams linearLayout4 = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout4.weight = 1;
		linearLayout1.addView(amountView, linearLayout4);

		TextView paymentTypeCheckBox = ViewFactory.createSizedTextView(context,
				Color.GRAY);
		paymentTypeCheckBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		applyPadding(paymentTypeCheckBox);
		paymentTypeCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		paymentTypeCheckBox.setText(StringResources
				.getString(StringId.pay_payment_mode));
		paymentTypeCheckBox.setBackgroundResource(DrawableResource
				.getDrawableId(context, DrawableId.app_bg));

		container_layout.addView(paymentTypeCheckBox);

		couponRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context, DrawableId.item_bg));
		// Lets the row take focus ahead of its checkbox.
		couponRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		applyPadding(couponRow);
		container_layout.addView(couponRow);

		couponCheckBox = ViewFactory.createCheckBox(context);
		LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Tapping anywhere on the row flips the checkbox.
		couponRow.setOnClickListener(new CouponToggleListener(this));

		couponRow.addView(couponCheckBox, linearLayout2);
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
		// Stays hidden until bindResponse finds at least one coupon.
		couponRow.setVisibility(View.GONE);

		Spinner spinner = new Spinner(context);
		spinner.setBackgroundResource(DrawableResource.getDrawableId(context,
				DrawableId.spinner_bg));
		couponAdapter = new CouponAdapter(context);
		spinner.setAdapter(couponAdapter);
		// The spinner's choice is stored in selectedCoupon, which the pay button reads.
		spinner.setOnItemSelectedListener(new CouponSelectListener(this));
		leftView.addView(spinner, ViewUtil.wrapContentParams);

		walletRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context, DrawableId.item_bg));
		applyPadding(walletRow);
		walletRow.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		container_layout.addView(walletRow);

		walletCheckBox = ViewFactory.createCheckBox(context);
		LinearLayout.LayoutParams linearLayout3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		walletRow.setOnClickListener(new WalletToggleListener(this));
		walletRow.addView(walletCheckBox, linearLayout3);
		leftView = createVerticalLayout(context);
		walletRow.addView(leftView);
		TextView walletTitleView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		walletTitleView.setText(StringResources.getString(StringId.pay_wlt_credits));
		walletCreditsView = ViewFactory.createHintTextView(context);
		leftView.addView(walletTitleView);
		leftView.addView(walletCreditsView);

		final LinearLayout accountRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg));
		applyPadding(accountRow);
		container_layout.addView(accountRow);

		final CheckBox cpmPayCheckBox = ViewFactory.createCheckBox(context);
		// The balance and Alipay checkboxes are locals, not fields; they reach the submit listener
		// only through its constructor.
		accountRow.setOnClickListener(new BalanceToggleListener(this, cpmPayCheckBox));
		accountRow.addView(cpmPayCheckBox);

		leftView = createVerticalLayout(context);
		accountRow.addView(leftView);
		TextView accountPointView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		accountPointView.setText(StringResources.getString(StringId.pay_balance));
		balanceView = ViewFactory.createHintTextView(context);
		leftView.addView(accountPointView);
		leftView.addView(balanceView);

		LinearLayout accountpayRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.item_bg));
		applyPadding(accountpayRow);
		container_layout.addView(accountpayRow);
		final CheckBox accountPayCheckBox = ViewFactory.createCheckBox(context);
		accountpayRow.setOnClickListener(new AlipayToggleListener(this, accountPayCheckBox));
		accountpayRow.addView(accountPayCheckBox);

		TextView paraccountPointView = ViewFactory.createColoredTextView(context,
				ViewFactory.COLOR_DARK_GRAY, 16);
		paraccountPointView.setText(StringResources.getString(StringId.pay_alipay));
		accountpayRow.addView(paraccountPointView);

		// Weighted spacer that takes the leftover height, so the confirm row sits below it when
		// content is short.
		View space = new View(context);
		LinearLayout.LayoutParams linearLayout9 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0);
		linearLayout9.weight = 1;
		container_layout.addView(space, linearLayout9);

		LinearLayout confirmRow = ViewFactory.createLinearLayout(context,
				DrawableResource.getDrawableId(context,
						DrawableId.app_bg));

		// Throws ClassCastException if the view was built with a context that is not an Activity.
		final Activity activity = (Activity) context;
		Button payButton = ViewFactory.createOrangeButton(context);

		confirmRow.addView(payButton);
		container_layout.addView(confirmRow);

		payButton.setText(StringResources.getString(StringId.pay_sure));
		// The Alipay box comes before the balance box, matching the PaySubmitListener constructor.
		payButton.setOnClickListener(new PaySubmitListener(this, accountPayCheckBox, cpmPayCheckBox, activity));
	}

	/**
	 * Copies the amounts and coupons from the response and sets the default choices. The coupon
	 * box is checked whenever any coupon exists, and the wallet box only when pointAmount is at
	 * least 1. Must run after init, since it writes to views init creates.
	 */
	public void bindResponse(GamePayInfoResponse response) {
		pointAmount = response.getPointAmount();
		tdAmount = response.getTdAmount();
		availAmount = response.getAvailAmount();

		couponList = response.getCouponList();
		int count = 0;
		if (CollectionUtil.isEmpty(couponList)) {
			couponRow.setVisibility(View.GONE);
		} else {
			count = couponList.size();
			couponRow.setVisibility(View.VISIBLE);
			couponAdapter.setCoupons(couponList);
			couponCheckBox.setChecked(true);
		}

		// Amounts below 1, such as 0 or 0.5, hide the wallet row and uncheck it, so the submit sum
		// leaves those points out.
		if (pointAmount < 1) {
			walletRow.setVisibility(View.GONE);
			walletCheckBox.setChecked(false);
		} else {
			walletRow.setVisibility(View.VISIBLE);
			walletCheckBox.setChecked(true);
		}

		// Requires GameUserManager to hold a user; getUser() is dereferenced without a check.
		accountView.setText(GameUserManager.INSTANCE.getUser()
				.getParterUserName());
		// Two decimals in a fixed locale, so 12.5 shows as "12.50" with a '.' separator. A
		// non-empty comment is appended after a space.
		String amount = String.format(Locale.SIMPLIFIED_CHINESE, "%.2f", tdAmount);
		if (!StringUtil.isEmpty(response.getTdAmountComment())) {
			amount = amount + " " + response.getTdAmountComment();
		}
		amountView.setText(amount);
		// count stays 0 when there are no coupons, so this text is set even while the row is
		// hidden.
		couponView.setText(Html.fromHtml(StringResources.getString(
				StringId.pay_discount_info, count)));
		walletCreditsView.setText(Html.fromHtml(StringResources.getString(
				StringId.pay_wanlitong_credits_info, response.getPointsLeft(),
				pointAmount)));
		balanceView.setText(Html.fromHtml(StringResources.getString(
				StringId.pay_balance_info, availAmount)));
	}
}
