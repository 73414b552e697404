/*
 * Keeps a button disabled until every bound text field holds text. Each bind adds one to the
 * required count, and each field's watcher reports only its flips between empty and non-empty.
 */
package com.pingan.jkframe.util;

import android.view.View;
import android.widget.TextView;

/**
 * @ClassName ButtonEnabler
 * @Description 所有绑定的输入框都填写后才启用按钮
 * 
 */
public class ButtonEnabler {
	
	// 被控制启用状态的按钮
	private View button;
	// 填入的条目计数
	private int filledCount;
	// 条目数量
	private int requiredCount;

	/**
	 * 注册一个按钮开关对象
	 */
	public ButtonEnabler(View button) {
		this.button = button;
		button.setEnabled(false);
	}
	
	/**
	 * The button is enabled only when every bound field has flipped to filled, so a field that
	 * already holds text when bound counts only after its text next changes.
	 */
	void onFieldFilledChanged(boolean isEmpty) {
		if (isEmpty) {
			filledCount--;
		} else {
			filledCount++;
		}
		boolean enable = (filledCount == requiredCount);
		button.setEnabled(enable);

	}

	public ButtonEnabler bindField(TextView textView) {
		textView.addTextChangedListener(new FieldTextWatcher(this, textView));
		requiredCount++;
		return this;
	}
}
