/*
 * Builds the result screen shown after a payment attempt. It holds a success or fail image chosen
 * by info.isSuccess, the result line, a detail text rendered from HTML, and a button that returns
 * to the game. All views are built once from the constructor through init. A weighted blank view
 * sits between the texts and the button.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.activity.ResultActivity.ResultInfo;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.util.ViewFactory;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;

public class ResultView extends ScrollContainerView {


    private ResultInfo info;

    public ResultView(Context context, ResultInfo info) {
        super(context);
        this.info = info;

        // info must be assigned before init, because init reads it at once; a null info throws at
        // the isSuccess check.
        init(context);
    }

    public void init(Context context) {

        //创建外面容器
        LinearLayout layout = createScrollContent();
        // This top padding is in raw pixels, unlike space, which is converted from 20dp.
        layout.setPadding(0, 30, 0, 0);

        int space = ViewUtil.dpToPx(20);

        //创建表情
        ImageView face = new ImageView(context);
        face.setImageResource(info.isSuccess ? DrawableResource.getDrawable(context, DrawableId.success) : DrawableResource.getDrawable(context, DrawableId.fail));
        layout.addView(face);

        //创建结果提示信息
        TextView resultExplaint = ViewFactory.createColoredTextView(context, ViewFactory.COLOR_GRAY_BROWN, 16);
        resultExplaint.setGravity(Gravity.CENTER);
        resultExplaint.setPadding(0, space, 0, space);
        resultExplaint.setText(info.result);
        layout.addView(resultExplaint);

        //创建提示内容
        TextView content = ViewFactory.createHintTextView(context);
        content.setGravity(Gravity.CENTER);
        // info.content is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        content.setText(Html.fromHtml(info.content));
        layout.addView(content);

        View border = new View(context);
        // Zero height with weight 1 lets this blank view take any leftover height, which pushes
        // the back button toward the bottom.
        LinearLayout.LayoutParams split = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        split.weight = 1;
        layout.addView(border, split);


        //创建返回按钮
        LinearLayout button = ViewFactory.createLinearLayout(context, DrawableResource.getDrawable(context, DrawableId.app_bg));
        button.setPadding(space, 0, space, 0);
        Button confrim = ViewFactory.createOrangeButton(context);
        button.addView(confrim);
        layout.addView(button);
        confrim.setText(StringResources.getString(StringId.back_game));
        // The back button only finishes the activity, so context must be an Activity or the cast
        // in BackClickListener fails.
        confrim.setOnClickListener(new BackClickListener(this,context));
    }

}
