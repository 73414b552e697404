/*
 * Offers shared layout parameter objects, dp-to-pixel conversion and trimmed-text helpers for text
 * views. Conversion reads the display metrics cached by init, so init must run with a Context
 * first.
 */
package com.pingan.jkframe.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * @ClassName ViewUtil
 * @Description 视图工具类，提供匹配参数等平常使用得到的参数
 * 
 */
public class ViewUtil {
	private static DisplayMetrics displayMetrics;

	/**
	 * Each of these is one shared instance, so changing its fields changes it for every user.
	 */
	public static final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public static final ViewGroup.LayoutParams matchWidthWrapHeightParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public static int dpToPx(float dp) {
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
		// 1.5 is 4.5, which gives 5 px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, displayMetrics) + 0.5);
	}

	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	public static <T extends TextView> String getTrimmedText(T textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * Call this before dpToPx or getDisplayMetrics.
	 */
	public static void init(Context context) {
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	public static <T extends TextView> boolean textEquals(T firstView,
			T secondView) {
		String firstString = getTrimmedText(firstView);
		String secondString = getTrimmedText(secondView);
		// Compared after trimming and case-sensitively, so " ab" equals "ab" but not "AB".
		return firstString.equals(secondString);
	}

	public static <T extends TextView> boolean isEmpty(T view) {
		// Text made only of whitespace counts as empty.
		return getTrimmedText(view).length() == 0;
	}

}
