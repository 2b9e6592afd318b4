/*
 * Shows a bottom-anchored, screen-wide sheet with a clear button and a cancel button. The
 * constructor inflates the layout, sizes the window and then wires cancel to dismiss. The clear
 * action is left to the caller, who attaches a listener through getClearButton.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

public class ClearMsgDialog extends Dialog {

	private LinearLayout rootLayout;
	private Button cancelButton,clearButton;
	
	public ClearMsgDialog(Context context) {
		super(context, R.style.DialogTheme);
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_clear_msg, null, false);
		setContentView(rootLayout);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		// Width is the full screen width from ScreenUtil and height wraps the content, so the
		// sheet spans edge to edge along the bottom.
		dialogWindow.setLayout(ScreenUtil.getScreenWidth(context),ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		clearButton = (Button) rootLayout.findViewById(R.id.btn_clear_msg);
		cancelButton = (Button) rootLayout.findViewById(R.id.btn_cancel);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public Button getClearButton() {
		return clearButton;
	}
	
}
