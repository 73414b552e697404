/*
 * The retry screen that MainActivity opens when the config request fails. Its one button gets a
 * RetryClickListener that holds this activity.
 */
package com.pingan.luckydice.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pingan.luckydice.R;

/**
 * Shown when the config or a page could not be loaded; its button tries again.
 */
public class ReloadActivity extends Activity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_reload);
		findViewById(R.id.retryBtn).setOnClickListener(new RetryClickListener(this));
	}
}
