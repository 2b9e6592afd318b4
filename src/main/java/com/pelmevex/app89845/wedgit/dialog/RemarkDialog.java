/*
 * Shows a centered dialog with a remark field and cancel and confirm buttons. Cancel dismisses by
 * itself. The caller reads the text through getRemarkEdit and attaches the save action through
 * getConfirmButton.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * 添加备注窗口
 */
public class RemarkDialog extends Dialog {

	private LinearLayout rootLayout;
	private Button cancelButton,confirmButton;
	private EditText remarkEdit;
	
	public RemarkDialog(Context context) {
		super(context, R.style.DialogTheme);
		// Inflated with no parent, so the root's own layout params are not applied, and the window
		// size set below governs the dialog.
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_add_person_remark, null, false);
		setContentView(rootLayout);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.DialogAnimation);
		// The width is 85% of the screen, truncated to an int; a 1080-pixel screen gives 918.
		int screenWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.85);
		dialogWindow.setLayout(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		cancelButton = (Button) rootLayout.findViewById(R.id.btn_cancel);
		confirmButton = (Button) rootLayout.findViewById(R.id.btn_confirm);
		remarkEdit = (EditText) rootLayout.findViewById(R.id.edit_remark);
		
		// Only cancel gets a listener here, so confirm does nothing until a caller sets one.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * @return the remarkEdit
	 */
	public EditText getRemarkEdit() {
		return remarkEdit;
	}

	/**
	 * @return the confirmButton
	 */
	public Button getConfirmButton() {
		return confirmButton;
	}
	
}
