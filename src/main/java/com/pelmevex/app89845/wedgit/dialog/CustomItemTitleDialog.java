/*
 * Shows a dialog with an optional title, an optional message and up to three stacked action rows.
 * showItems fills each view and hides every one whose text StringUtils.isEmpty reports as empty.
 * It then picks backgrounds so that the last visible row gets the rounded selector, and shows the
 * dialog itself. showTexts is the two-row shortcut, and row click handlers come from the three
 * setter methods, which can be called before or after showing.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;

public class CustomItemTitleDialog extends Dialog {

	private Context context;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_item_one;
	private TextView tv_item_two;
	private TextView tv_item_three;
	
	public CustomItemTitleDialog(Context context) {
		this(context, R.style.DialogTheme);
	}
	
	/**
	 * The context is kept because showItems needs it to turn dp values into pixels.
	 */
	public CustomItemTitleDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.layout_custom_item_title_dialog);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_item_one = (TextView) findViewById(R.id.tv_item_one);
		tv_item_two = (TextView) findViewById(R.id.tv_item_two);
		tv_item_three = (TextView) findViewById(R.id.tv_item_three);
	}
	
	/**
	 * Passes an empty third item, so row three is always hidden and row two becomes the last row
	 * with the rounded background.
	 */
	public void showTexts(String title, String text_content, String text_item_one, String text_item_two){
		showItems(title, text_content, text_item_one, text_item_two, "");
	}
	
	public void setItemOneClickListener(View.OnClickListener listener){
		tv_item_one.setOnClickListener(listener);
	}
	
	public void setItemTwoClickListener(View.OnClickListener listener){
		tv_item_two.setOnClickListener(listener);
	}
	
	public void setItemThreeClickListener(View.OnClickListener listener){
		tv_item_three.setOnClickListener(listener);
	}
	
	
	public TextView getItemOneView(){
		return tv_item_one;
	}
	
	public void showItems(String title, String content, String text_item_one, String text_item_two, String text_item_three){
		if (StringUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		}else {
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
			// A visible title gives the message 32dp side margins, 20dp above and 17dp below. The
			// cast assumes that tv_content sits in a LinearLayout.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
			layoutParams.setMargins(ScreenUtil.dp2px(context, 32), ScreenUtil.dp2px(context, 20), ScreenUtil.dp2px(context, 32), ScreenUtil.dp2px(context, 17));
			tv_content.setLayoutParams(layoutParams);
		}
		if (StringUtils.isEmpty(content)) {
			tv_content.setVisibility(View.GONE);
		}else {
			tv_content.setText(content);
			tv_content.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isEmpty(text_item_one)) {
			tv_item_one.setVisibility(View.GONE);
		}else {
			tv_item_one.setText(text_item_one);
			tv_item_one.setVisibility(View.VISIBLE);
			// Row one takes the rounded background only when it is the last row, meaning rows two
			// and three are both empty. For ("A","B","") row one gets the plain selector, row two
			// gets the rounded one and row three is hidden.
			if (StringUtils.isEmpty(text_item_two) && StringUtils.isEmpty(text_item_three)) {
				tv_item_one.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
			}else{
				tv_item_one.setBackgroundResource(R.drawable.selector_bg_grey_transparent);
			}
		}
		if (StringUtils.isEmpty(text_item_two)) {
			tv_item_two.setVisibility(View.GONE);
		}else {
			tv_item_two.setText(text_item_two);
			tv_item_two.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(text_item_three)) {
				tv_item_two.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
			}else{
				tv_item_two.setBackgroundResource(R.drawable.selector_bg_grey_transparent);
			}
		}
		if (StringUtils.isEmpty(text_item_three)) {
			tv_item_three.setVisibility(View.GONE);
		}else {
			tv_item_three.setText(text_item_three);
			tv_item_three.setVisibility(View.VISIBLE);
			tv_item_three.setBackgroundResource(R.drawable.selector_bg_grey_transparent_corner);
		}
		// Showing happens here, so callers don't call show() separately.
		show();
	}
	
}
