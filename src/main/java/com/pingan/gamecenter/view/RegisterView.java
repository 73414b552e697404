/*
 * Builds the registration form. It holds the phone number, the SMS code with a send button, the
 * password and its confirmation, a rule check box with a clickable rule link, and a register
 * button. The phone input, check box, SMS button and registration listener are package-visible
 * because the click listeners and the timer in this package read them. Tapping the SMS button runs
 * SendSmsClickListener, and its request chain calls setSmsButtonEnable, which starts or cancels
 * the countdown that SmsCountDownTimer shows on the button. The register button's
 * RegisterClickListener validates the form and then calls registrationListener.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtil;

/**
 * 注册界面
 */
@SuppressLint("ViewConstructor")
public class RegisterView extends ScrollContainerView {

    // 同意使用旺利通条款 CheckBox
    CheckBox ruleCheckBox;

    // 手机号输入框
    EditText phoneInput;
    // 验证码按钮
    Button smsButton;

    /**
     * Null until setOnRegistrationClickListener is called; RegisterClickListener skips the call
     * while it is null.
     */
    RegistrationListener registrationListener;

    /**
     * Runs for 60 000 ms with a tick every 1 000 ms. SmsCountDownTimer writes the remaining
     * seconds on each tick and re-enables the button when it finishes.
     */
    private CountDownTimer countDownTimer = new SmsCountDownTimer(this, 60 * 1000, 1000);

    public RegisterView(BaseGameActivity activity) {
        super(activity);
        buildLayout(activity);
    }

    /**
     * 设置布局
     */
    private void buildLayout(BaseGameActivity activity) {
        LinearLayout rootLayout = createScrollContent();

        LinearLayout topLayout = ViewFactory.createLinearLayout(activity, DrawableResource.getResId(activity, DrawableId.item_bg));
        rootLayout.addView(topLayout);

        TextView textView1 = ViewFactory.createShortTextView(activity);
        textView1.setText(StringResources.getString(StringId.phone_number));
        topLayout.addView(textView1);

        phoneInput = ViewFactory.createDefaultEditText(activity);
        phoneInput.setHint(StringResources.getString(StringId.input_phone_number));
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        topLayout.addView(phoneInput);

        LinearLayout midLayout = ViewFactory.createLinearLayout(activity, DrawableResource.getResId(activity, DrawableId.item_bg));
        rootLayout.addView(midLayout);

        TextView textView2 = ViewFactory.createShortTextView(activity);
        textView2.setText(StringResources.getString(StringId.sms_validate_code));
        midLayout.addView(textView2);

        // Width 0 plus weight 1 gives the code input whatever row space is left beside the label
        // and the SMS button.
        final EditText smsCodeInput = ViewFactory.createEditText(activity, 0, LinearLayout.LayoutParams.MATCH_PARENT);
        smsCodeInput.setHint(StringResources.getString(StringId.input_sms_validate_code));
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(ViewUtil.matchParentParams);
        inputLayoutParams.weight = 1;
        midLayout.addView(smsCodeInput, inputLayoutParams);

        // 5 dp margins on both sides keep the SMS button away from the input and the row edge.
        final int margin = ViewUtil.dpToPx(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = margin;
        smsButton = ViewFactory.createButton(activity, params);
        midLayout.addView(smsButton, params);
        smsButton.setBackgroundResource(DrawableResource.getResId(activity, DrawableId.button_bg));
        smsButton.setText(StringResources.getString(StringId.get_sms_validate_code));
        smsButton.setTextColor(ViewFactory.COLOR_ORANGE);
        // The click listener gets this view so the SMS request chain can read the phone input and
        // toggle this button.
        smsButton.setOnClickListener(new SendSmsClickListener(this, activity));

        LinearLayout layout1 = ViewFactory.createLinearLayout(activity,
                DrawableResource.getResId(activity, DrawableId.item_bg));
        rootLayout.addView(layout1);

        TextView textView3 = ViewFactory.createShortTextView(activity);
        textView3.setText(StringResources.getString(StringId.password));
        layout1.addView(textView3);

        EditText passwordInput = ViewFactory.createDefaultEditText(activity);
        passwordInput.setHint(StringResources.getString(StringId.input_password));
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        layout1.addView(passwordInput);

        LinearLayout layout2 = ViewFactory.createLinearLayout(activity,
                DrawableResource.getResId(activity, DrawableId.item_bg));
        rootLayout.addView(layout2);

        TextView textView4 = ViewFactory.createShortTextView(activity);
        textView4.setText(StringResources.getString(StringId.password_confirm));
        layout2.addView(textView4);

        EditText passwordConfirmInput = ViewFactory.createDefaultEditText(activity);
        passwordConfirmInput.setHint(StringResources.getString(StringId.input_password_again));
        passwordConfirmInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        layout2.addView(passwordConfirmInput);

        // A plain horizontal row with bottom gravity, unlike the item rows, that holds the check
        // box and the rule text.
        LinearLayout layout3 = new LinearLayout(activity);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.setGravity(Gravity.BOTTOM);
        rootLayout.addView(layout3);

        ruleCheckBox = ViewFactory.createCheckBox(activity);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = ViewUtil.dpToPx(2);
        // Checked by default, so RegisterClickListener's rule check passes unless the user clears
        // the box.
        ruleCheckBox.setChecked(true);
        layout3.addView(ruleCheckBox, params2);

        CharSequence tip = StringResources.getString(StringId.wanlitong_rule_tips);
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        // Characters from index 7 to the end are colored and made clickable, while the first 7
        // stay plain; a tip shorter than 7 characters makes setSpan throw.
        // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end join the span.
        style.setSpan(new ForegroundColorSpan(ViewFactory.COLOR_ORANGE), 7, style.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new RuleLinkSpan(this), 7, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView warn = ViewFactory.createHintTextView(activity);
        warn.setText(style);
        // LinkMovementMethod routes taps on the text to RuleLinkSpan; without it the link does not
        // respond.
        warn.setMovementMethod(LinkMovementMethod.getInstance());
        layout3.addView(warn);

        Button registerButton = ViewFactory.createOrangeButton(activity);
        registerButton.setText(StringResources.getString(StringId.register));
        registerButton.setOnClickListener(new RegisterClickListener(this, activity, smsCodeInput, passwordInput,
                passwordConfirmInput));

        // The register button goes straight into rootLayout, below the rule row.
        rootLayout.addView(registerButton);
    }

    /**
     * 手机号是否有效
     */
    boolean isPhoneValid(EditText phoneInput) {
        // Empty trimmed text counts as invalid without calling isPhoneNumber; otherwise
        // StringUtil.isPhoneNumber decides.
        String s = ViewUtil.getTrimmedText(phoneInput);
        if (!StringUtil.isEmpty(s)) {
            return StringUtil.isPhoneNumber(s);
        }
        return false;
    }

    /**
     * 设置短信按钮是否可点击
     */
    final void setSmsButtonEnable(boolean enable) {
        // Enabling restores the label and the orange color and cancels the countdown, so the user
        // can retry at once. Disabling greys the button and starts the countdown, whose ticks
        // replace the label.
        if (enable) {
            smsButton.setEnabled(true);
            smsButton.setText(StringResources.getString(StringId.get_sms_validate_code));
            smsButton.setTextColor(ViewFactory.COLOR_ORANGE);
            countDownTimer.cancel();
        } else {
            smsButton.setEnabled(false);
            smsButton.setTextColor(Color.GRAY);
            countDownTimer.start();
        }
    }

    /**
     * Public way for other code to check the rule box, which RegisterClickListener requires before
     * registering.
     */
    public void acceptRule() {
        ruleCheckBox.setChecked(true);
    }

    /**
     * Replaces any earlier listener; passing null turns a valid register tap into a no-op.
     */
    public void setOnRegistrationClickListener(RegistrationListener listener) {
        registrationListener = listener;
    }

}
