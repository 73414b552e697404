/*
 * Builds the grid of amount buttons for the SMS pay panel and keeps the panel's selection in step
 * with it. showPayType rebuilds the grid from scratch for a carrier: UNICOM gets one row of two
 * amounts from limitedAmounts, and every other type gets two rows of three from normalAmounts.
 * Each button's view id is set to its amount, so KeypadClickListener and restoreSelection can map
 * a button back to an amount, and findViewById can find it again. The panel's chargeButtons list
 * is cleared and refilled on each rebuild, so it holds only the buttons now shown.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.gamecenter.view.SmsPayTabView.SmsPayType;
import com.pingan.jkframe.util.ViewUtil;

public class SmsPayKeypadView extends LinearLayout {

    /**
     * One listener serves every button; field initialisers run before the constructor body, so it
     * exists when showPayType binds buttons.
     */
    private OnClickListener clickListener = new KeypadClickListener(this);
    final SmsPayView payPanel;

    public SmsPayKeypadView(SmsPayView smsPayView, Context context) {
        super(context);
        payPanel = smsPayView;
        // payPanel must already hold its payType, amount arrays, chargeButtons list and
        // explainLayout, because the first rebuild reads them all.
        showPayType(context, payPanel.payType);
    }

    private void addTwoButtonRow(Context context, LinearLayout rowsLayout) {
        LinearLayout row = new LinearLayout(context);
        // The constructor copies the shared match-width, wrap-height params, so the margins set
        // below do not change ViewUtil's instance.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.matchWidthWrapHeightParams);
        params.topMargin = ViewUtil.dpToPx(3.0F);
        params.leftMargin = params.rightMargin = ViewUtil.dpToPx(2.0F);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setWeightSum(3.0F);
        // Only the first two limitedAmounts are used; an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 2; i++) {
            Button button = ViewFactory.createStyledButton(context,
                    StringResources.getString(StringId.money, payPanel.limitedAmounts[i]));
            bindButton(button, payPanel.limitedAmounts[i]);
            row.addView(button);
        }
        // placeholder keeps the two buttons at the same width as in the three-button rows
        Button invisibleButton = ViewFactory.createStyledButton(context, StringResources.getString(StringId.money, ""));
        row.addView(invisibleButton);
        // INVISIBLE rather than GONE, so the placeholder keeps its space in the row.
        invisibleButton.setVisibility(View.INVISIBLE);
        rowsLayout.addView(row);
        // The rows layout is attached here, so each builder adds exactly one child to this view.
        addView(rowsLayout);
    }

    void showPayType(Context context, SmsPayType payType) {
        // Clearing the old grid and the button list first means that after a carrier switch,
        // chargeButtons matches only the buttons now on screen.
        removeAllViews();
        if (payPanel.chargeButtons != null) {
            payPanel.chargeButtons.clear();
        }
        // Each rebuild starts with the explanation visible, whatever a previous selection left.
        if (payPanel.explainLayout.getVisibility() == View.GONE) {
            payPanel.explainLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        rowsLayout.setLayoutParams(ViewUtil.matchWidthWrapHeightParams);

        // MOBILE, TELECOM and any other type except UNICOM get two rows of three; only UNICOM gets
        // the two-button row.
        if (payType != SmsPayType.MOBILE && payType != SmsPayType.TELECOM) {
            if (payType == SmsPayType.UNICOM) {
                addTwoButtonRow(context, rowsLayout);
            } else {
                addThreeAndThreeRows(context, rowsLayout);
            }
        } else {
            addThreeAndThreeRows(context, rowsLayout);
        }
    }

    private void bindButton(Button button, String money) {
        button.setOnClickListener(clickListener);
        // Integer.valueOf throws NumberFormatException for a non-numeric amount, so every amount
        // must be a plain integer string; e.g. "10" becomes view id 10, which restoreSelection
        // later looks up.
        button.setId(Integer.valueOf(money));
        payPanel.chargeButtons.add(button);
    }

    /**
     * Reselects the button whose amount equals the panel's stored extra, searching only the given
     * list. If the stored amount is not in the list, e.g. extra "30" after switching to amounts
     * without 30, the selection resets: the explanation shows, the submit area hides and
     * selectedAmount becomes zero.
     */
    final void restoreSelection(String[] amounts) {
        boolean found = false;
        for(String selected : amounts) {
            // extra may be null; it then matches nothing and leads to the reset below, but the
            // entries of amounts themselves must not be null.
            if (selected.equals(payPanel.extra)) {
                Button button = findViewById(Integer.valueOf(selected));
                // The list may name an amount that is not on screen; then nothing is reselected,
                // but the match still counts as found, so no reset happens.
                if (button != null) {
                    payPanel.selectAmount(button);
                }
                found = true;
                break;
            }
        }
        if (!found) {
            payPanel.explainLayout.setVisibility(VISIBLE);
            payPanel.submitLayout.setVisibility(INVISIBLE);
            payPanel.selectedAmount = 0;
        }
    }

    private void addThreeAndThreeRows(Context context, LinearLayout parent) {
        LinearLayout firstRow = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.matchWidthWrapHeightParams);
        params.topMargin = ViewUtil.dpToPx(3.0F);
        params.leftMargin = params.rightMargin = ViewUtil.dpToPx(2.0F);
        firstRow.setLayoutParams(params);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        firstRow.setWeightSum(3.0F);
        for (int i = 0; i < 3; i++) {
            Button button = ViewFactory.createStyledButton(context, StringResources.getString(StringId.money, payPanel.normalAmounts[i]));
            bindButton(button, payPanel.normalAmounts[i]);
            firstRow.addView(button);
        }
        parent.addView(firstRow);

        LinearLayout secondRow = new LinearLayout(context);
        // Both rows share the same params object, since they need identical margins.
        secondRow.setLayoutParams(params);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        secondRow.setWeightSum(3.0F);
        // Indexes 3 to 5 fill the second row, so normalAmounts needs at least six entries.
        for (int i = 3; i < 6; i++) {
            Button button = ViewFactory.createStyledButton(context, StringResources.getString(StringId.money, payPanel.normalAmounts[i]));
            bindButton(button, payPanel.normalAmounts[i]);
            secondRow.addView(button);
        }
        parent.addView(secondRow);

        addView(parent);
    }
}
