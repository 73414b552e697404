/*
 * Shows the registration terms with an agree item in the title bar. Agreeing returns RESULT_OK
 * under request code 1002, which RegistrationActivity turns into accepted rules.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.view.TermsView;
import com.pingan.gamecenter.view.titlebar.TitleBarItems;
import com.pingan.jkframe.titlebar.TitleBarItemView;

public class RegistrationRuleActivity extends BaseGameActivity {

    public static void startRegistrationRule(Activity activity) {
        Intent intent = new Intent(activity, RegistrationRuleActivity.class);
        activity.startActivityForResult(intent, 1002);
    }


    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // No login is required to read the terms.
        markInitialized();
        TermsView view = new TermsView(this);
        setContentView(view);
        setTitleBar(StringResources.getString(StringId.wanlitong_registration_rule), TitleBarItems.AGREE);
    }

    @Override
    public void onItemClick( TitleBarItemView item ) {
        // Any other item falls back to the base handling and sets no result.
        if(item.getId() == TitleBarItems.AGREE) {
            setResult(RESULT_OK);
            finish();
        }
        else
            super.onItemClick( item );
    }
}
