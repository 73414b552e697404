/*
 * Builds a scrollable login form in code, with a login-type tab row, user name and password rows,
 * a validation-code row with a captcha image, a login button and a register link. The form holds
 * the state that LoginClickListener reads at submit time: the field widgets, the code row's
 * visibility and the current login type. A tab switch calls onLoginTypeSelected, which resets the
 * fields and hints for the new type. The getters at the end expose the captcha's identifiers for
 * the submit request.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class LoginFormView extends ScrollContainerView implements OnLoginTypeListener {
	EditText userNameEdit, passwordEdit, validateCodeEdit;
	
	private CaptchaView validateImageView;
	
	/**
	 * Set by showValidateCode and never cleared here, so once a code is requested the row stays
	 * visible across later type switches.
	 */
	private boolean validateCodeRequested;
	
	LinearLayout validateCodeLayout;

	LoginService.Type loginType;
	LoginListener listener;

	public LoginFormView(Context context, LoginListener listener) {
		super(context);
		this.listener = listener;

		init(context);
	}

	private void init(Context context) {
		loginType = LoginService.Type.WAN_LI_TONG;
		
		LinearLayout parent = createScrollContent();
		LoginTabView loginTabView = new LoginTabView(context);
		loginTabView.setOnLoginTabChangedListener(this);
		parent.addView(loginTabView);

		LinearLayout userNameLayout = ViewFactory.createLinearLayout(context, DrawableResource
				.getDrawable(context, DrawableId.item_bg));
		parent.addView(userNameLayout);

		TextView userNameLabel = ViewFactory.createShortTextView(context);
		userNameLabel.setText(StringResources.getString(StringId.user_name));
		userNameLayout.addView(userNameLabel);

		userNameEdit = ViewFactory.createDefaultEditText(context);
		userNameEdit.setHint(getUserNameHint(loginType));
		userNameLayout.addView(userNameEdit);

		LinearLayout passwordLayout = ViewFactory.createLinearLayout(context, DrawableResource
				.getDrawable(context, DrawableId.item_bg));
		parent.addView(passwordLayout);

		TextView passwordLabel = ViewFactory.createShortTextView(context);
		passwordLabel.setText(StringResources.getString(StringId.password));
		passwordLayout.addView(passwordLabel);

		passwordEdit = ViewFactory.createDefaultEditText(context);
		passwordEdit.setHint(getPasswordHint(loginType));
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordLayout.addView(passwordEdit);

		validateCodeLayout = ViewFactory.createLinearLayout(context, DrawableResource
				.getDrawable(context, DrawableId.item_bg));
		// The edit added below has weight 1 against this sum, so it is the element that stretches,
		// while the captcha image keeps its fixed 86x37 dp size.
		validateCodeLayout.setWeightSum(1);
		parent.addView(validateCodeLayout);

		TextView validateCodeLabel = ViewFactory.createShortTextView(context);
		validateCodeLabel.setText(StringResources.getString(StringId.validate_code));
		validateCodeLayout.addView(validateCodeLabel);

		validateCodeEdit = ViewFactory.createEditText(context, 0, LinearLayout.LayoutParams.MATCH_PARENT);
		validateCodeEdit.setHint(StringResources.getString(StringId.validate_code_hint));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.matchParentParams);
		params.gravity = Gravity.LEFT;
		params.weight = 1;
		validateCodeLayout.addView(validateCodeEdit, params);

		validateImageView = new CaptchaView(context);
		params = new LinearLayout.LayoutParams(ViewUtil.dpToPx(86), ViewUtil.dpToPx(37));
		params.gravity = Gravity.CENTER;
		params.leftMargin = params.rightMargin = ViewUtil.dpToPx(5);
		validateCodeLayout.addView(validateImageView, params);
		
		// Hidden at first, and while it is hidden LoginClickListener does not require a code.
		validateCodeLayout.setVisibility(View.GONE);

		LinearLayout buttonLayout = new LinearLayout(context);
		parent.addView(buttonLayout);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		buttonLayout.setLayoutParams(params);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);

		// The context must be an Activity or this cast throws ClassCastException, and the click
		// listener needs it to show dialogs.
		Activity activity = (Activity) context;

		Button loginButton = ViewFactory.createOrangeButton(context);
		loginButton.setText(StringResources.getString(StringId.login));
		loginButton.setOnClickListener(new LoginClickListener(this, activity));
		buttonLayout.addView(loginButton);

		SpannableStringBuilder builder = new SpannableStringBuilder(StringResources.getString(StringId.register_now_or_no));
		// Colour and click cover character index 9 to the end, so the register string must be at
		// least 9 characters long or setSpan throws.
		builder.setSpan(new ForegroundColorSpan(ViewFactory.COLOR_ORANGE), 9, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new RegisterLinkSpan(this), 9, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		TextView registerLabel = ViewFactory.createHintTextView(context);
		registerLabel.setGravity(Gravity.CENTER);
		registerLabel.setText(builder);
		// Without LinkMovementMethod the TextView would not pass taps to the clickable span.
		registerLabel.setMovementMethod(LinkMovementMethod.getInstance());

		buttonLayout.addView(registerLabel);
		
		// The row was set GONE above, so this loads no captcha at construction.
		refreshValidateImage();
	}

	/**
	 * Any type other than YI_ZHANG_TONG, null included, gets the WAN_LI_TONG hint, and the same
	 * rule holds for the user-name hint below.
	 */
	private static final String getPasswordHint(LoginService.Type loginType) {
		return loginType == LoginService.Type.YI_ZHANG_TONG ? StringResources.getString(StringId.yizhangtong_password)
				: StringResources.getString(StringId.wanlitong_password);
	}

	private static final String getUserNameHint(LoginService.Type loginType) {
		return loginType == LoginService.Type.YI_ZHANG_TONG ? StringResources.getString(StringId.yizhangtong_user_name)
				: StringResources.getString(StringId.wanlitong_user_name);
	}

	@Override
	public void onLoginTypeSelected(LoginService.Type loginType) {
		// YI_ZHANG_TONG always shows the row, and other types show it only if a code was requested
		// earlier.
		this.loginType = loginType;
		
		if(this.loginType == LoginService.Type.YI_ZHANG_TONG) {
			validateCodeLayout.setVisibility(View.VISIBLE);
		} else {
			validateCodeLayout.setVisibility(validateCodeRequested ? View.VISIBLE : View.GONE);
		}
		
		// Reloads the captcha for the new type even while the row is hidden, unlike
		// refreshValidateImage.
		validateImageView.loadCaptcha(loginType);

		// Clearing all three fields keeps values typed for one type from being submitted under
		// another.
		userNameEdit.setText(null);
		userNameEdit.setHint(getUserNameHint(this.loginType));
		passwordEdit.setText(null);
		passwordEdit.setHint(getPasswordHint(this.loginType));
		validateCodeEdit.setText(null);
	}
	
	public boolean isValidateCodeShown() {
		return validateCodeLayout.getVisibility() == View.VISIBLE;
	}
	
	public void refreshValidateImage() {
		if (validateCodeLayout.getVisibility() == View.VISIBLE) {
			validateImageView.loadCaptcha(loginType);
		}
	}

	/**
	 * Only reveals the row, so refreshValidateImage must be called afterwards to load an image
	 * into it.
	 */
	public void showValidateCode() {
		validateCodeRequested = true;
		validateCodeLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * These three read from the captcha view, so they describe the most recently loaded captcha.
	 */
	public String getImageId() {
		return validateImageView.getImageId();
	}
	
	public String getValidateImageCookies() {
		return validateImageView.getValidateImageCookies();
	}
	
	public long getValidateImageTimestamp() {
		return validateImageView.getTimestamp();
	}
}
