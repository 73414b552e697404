/*
 * Watches one text field for its owning ButtonEnabler and reports only when the field flips
 * between empty and non-empty.
 */
package com.pingan.jkframe.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * @ClassName FieldTextWatcher
 * @Description 文本监听
 * 
 */
class FieldTextWatcher implements TextWatcher {

	private boolean wasEmpty;
	final ButtonEnabler owner;
	 
	FieldTextWatcher(ButtonEnabler owner, TextView textView) {
		this.owner = owner;
		// Each field starts out treated as empty, which matches the owner's starting filled count
		// of zero.
		wasEmpty = true;
	}

	/**
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 *      int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean isEmpty = (s.length() == 0);
		// Typing "a" then "b" reports once (filled), and deleting both characters reports once
		// more (empty).
		if (wasEmpty != isEmpty) {
			wasEmpty = isEmpty;
			owner.onFieldFilledChanged(wasEmpty);
		}
	}

}
