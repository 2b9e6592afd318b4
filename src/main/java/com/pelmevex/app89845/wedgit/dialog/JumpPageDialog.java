/*
 * Shows a centered, wrap-sized dialog holding a page-number field, a current-page label, and
 * cancel and confirm actions. Only cancel is wired here. The caller reads the field through
 * getPageEdit, fills the label through getCurrentPageView and attaches the confirm action through
 * getConfirmView.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class JumpPageDialog extends Dialog {

	private Context context;
	/**
	 * The inflated root is kept so that initViews can look up the child views.
	 */
	private View rootView;
	private TextView cancelView;
	private TextView confirmView;
	private EditText pageEdit;
	private TextView currentPageView;

	public JumpPageDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.dialog_forum_jump_page, null);
		this.setContentView(rootView);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.DialogAnimation);
		dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touches don't close it; cancel or back press do.
		setCanceledOnTouchOutside(false);
		initViews();
	}

	private void initViews() {
		cancelView = (TextView) rootView.findViewById(R.id.btn_cancel);
		confirmView = (TextView) rootView.findViewById(R.id.btn_confirm);
		pageEdit = (EditText) rootView.findViewById(R.id.edit_page);
		currentPageView = (TextView) rootView.findViewById(R.id.tv_forum_current_page);
		// Cancel just dismisses. A listener that a caller sets later through getCancelView
		// replaces this one, since a view holds a single click listener.
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * @return the pageEdit
	 */
	public EditText getPageEdit() {
		return pageEdit;
	}

	/**
	 * @return the confirmView
	 */
	public TextView getConfirmView() {
		return confirmView;
	}

	/**
	 * @return the currentPageView
	 */
	public TextView getCurrentPageView() {
		return currentPageView;
	}

	/**
	 * @return the cancelView
	 */
	public TextView getCancelView() {
		return cancelView;
	}
}
