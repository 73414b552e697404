/*
 * Static helpers that build and style Android views in code. Sizes are given in dp and converted
 * through ViewUtil.dpToPx, and text sizes are in sp. Shared color constants keep buttons, inputs
 * and labels consistent. Several builders delegate to one another: createShortTextView uses
 * createTitleTextView, and createHintTextView goes through createSizedTextView to
 * createColoredTextView. setInputLimit attaches LengthLimitFilter to cap an EditText's length and
 * show a toast.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.jkframe.resource.DrawableResource;
import com.pingan.jkframe.util.ViewUtil;

public class ViewFactory
{
  public static final int COLOR_GREEN = Color.parseColor("#439052");
  public static final int COLOR_ORANGE = Color.parseColor("#DD7D3D");
  public static final int COLOR_GRAY_BROWN = Color.parseColor("#A09798");
  public static final int COLOR_DARK_GRAY = Color.parseColor("#434343");
  public static final int COLOR_LIGHT_GRAY = Color.parseColor("#AEAEAE");
  public static final int COLOR_PRIMARY = COLOR_GREEN;
  public static final int COLOR_TEXT = COLOR_DARK_GRAY;
  public static final int COLOR_MEDIUM_GRAY = Color.parseColor("#636363");

  public static ColorStateList createColorStateList(int normal, int pressed, int sel)
  {
    // ColorStateList uses the color of the first state set that matches, so pressed is tested
    // before selected. The empty set comes last because it matches anything and acts as the normal
    // color. For example, a view that is both pressed and selected gets the pressed color.
    int[] colors = new int[]
      { pressed, sel, normal };
    int[][] states = new int[3][];
    states[0] = new int[]
      { android.R.attr.state_pressed };
    states[1] = new int[]
      { android.R.attr.state_selected };
    states[2] = new int[]
      {};
    return new ColorStateList(states, colors);
  }

  /**
   * 创建按钮，自带深灰色字体
   * @param params （布局参数）
   */
  public static Button createButton(Context context, ViewGroup.LayoutParams params)
  {
    Button button = new Button(context);
    button.setTextColor(COLOR_TEXT);
    button.setTextSize(16);
    button.setLayoutParams(params);
    return button;
  }

  /**
   * 创建样式按钮
   */
  public static Button createStyledButton(Context context, CharSequence text)
  {
    Button button = new Button(context);
    button.setTextColor(ViewFactory.COLOR_MEDIUM_GRAY);
    button.setTextSize(16);
    button.setBackgroundResource(DrawableResource.getId(context,DrawableId.botton_charge_normal));
    button.setText(text);
    // A zero width with weight 1 makes buttons in one horizontal LinearLayout share the width
    // equally, and the 1dp side margins leave a thin gap between them.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
    params.weight = 1;
    params.leftMargin = params.rightMargin = ViewUtil.dpToPx(1);
    button.setLayoutParams(params);
    return button;
  }

  /**
   * 创建自定义的选择框
   */
  public static CheckBox createCheckBox(Context context)
  {
    final CheckBox cb = new CheckBox(context);
    final StateListDrawable stateListDrawable = new StateListDrawable();
    final Drawable unChecked = context.getResources().getDrawable(
        DrawableResource.getId(context,DrawableId.checkbox_off));
    final Drawable checked = context.getResources().getDrawable(
        DrawableResource.getId(context,DrawableId.checkbox_on));
    // StateListDrawable takes the first matching entry, so the checked image must come before the
    // empty state set, which then serves as the unchecked default.
    stateListDrawable.addState(new int[]
      { android.R.attr.state_checked }, checked);
    stateListDrawable.addState(new int[]
      { }, unChecked);
    cb.setButtonDrawable(stateListDrawable);
    return cb;
  }

  /**
   * 默认字体大小14，宽高大于0时按dp换算
   */
  public static EditText createEditText(Context context, int width,
      int height)
  {
    EditText editText = new EditText(context);
    // Only positive sizes are treated as dp. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative,
    // so they pass through unchanged; createDefaultEditText relies on this.
    if (width > 0)
    {
      width = ViewUtil.dpToPx(width);
    }
    if (height > 0)
    {
      height = ViewUtil.dpToPx(height);
    }
    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
        width, height);
    editParams.leftMargin = editParams.rightMargin = ViewUtil
        .dpToPx(5);
    editText.setLayoutParams(editParams);
    editText.setFadingEdgeLength(1);
    editText.setPadding(0, 0, 0, 0);
    editText.setSingleLine();
    editText.setTextSize(14);
    editText.setCursorVisible(true);
    // Removes the default background, so the field draws only its text and the hint.
    editText.setBackgroundDrawable(null);
    // The text class with the visible-password variation shows typed characters as plain text.
    editText.setInputType(InputType.TYPE_CLASS_TEXT
        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    editText.setTextColor(ViewFactory.COLOR_PRIMARY);
    editText.setHintTextColor(Color.GRAY);
    return editText;
  }

  /**
   * 创建水平线性布局，布局参数MATCH_PARENT/WRAP_CONTENT
   * @param backgroundResId
   */
  public static LinearLayout createLinearLayout(Context context,
      int backgroundResId)
  {
    LinearLayout layout = new LinearLayout(context);
    layout.setBackgroundResource(backgroundResId);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(params);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    return layout;
  }

  /**
   * 创建条目布局
   */
  public static LinearLayout createItemLayout(Context context,
      int backgroundResId, CharSequence text, boolean hasArrow)
  {
    // Builds a horizontal row, centered vertically, holding white 14sp text followed by an
    // optional arrow image.
    LinearLayout layout = createLinearLayout(context,
        backgroundResId);
    TextView textView = createColoredTextView(context,
        Color.WHITE, 14);
    textView.setText(text);
    layout.addView(textView);
    if (hasArrow)
    {
      ImageView arrow = new ImageView(context);
      arrow.setBackgroundResource(DrawableResource.getId(context,DrawableId.button_triangle));
      layout.addView(arrow);
    }
    return layout;
  }

  /**
   * 创建TextView
   */
  public static TextView createTextView(Context context, int dpWidth,
      int color, int size)
  {
    TextView textView = new TextView(context);
    textView.setTextSize(size);
    textView.setTextColor(color);
    // A positive width fixes the view to that many dp and centers its text; zero or negative
    // leaves the default sizing.
    if (dpWidth > 0)
    {
      textView.setWidth(ViewUtil.dpToPx(dpWidth));
      textView.setGravity(Gravity.CENTER);
    }
    return textView;
  }

  /**
   * 设置输入框长度，超出限制长度的情况toast输出
   */
  public static void setInputLimit(Context context, EditText edittext,
      int lenghMax, String message)
  {
    // Replaces any filters already on the field. The same limit is passed both as the base
    // LengthFilter length and as LengthLimitFilter's own maximum. An insertion that would exceed
    // it is dropped with a toast; anything else goes to the base filter.
    InputFilter[] filters = new InputFilter[1];
    filters[0] = new LengthLimitFilter(lenghMax, lenghMax, context,
        message);
    edittext.setFilters(filters);
  }

  /**
   * 创建宽度填满父布局的输入框
   */
  public static EditText createDefaultEditText(Context context)
  {
    // MATCH_PARENT and WRAP_CONTENT are negative, so createEditText passes them through without dp
    // conversion.
    return createEditText(context, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * 创建标题textview
   */
  public static TextView createTitleTextView(Context context, int dpWidth)
  {
    TextView textView = new TextView(context);
    textView.setTextSize(16);
    textView.setTextColor(COLOR_DARK_GRAY);
    // Fake bold thickens the strokes of the current typeface instead of loading a bold font.
    textView.getPaint().setFakeBoldText(true);
    if (dpWidth > 0)
    {
      textView.setWidth(ViewUtil.dpToPx(dpWidth));
      textView.setGravity(Gravity.CENTER);
    }
    return textView;
  }

  /**
   * 创建指定颜色和字号的textview
   */
  public static TextView createColoredTextView(Context context, int color,
      int textSize)
  {
    TextView textView = new TextView(context);
    textView.setTextSize(textSize);
    textView.setTextColor(color);
    return textView;
  }

  /**
   * 创建普通标题
   */
  public static TextView createShortTextView(Context context)
  {
    // Gives a 100dp-wide title with centered text.
    return createTitleTextView(context, 100);
  }

  /**
   * 创建提示信息
   */
  public static TextView createSizedTextView(Context context, int color)
  {
    return createColoredTextView(context, color, 14);
  }

  /**
   * 创建橙色按钮
   */
  public static Button createOrangeButton(Context context)
  {
    Button button = new Button(context);
    button.setTextColor(ViewFactory.COLOR_TEXT);
    button.setTextSize(16);
    button.setBackgroundResource(DrawableResource.getId(context,DrawableId.button_orange_bg));
    button.setTextColor(Color.WHITE);

    button.setTextSize(18);
    // Sets full width and wrapped height, with 10dp margins on every side.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);

    params.rightMargin = params.leftMargin = params.bottomMargin = params.topMargin = ViewUtil
        .dpToPx(10);

    button.setLayoutParams(params);
    return button;
  }

  /**
   * 创建提示信息textview
   */
  public static TextView createHintTextView(Context context)
  {
    return createSizedTextView(context, COLOR_MEDIUM_GRAY);
  }

}
