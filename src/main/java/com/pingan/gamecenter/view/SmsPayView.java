/*
 * Builds the SMS top-up form. It has a phone field with a red explanation line, an amount keypad,
 * a charge explanation, and a bottom bar with the order cost and a submit area. Typing a phone
 * number drives updatePayType, which picks an operator type from the number prefix, tells
 * typeListener and restores the keypad to the amounts allowed for that type. Choosing an amount
 * through selectAmount hides the explanation line, reveals the bottom bar and fills in the cost
 * texts using rate. Several fields are package-visible because PhoneTextWatcher and
 * SubmitClickListener read them. Submit closes the activity unless setRate has set a positive
 * rate.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SmsPayView extends ScrollContainerView {

    /**
     * Starts INVISIBLE and becomes VISIBLE on the first selectAmount; nothing here hides it again.
     */
    LinearLayout submitLayout;
    /**
     * Shown under the phone field until an amount is chosen, then set to GONE.
     */
    LinearLayout explainLayout;
    EditText phoneInput;
    private SmsPayKeypadView amountPicker;
    /**
     * Starts as MOBILE, but updatePayType resets it to null when the number matches no prefix, and
     * SubmitClickListener refuses a null type.
     */
    SmsPayType payType = SmsPayType.MOBILE;

    private TextView costText;
    private TextView costExplainText;
    private TextView chargeExplainText;

    /**
     * resetButtons restores the normal look of every button in this list before one is marked
     * selected.
     */
    List<Button> chargeButtons = new ArrayList<Button>();
    /**
     * normalAmounts is used for MOBILE, TELECOM and a null type; limitedAmounts is used for
     * UNICOM.
     */
    String[] normalAmounts = new String[]{"1", "2", "5", "10", "15", "30"};
    String[] limitedAmounts = new String[]{"1", "2"};
    /**
     * Result of StringUtil.parseYuan on the chosen button's id; it stays 0 until a button is
     * chosen.
     */
    long selectedAmount = 0;

    /**
     * Defaults to 0, which SubmitClickListener treats as invalid; setRate replaces it.
     */
    double rate = 0;// 汇率
    SmsPaySubmitListener listener;
    SmsPayTypeListener typeListener;
    String extra;

    public SmsPayView(Context context, SmsPaySubmitListener listener, SmsPayTypeListener typeListener, String extra) {
        super(context);
        this.listener = listener;
        this.typeListener = typeListener;
        this.extra = extra;

        init(context);
    }

    private void init(Context context) {

        // context must be an Activity; SubmitClickListener uses it to show dialogs and to finish.
        final Activity activity = (Activity) context;

        LinearLayout layout = createScrollContent();
        LinearLayout phoneLayout = new LinearLayout(context);
        layout.addView(phoneLayout);
        phoneLayout.setOrientation(LinearLayout.VERTICAL);
        phoneLayout.setBackgroundResource(DrawableResource.getDrawable(context, DrawableId.item_bg));
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = ViewUtil.dpToPx(14);
        phoneLayout.setPadding(0, padding, 0, padding);

        LinearLayout layout1 = ViewFactory.createLinearLayout(context, 0);
        phoneLayout.addView(layout1);
        ImageView image = new ImageView(context);
        image.setImageResource(DrawableResource.getDrawable(context, DrawableId.telephone_number_icon));
        image.setPadding(ViewUtil.dpToPx(10), 0, 0, 0);
        layout1.addView(image);
        TextView textView = ViewFactory.createTextView(context, 80, ViewFactory.COLOR_MEDIUM_GRAY, 16);
        textView.setText(StringResources.getString(StringId.telephone_number));
        layout1.addView(textView);
        phoneInput = ViewFactory.createDefaultEditText(context);
        phoneInput.setTextSize(16);
        phoneInput.setTextColor(Color.BLACK);
        phoneInput.setHint(StringResources.getString(StringId.input_phone_number));
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the phone field to 11 characters.
        ViewFactory.setInputLimit(context, phoneInput, 11,
                StringResources.getString(StringId.err_money_longth, 11));
        layout1.addView(phoneInput);

        explainLayout = ViewFactory.createLinearLayout(context, 0);
        explainLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView arrowImage = new ImageView(context);
        arrowImage.setImageResource(DrawableResource.getDrawable(context, DrawableId.sms_pay_explaint));
        explainLayout.addView(arrowImage);
        TextView sms_pay_explaint = ViewFactory.createTextView(context, LinearLayout.LayoutParams.MATCH_PARENT, ViewFactory.COLOR_MEDIUM_GRAY, 14);
        sms_pay_explaint.setPadding(0, ViewUtil.dpToPx(5), 0, 0);
        sms_pay_explaint.setTextColor(Color.RED);
        sms_pay_explaint.setText(StringResources.getString(StringId.sms_pay_explaint));
        explainLayout.addView(sms_pay_explaint);

        phoneLayout.addView(explainLayout);

        layout.addView(ViewFactory.createItemLayout(context, DrawableResource.getDrawable(context, DrawableId.paymode_text_bg),
                StringResources.getString(StringId.take_out_telephone_charge), true));

        //创建充值金额
        amountPicker = new SmsPayKeypadView(this, context);
        layout.addView(amountPicker);

        //创建说明
        chargeExplainText = ViewFactory.createHintTextView(context);
        // This first text uses the fixed values 2 and 1; setRate at the end of init overwrites it
        // with 2 and 2 * (1 - rate).
        chargeExplainText.setText(Html.fromHtml(StringResources.getString(
                StringId.take_out_telephone_charge_explaint,
                StringResources.getString(StringId.money, 2),
                StringResources.getString(StringId.money, 1))));
        padding = ViewUtil.dpToPx(5);
        chargeExplainText.setPadding(padding, padding, padding, padding);
        layout.addView(chargeExplainText);

        //创建空格
        View view = new View(context);
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        // Zero height with weight 1 lets this blank view take the leftover height, pushing the
        // submit bar down.
        viewParam.weight = 1;
        layout.addView(view, viewParam);

        //创建支付层
        submitLayout = new LinearLayout(context);
        // INVISIBLE rather than GONE keeps the bar's space reserved, so the layout does not shift
        // when selectAmount reveals it.
        submitLayout.setVisibility(View.INVISIBLE);
        submitLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams submitParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        submitLayout.setLayoutParams(submitParam);
        // A weight sum of 3 with weights 2 and 1 gives the cost panel two thirds of the width and
        // the submit area one third.
        submitLayout.setWeightSum(3);
        //创建左边层
        LinearLayout left = new LinearLayout(context);
        LinearLayout.LayoutParams leftPatam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leftPatam.weight = 2;
        left.setGravity(Gravity.CENTER);
        left.setLayoutParams(leftPatam);
        left.setBackgroundResource(DrawableResource.getDrawable(context, DrawableId.sms_pay_submit_left_bg));
        left.setOrientation(LinearLayout.VERTICAL);
        submitLayout.addView(left);
        //创建提示文字
        costText = ViewFactory.createColoredTextView(context, Color.WHITE, 17);
        left.addView(costText, ViewUtil.wrapContentParams);
        costExplainText = ViewFactory.createColoredTextView(context, Color.WHITE, 12);
        left.addView(costExplainText, ViewUtil.wrapContentParams);


        //创建右边层
        LinearLayout rightLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rightLayoutPatam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutPatam.weight = 1;
        rightLayout.setGravity(Gravity.CENTER);
        rightLayout.setLayoutParams(rightLayoutPatam);
        rightLayout.setBackgroundResource(DrawableResource.getDrawable(context, DrawableId.sms_pay_submit_right_bg));
        submitLayout.addView(rightLayout);
        // The whole right panel takes the click, not just its label.
        rightLayout.setOnClickListener(new SubmitClickListener(this, activity));
        TextView textView2 = new TextView(context);
        textView2.setText(StringResources.getString(StringId.submit_order));
        textView2.setTextColor(Color.WHITE);
        textView2.setTextSize(18);
        rightLayout.addView(textView2);
        layout.addView(submitLayout);
        // The watcher is attached once the field is set up; the setText in loadUserPhone triggers
        // it as well as its own direct call to updatePayType.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        // Runs setRate with the default 0, so the charge explanation shows 2 and 2 * (1 - 0) = 2.
        setRate(rate);
    }


    /**
     * Marks button as chosen and recomputes every price text. The amount is the button's view id
     * parsed as yuan, so each button's id must equal its amount. Double.valueOf parses the output
     * of formatYuan back, so that output must be a plain decimal or NumberFormatException is
     * thrown. Example with rate 0.1 and an amount of 5: the cost explanation gets 5 and 0.5, and
     * the charge explanation gets 5 and 4.5.
     */
    void selectAmount(Button button) {
        // Clears the highlight from every listed button first, so only this one looks selected.
        resetButtons();
        button.setBackgroundResource(DrawableResource.getDrawable(getContext(), DrawableId.botton_charge_selected));
        button.setTextColor(Color.WHITE);
        selectedAmount = StringUtil.parseYuan(String.valueOf(button.getId()));
        //支付区更新
        if(explainLayout.getVisibility() == View.VISIBLE){
            explainLayout.setVisibility(View.GONE);
        }
        if(submitLayout.getVisibility() == View.INVISIBLE){
            submitLayout.setVisibility(View.VISIBLE);
        }

        String amount = StringUtil.formatYuan(selectedAmount);
        costText.setText(StringResources.getString(StringId.order_cost, amount));
        costExplainText.setText(StringResources.getString(StringId.order_cost_explaint,
                amount, Double.valueOf(amount) * rate));
        //充值说明更新
        chargeExplainText.setText(Html.fromHtml(StringResources.getString(StringId.take_out_telephone_charge_explaint,
                StringResources.getString(StringId.money, amount),
                StringResources.getString(StringId.money, Double.valueOf(amount) * (1 - rate)))));
    }

    /**
     * Resets payType to null, then tests the number against three prefix patterns in order; the
     * first match wins. Example: "13512345678" gives MOBILE, "13012345678" gives UNICOM and
     * "13312345678" gives TELECOM, while 1340 to 1348 give MOBILE and 1349 gives TELECOM. Any
     * other prefix leaves null. typeListener is told the result in every case, null included, and
     * the keypad amounts are restored afterwards.
     */
    void updatePayType(String trimmedPhone) {
        payType = null;
        if (trimmedPhone.matches("(^((13[5-9])|(147)|(15[0-2,7-9])|(18[2-4,7-8]))\\d{8}$)|(^(134[0-8])\\d{7}$)")) {
            amountPicker.showPayType(getContext(), SmsPayType.MOBILE);
            payType = SmsPayType.MOBILE;
        } else if (trimmedPhone.matches("^((13[0-2])|(145)|(15[5-6])|(18[5-6]))\\d{8}$")) {
            amountPicker.showPayType(getContext(), SmsPayType.UNICOM);
            payType = SmsPayType.UNICOM;
        } else if (trimmedPhone.matches("(^((133)|(153)|(18[0,1,9]))\\d{8}$)|(^(1349)\\d{7}$)")) {
            amountPicker.showPayType(getContext(), SmsPayType.TELECOM);
            payType = SmsPayType.TELECOM;
        }
        typeListener.onTypeChanged(payType);
        updateAmounts();
    }

    /**
     * Empty input, after trimming, is invalid without calling isPhoneNumber. A number can pass
     * this check yet match none of the prefixes in updatePayType, which is why SubmitClickListener
     * checks payType separately.
     */
    boolean isPhoneValid(EditText phone) {
        String trimmedPhone = ViewUtil.getTrimmedText(phone);
        if (!StringUtil.isEmpty(trimmedPhone)) {
            return StringUtil.isPhoneNumber(trimmedPhone);
        } else {
            return false;
        }
    }


    /**
     * UNICOM gets only the 1 and 2 amounts; every other type, null included, gets the full list.
     */
    private void updateAmounts() {
        if (payType == SmsPayType.MOBILE || payType == SmsPayType.TELECOM) {
            amountPicker.restoreSelection(normalAmounts);
        } else if (payType == SmsPayType.UNICOM) {
            amountPicker.restoreSelection(limitedAmounts);
        } else {
            amountPicker.restoreSelection(normalAmounts);
        }
    }

    private void resetButtons() {
        for (Button b : chargeButtons) {
            b.setBackgroundResource(DrawableResource.getDrawable(getContext(), DrawableId.botton_charge_normal));
            b.setTextColor(ViewFactory.COLOR_MEDIUM_GRAY);
        }
    }

    /**
     * Stores rate and redraws the charge explanation for an amount of 2. Example: rate 0.1 gives r
     * = 2 * 0.9 = 1.8. Cost texts already filled by selectAmount are not recomputed, so calling
     * this after a choice leaves them at the old rate.
     */
    public void setRate(double rate) {
        this.rate = rate;
        double r = 2 * (1 - this.rate);
        chargeExplainText.setText(Html.fromHtml(StringResources.getString(
                StringId.take_out_telephone_charge_explaint,
                StringResources.getString(StringId.money, 2),
                StringResources.getString(StringId.money, r))));
    }

    /**
     * Fills the phone field with the trimmed mobile number of GameUserManager's current user, then
     * detects its type. With no user or no mobile number, only the amount list is restored. An
     * empty mobile string still runs updatePayType and ends with a null type.
     */
    public void loadUserPhone() {
        GameUser user = GameUserManager.INSTANCE.getUser();
        if(user != null){
            String mobile = user.getMobile() != null ? user.getMobile().trim() : null;
            if(mobile != null){
                phoneInput.setText(mobile);
                updatePayType(mobile);
            }else{
                updateAmounts();
            }
        }else{
            updateAmounts();
        }
    }
}
