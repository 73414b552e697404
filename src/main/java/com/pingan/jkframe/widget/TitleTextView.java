/*
 * The single-line and end-ellipsis settings are applied once, in the constructor, so later calls
 * to setSingleLine or setEllipsize can override them.
 */
package com.pingan.jkframe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Single-line title that ends with an ellipsis when it is wider than its maximum width.
 */
public class TitleTextView extends TextView {

	public TitleTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
