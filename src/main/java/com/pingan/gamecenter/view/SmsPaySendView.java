/*
 * Builds the screen shown once an SMS payment order exists. It has an instruction text naming the
 * phone number, SMS body, SMS address and amount, then a row with a send-SMS button and a
 * completed-payment button, then a reminder line and an explanation scaled by the rate for each
 * operator type. The SMS body and address come from splitting smsInfo. They are package-visible so
 * the send listener and its dialog callback can read them when the user taps send. All views are
 * built once from the constructor, after the fields are stored.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;
import com.pingan.jkframe.activity.BaseActivity;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class SmsPaySendView extends ScrollContainerView {

    /**
     * Set only when smsInfo splits into exactly two parts; otherwise it stays null and the send
     * dialog passes it on as null.
     */
    String smsAddress;
    String smsBody;
    String phoneNumber;
    private String smsInfo;
    private long amount;
    /**
     * Used as 1 - rate to scale the figures in the explanation text.
     */
    private double rate;
    private SmsPayType payType;


    public SmsPaySendView(Context context, String phoneNumber, String smsInfo, long amount, double rate, SmsPayType payType) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.smsInfo = smsInfo;
        this.amount = amount;
        this.rate = rate;
        this.payType = payType;
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(final Context context) {
        // context must be a BaseActivity or this cast throws; both button listeners need the
        // activity.
        final BaseActivity activity = (BaseActivity) context;
        if (smsInfo != null) {
            // split takes a regex, so the pipe is escaped. Example: "BODY|ADDR" gives body "BODY"
            // and address "ADDR"; any other part count leaves both null.
            String[] smsSplits = smsInfo.split("\\|");
            if (smsSplits.length == 2) {
                smsBody = smsSplits[0];
                smsAddress = smsSplits[1];
            }
        }
        LinearLayout layout = createScrollContent();
        //创建提示文字
        TextView hintText = ViewFactory.createTextView(context, LinearLayout.LayoutParams.MATCH_PARENT,
                ViewFactory.COLOR_DARK_GRAY, 16);
        int space = ViewUtil.dpToPx(10);
        hintText.setPadding(space, space, space, 0);
        // amount is formatted with formatYuan and wrapped in the money string before it is
        // inserted, and the whole text is rendered as HTML.
        hintText.setText(Html.fromHtml(StringResources.getString(StringId.sms_pay_send_submit,
                phoneNumber, smsBody, smsAddress,
                StringResources.getString(StringId.money, StringUtil.formatYuan(amount)))));
        layout.addView(hintText);
        //创建卡层
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParam.setMargins(space, space, space, 0);
        card.setLayoutParams(cardParam);
        // A weight sum of 2 with two buttons of weight 1 splits the row evenly, minus the fixed
        // 8dp gap between them.
        card.setWeightSum(2);
        //创建发送短信
        Button explainButton = new Button(context);
        LinearLayout.LayoutParams explainParam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        explainButton.setLayoutParams(explainParam);
        // The weight is set on the params object the button already holds, so it still takes
        // effect at layout.
        explainParam.weight = 1.0f;
        explainButton.setBackgroundResource(DrawableResource.getDrawable(context, DrawableId.button_smspaysend_left_bg));
        explainButton.setText(StringResources.getString(StringId.send_sms));
        explainButton.setGravity(Gravity.CENTER);
        explainButton.setTextColor(ViewFactory.COLOR_DARK_GRAY);
        card.addView(explainButton);
        explainButton.setOnClickListener(new SmsExplainClickListener(this, activity));
        //创建空格
        View view = new View(context);
        // Fixed 8dp spacer between the two buttons; a height of zero keeps it from adding to the
        // row height.
        card.addView(view, new LinearLayout.LayoutParams(ViewUtil.dpToPx(8), 0));
        //创建已完成支付按钮
        Button finishButton = new Button(context);
        LinearLayout.LayoutParams completeParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        finishButton.setLayoutParams(completeParam);
        completeParam.weight = 1.0f;
        finishButton.setBackgroundResource(DrawableResource.getDrawable(context, DrawableId.button_smspaysend_right_bg));
        finishButton.setText(StringResources.getString(StringId.sms_pay_finished));
        finishButton.setTextColor(Color.WHITE);
        finishButton.setGravity(Gravity.CENTER);
        finishButton.setOnClickListener(new FinishClickListener(this, activity));
        card.addView(finishButton);

        layout.addView(card);
        //创建提示
        TextView hint = ViewFactory.createTextView(context, LinearLayout.LayoutParams.MATCH_PARENT,
                ViewFactory.COLOR_ORANGE, 16);
        hint.setText(StringResources.getString(StringId.reminder));
        hint.setPadding(space, space, space, 0);
        layout.addView(hint, ViewUtil.matchWidthWrapHeightParams);


        //创建说明
        TextView explain = ViewFactory.createTextView(context, LinearLayout.LayoutParams.MATCH_PARENT,
                ViewFactory.COLOR_DARK_GRAY, 16);
        explain.setPadding(space, space, space, space);
        layout.addView(explain, ViewUtil.matchWidthWrapHeightParams);
        // rec is the share left after the rate. Example: rate 0.1 gives rec 0.9, so the MOBILE
        // text receives 0.9, 1.8 and 4.5 for its 1, 2 and 5 entries.
        double rec = 1 - rate;
        if (payType == SmsPayType.MOBILE) {
            explain.setText(Html.fromHtml(StringResources.getString(
                    StringId.send_sms_yd_introducet, 1 * rec, 2 * rec, 5 * rec)));
        } else if (payType == SmsPayType.TELECOM) {
            explain.setText(Html.fromHtml(StringResources.getString(
                    StringId.send_sms_dx_introducet, 1 * rec, rec * 2, 5 * rec)));
        } else if (payType == SmsPayType.UNICOM) {
            // The UNICOM text takes only two values, for the 1 and 2 entries, matching the shorter
            // amount list SmsPayView offers that type.
            explain.setText(Html.fromHtml(StringResources.getString(
                    StringId.send_sms_lt_introducet, 1 * rec, 2 * rec)));
        } else {
            // Any other payType, including null, leaves the explanation empty.
            explain.setText("");
        }
    }
}
