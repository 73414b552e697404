/*
 * Shows an order's outcome in a ResultView. The title bar text and the details arrive in a
 * serializable ResultInfo extra.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.view.ResultView;
import com.pingan.gamecenter.view.titlebar.TitleTextBarItem;

import java.io.Serializable;

public class ResultActivity extends BaseGameActivity {
    /**
     * Prefixed with the class name so the key does not clash with other extras.
     */
    private final static String EXTRA_RESULT_INFO = ResultActivity.class
            .getName() + ".OBJ_RESULT_INFO";

    public static void startResult(Activity context, String titleName,
                                   String orderNo, String date, boolean isExchangeSuccess) {

        // Arguments map by position: orderNo becomes result, date becomes content, and
        // isExchangeSuccess becomes isSuccess.
        ResultInfo info = new ResultInfo(titleName, orderNo, date,
                isExchangeSuccess);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_RESULT_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The extra must be present. A missing ResultInfo makes the titleName lookup below throw a
        // NullPointerException.
        ResultInfo resultInfo = (ResultInfo) getIntent().getSerializableExtra(
                EXTRA_RESULT_INFO);
        setContentView(new ResultView(this, resultInfo));
        setTitleBar(null, new TitleTextBarItem(this, resultInfo.titleName));
    }

    /**
     * Immutable and Serializable so it can travel as an intent extra. The fixed serialVersionUID
     * keeps instances readable while the fields stay compatible.
     */
    public static class ResultInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public final String titleName ;
        public final String result;
        public final String content;
        public final boolean isSuccess;

        public ResultInfo(String titleName, String result, String content,
                          boolean isSuccess) {
            this.isSuccess = isSuccess;
            this.content = content;
            this.result = result;
            this.titleName = titleName;
        }
    }
}
