/*
 * Builds the scrolling exchange form. It shows the game-coin name and balance, the point balance
 * and the user name, takes an amount to exchange, and shows the fee and the total. The constructor
 * runs init, which creates every row and keeps the value views and amount input in fields.
 * setExchangeInfo later fills in the values and stores the fee rate and exchange rates, which stay
 * zero until then. updateFees turns an amount into the displayed fee and total using those stored
 * rates. The amount input is watched by an AmountTextWatcher and the confirm button is handled by
 * an ExchangeSubmitClickListener, and both are given this view.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameExchangeInfoResponse;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class ExchangeInfoView extends ScrollContainerView {

    /**
     * Value views of each row, created in init; the constructor runs init, so these exist before
     * any other method can be reached.
     */
    private TextView gameCoinNameView,// 游戏币名称展示view
            gameCoinAmountView,// 游戏币余额展示view
            wltPointView,// 旺利通余额展示view
            wltUsernameView,// 旺利通用户名展示view

    feeView, // 游戏内币手续费
            totalFeeView;// 合计扣费

    private EditText amountInput;// 输入框

    /**
     * Fraction of the converted amount that updateFees adds as a fee, e.g. 0.05 adds 5%; it stays
     * 0.0 until setExchangeInfo stores it.
     */
    private double feeRate; // 手续费率

    /**
     * Both stay 0.0 until setExchangeInfo runs; updateFees divides the amount by wltExchangeRate
     * and multiplies the result by gameExchangeRate.
     */
    private double gameExchangeRate,// 游戏币兑换比率
            wltExchangeRate;// 旺利通币兑换比率

    /**
     * Set once in the constructor and package-visible, so classes in this package that hold this
     * view can reach it.
     */
    ExchangeAmountListener listener;

    /**
     * init runs inside the constructor because every value field is created there.
     */
    public ExchangeInfoView(Context context, ExchangeAmountListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    /**
     * Computes a = amount / wltExchangeRate * gameExchangeRate and fee m = feeRate * a, then shows
     * m and a + m with the exchange_fee_value format. Example: amount 5000, wltExchangeRate 100,
     * gameExchangeRate 1 and feeRate 0.05 give a = 50, a fee of 2.5 and a total of 52.5. While
     * wltExchangeRate is still 0.0, the double division gives Infinity, or NaN for amount 0,
     * instead of throwing.
     */
    void updateFees(long amount) {
        double a = amount / Double.valueOf(wltExchangeRate) * Double.valueOf(gameExchangeRate);
        double m = feeRate * a;

        feeView.setText(StringResources.getString(StringId.exchange_fee_value, m));
        // The total is the converted amount plus its fee, not the fee alone.
        double fee = a + m;
        totalFeeView.setText(StringResources.getString(StringId.exchange_fee_value, fee));
    }

    /**
     * Rows are added to rootLayout top to bottom in the order they are built here, so moving a
     * block moves it on screen.
     */
    public void init(Context context) {
        LinearLayout rootLayout = createScrollContent();

        // 以下为标题栏
        TextView tvTitle = ViewFactory.createSizedTextView(context, Color.GRAY);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        applyPadding(tvTitle);
        tvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvTitle.setText(StringResources.getString(StringId.pay_order_info));
        tvTitle.setBackgroundResource(DrawableResource.getResId(context, DrawableId.app_bg));
        rootLayout.addView(tvTitle);

        // 以下为内容布局
        LinearLayout topLayout = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg));
        rootLayout.addView(topLayout);

        applyPadding(topLayout);

        TextView textView1 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView1.setText(StringResources.getString(StringId.exchange_currency_name));
        topLayout.addView(textView1);

        gameCoinNameView = ViewFactory.createSizedTextView(context, ViewFactory.COLOR_ORANGE);

        // Zero width with weight 1 lets the value view fill the rest of the row after the label,
        // and right gravity lines the values up at the right edge; each row below repeats this
        // pattern.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        gameCoinNameView.setGravity(Gravity.RIGHT);
        params2.weight = 1;
        topLayout.addView(gameCoinNameView, params2);

        LinearLayout midLayout = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg));
        rootLayout.addView(midLayout);

        applyPadding(midLayout);

        TextView textView2 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView2.setText(StringResources.getString(StringId.exchange_currency_amount));
        midLayout.addView(textView2);

        gameCoinAmountView = ViewFactory.createSizedTextView(context, ViewFactory.COLOR_ORANGE);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        gameCoinAmountView.setGravity(Gravity.RIGHT);
        params3.weight = 1;
        midLayout.addView(gameCoinAmountView, params3);

        // 以下为旺利通余额布局
        LinearLayout layout1 = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg));
        rootLayout.addView(layout1);

        applyPadding(layout1);

        TextView textView3 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView3.setText(StringResources.getString(StringId.exchange_wlt_credits));
        layout1.addView(textView3);

        wltPointView = ViewFactory.createSizedTextView(context, ViewFactory.COLOR_ORANGE);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        wltPointView.setGravity(Gravity.RIGHT);
        params4.weight = 1;
        layout1.addView(wltPointView, params4);

        // 以下为旺利通用户名布局
        LinearLayout layout2 = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg));
        rootLayout.addView(layout2);

        applyPadding(layout2);

        TextView textView4 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView4.setText(StringResources.getString(StringId.exchange_wlt_username));
        layout2.addView(textView4);

        wltUsernameView = ViewFactory.createSizedTextView(context, ViewFactory.COLOR_ORANGE);

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        wltUsernameView.setGravity(Gravity.RIGHT);
        params5.weight = 1;
        layout2.addView(wltUsernameView, params5);

        // 以下为旺利通兑换数量输入的布局
        LinearLayout layout3 = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg));
        rootLayout.addView(layout3);

        applyPadding(layout3);

        TextView textView5 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView5.setText(StringResources.getString(StringId.exchange_wlt_amount));
        layout3.addView(textView5);

        amountInput = ViewFactory.createDefaultEditText(context);

        // 12 is passed both as the limit and as the argument of the error message, so the two must
        // change together.
        ViewFactory.setInputLimit(context, amountInput, 12,
                StringResources.getString(StringId.err_money_longth, 12));
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Default amount of 5000 with the cursor placed after it. setText runs before the watcher
        // is added, so this default does not notify the watcher.
        amountInput.setText("5000");
        amountInput.setSelection("5000".length());
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params6.weight = 1;
        layout3.addView(amountInput, params6);

        // 以下为手续费布局
        LinearLayout layout4 = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg_bottom));
        rootLayout.addView(layout4);

        applyPadding(layout4);

        TextView textView6 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView6.setText(StringResources.getString(StringId.exchange_fee));
        layout4.addView(textView6);

        feeView = ViewFactory.createSizedTextView(context, ViewFactory.COLOR_ORANGE);

        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        feeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params7.weight = 1;
        layout4.addView(feeView, params7);

        // An empty text view on the app background serves as a gap between the fee row and the
        // total row.
        TextView sep2 = ViewFactory.createSizedTextView(context, Color.GRAY);
        sep2.setBackgroundResource(DrawableResource.getResId(context, DrawableId.app_bg));
        rootLayout.addView(sep2);

        // 以下为合计布局
        LinearLayout layout5 = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.item_bg));
        rootLayout.addView(layout5);

        applyPadding(layout5);

        TextView textView7 = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        textView7.setText(StringResources.getString(StringId.total_fee));
        layout5.addView(textView7);

        totalFeeView = ViewFactory.createSizedTextView(context, ViewFactory.COLOR_ORANGE);

        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        totalFeeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params8.weight = 1;
        layout5.addView(totalFeeView, params8);

        // Zero height with weight 1 makes the filler take any spare height in rootLayout, pushing
        // the confirm button row below it to the bottom.
        View filler = new View(context);
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params9.weight = 1;
        rootLayout.addView(filler, params9);

        // 以下为确定按钮
        LinearLayout layout7 = ViewFactory.createLinearLayout(context,
                DrawableResource.getResId(context, DrawableId.app_bg));

        Button button1 = ViewFactory.createOrangeButton(context);
        layout7.addView(button1);
        rootLayout.addView(layout7);

        button1.setText(StringResources.getString(StringId.exchange_sure));
        button1.setOnClickListener(new ExchangeSubmitClickListener(this));
    }

    // 填充游戏币兑换页面
    public void setExchangeInfo(GameExchangeInfoResponse info) {
        // 游戏币名称
        gameCoinNameView.setText(info.getGameCoinName());
        // 游戏币余额
        gameCoinAmountView.setText(StringResources.getString(StringId.amount, info.getGameCoinCount()));
        // 旺利通余额
        wltPointView.setText(StringResources.getString(StringId.amount, info.getWanlitongPoint()));
        // 旺利通用户名
        wltUsernameView.setText(GameUserManager.INSTANCE.getUser().getParterUserName());
        // 手续费率
        feeRate = info.getFeeRate();
        // 兑换率
        wltExchangeRate = info.getExchangeRate().tDChangeWLTRate;
        // Both rates come from the same exchange-rate object and must be stored before updateFees
        // below reads them.
        gameExchangeRate = info.getExchangeRate().tDChangeGameRate;

        // Refreshes the fee and total for whatever amount is in the field now, because the stored
        // rates have just changed.
        updateFees(getInputValue());
    }

    /**
     * A field that ViewUtil.isEmpty reports as empty counts as 0. Otherwise the trimmed text is
     * parsed with Long.valueOf, which throws NumberFormatException for text that is not a whole
     * number, e.g. "12a".
     */
    protected long getInputValue() {
        return ViewUtil.isEmpty(amountInput) ? 0 : Long.valueOf(ViewUtil.getTrimmedText(amountInput));
    }

}
