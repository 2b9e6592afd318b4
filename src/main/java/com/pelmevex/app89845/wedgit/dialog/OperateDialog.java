/*
 * Shows a bottom-anchored, screen-wide sheet with take-picture, choose-from-gallery and cancel
 * buttons. The constructor inflates the layout and sizes the window. initViews then sets the two
 * button labels in code and wires cancel to dismiss. The caller attaches the photo actions through
 * the two getters.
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

public class OperateDialog extends Dialog {

	private final Context context;
	
	private final LinearLayout rootLayout;
	private Button cancelButton;
	
	private Button takePictureButton;
	private Button galleryButton;
	
	public OperateDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_pai_operate, null);
		setContentView(rootLayout);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		// The width comes from ScreenUtil and the height wraps the content, so the sheet spans the
		// screen along the bottom.
		int screenWidth = ScreenUtil.getScreenWidth(this.context);
		dialogWindow.setLayout(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		takePictureButton = (Button) rootLayout.findViewById(R.id.btn_take_picture);
		galleryButton = (Button) rootLayout.findViewById(R.id.btn_open_photo_gallery);
		cancelButton = (Button) rootLayout.findViewById(R.id.cancel);
		
		// These labels override whatever text the layout gives the two buttons.
		takePictureButton.setText("拍照");
		galleryButton.setText("从相册选择");
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Returned as a plain View, so callers can set listeners but need a cast to reach Button
	 * methods.
	 */
	public View getGalleryButton() {
		return galleryButton;
	}

	public View getTakePictureButton() {
		return takePictureButton;
	}
	
}
