/*
 * Builds a dialog with a title, a message and one button through chained setters. The constructors
 * are private, so create is the entry point. Each setter writes to a view and returns this, and
 * the caller ends the chain with show().
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class SingleButtonDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private Button okButton;

	private SingleButtonDialog(Context context) {
		this(context, R.style.DialogTheme);
		initViews();
	}

	private SingleButtonDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_custom_one_button);
		contentView = findViewById(R.id.content);
		okButton = findViewById(R.id.ok);
		titleView = findViewById(R.id.title);
	}

	/**
	 * This String overload sits beside Dialog's setTitle(CharSequence). A String argument selects
	 * this one, which writes the layout's title view and allows chaining.
	 */
	public SingleButtonDialog setTitle(String title){
		titleView.setText(title);
		return this;
	}
	
	public SingleButtonDialog setContent(String content) {
		contentView.setText(content);
		return this;
	}
	
	public SingleButtonDialog setContentColor(int color){
		contentView.setTextColor(color);
		return this;
	}
	
	public SingleButtonDialog setButtonText(String text) {
		okButton.setText(text);
		return this;
	}
	
	public SingleButtonDialog setButtonTextColor(int color){
		okButton.setTextColor(color);
		return this;
	}
	
	/**
	 * No dismiss is wired to the button here, so the listener has to close the dialog when that is
	 * wanted.
	 */
	public SingleButtonDialog setButtonClickListener(View.OnClickListener clickListener) {
		okButton.setOnClickListener(clickListener);
		return this;
	}
	
	public static SingleButtonDialog create(Context context){
		return new SingleButtonDialog(context);
	}
}
