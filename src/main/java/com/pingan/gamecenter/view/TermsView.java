/*
 * Shows the fixed registration terms in a scrolling container. The constructor takes the inner
 * layout from createScrollContent, pads it equally on all four sides and adds one dark gray text
 * view holding TERMS. The text is built into the class, so changing the terms means editing TERMS.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.util.ViewUtil;

/**
 * 注册协议：可滚动的协议正文，由 RegistrationRuleActivity 显示，标题栏的“同意”结束页面。
 */
public class TermsView extends ScrollContainerView {

    /**
     * Double line breaks leave a blank line between sections, and the TextView keeps them as
     * written.
     */
    private static final String TERMS = "万里通会员注册协议\n\n"
            + "一、协议的接受\n"
            + "在注册成为会员之前，请您仔细阅读本协议。您点击“同意”并完成注册，即表示您已阅读、理解并同意本协议的全部内容。\n\n"
            + "二、会员账户\n"
            + "1. 您应提供真实、准确的手机号码等注册信息，并在信息变更时及时更新。\n"
            + "2. 账户及密码由您自行保管，因您保管不善造成的损失由您自行承担。\n"
            + "3. 账户仅限您本人使用，不得转让、出借或出售。\n\n"
            + "三、积分的使用\n"
            + "1. 积分可按页面公布的规则兑换游戏币或用于支付，兑换比例以页面显示为准。\n"
            + "2. 积分一经兑换或使用，不予退还。\n\n"
            + "四、会员的义务\n"
            + "您不得利用账户从事违反法律法规或损害他人权益的活动，不得以不正当手段获取积分。\n\n"
            + "五、个人信息\n"
            + "我们仅在提供服务所需的范围内收集和使用您的个人信息，并采取合理措施加以保护，未经您同意不向第三方披露，法律法规另有规定的除外。\n\n"
            + "六、协议的变更与终止\n"
            + "我们可根据需要修改本协议，修改后的协议在页面公布后生效。您违反本协议的，我们有权暂停或终止向您提供服务。\n\n"
            + "七、其他\n"
            + "本协议的解释及争议的解决适用中华人民共和国法律。";

    public TermsView(Context context) {
        super(context);

        LinearLayout layout = createScrollContent();
        int space = ViewUtil.dpToPx(10);
        layout.setPadding(space, space, space, space);

        TextView terms = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_DARK_GRAY, 14);
        terms.setText(TERMS);
        layout.addView(terms);
    }
}
