/*
 * Shows a bottom-anchored, screen-wide sheet for adding a photo by camera or gallery, with a hint
 * block that differs for the first photo. The caller wires the two actions through the getters.
 * The caller then opens the sheet with showFirstPhotoHint, which picks the hint views before
 * showing. Cancel only dismisses.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

public class PhotoPickDialog extends Dialog {

	private final Context context;
	
	private final LinearLayout rootLayout;
	private TextView cancelView;
	
	/**
	 * The camera action is a LinearLayout row rather than a button, which is why the getters
	 * return View.
	 */
	private LinearLayout takePictureButton;
	private TextView galleryButton;
	private TextView firstView;
	private TextView firstHintView;
	private TextView firstPhotoView;
	
	public PhotoPickDialog(Context context) {
		super(context, R.style.DialogTheme);
		this.context = context;
		rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.dialog_add_photo, null);
		setContentView(rootLayout);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		int screenWidth = ScreenUtil.getScreenWidth(this.context);
		dialogWindow.setLayout(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		initViews();
	}

	private void initViews() {
		// These three views are looked up on the dialog, which searches the same tree that
		// setContentView installed, so they match what rootLayout lookups would return.
		firstView = (TextView) findViewById(R.id.tv_first);
		firstHintView = (TextView) findViewById(R.id.tv_first_hint);
		firstPhotoView = (TextView) findViewById(R.id.tv_first_photo);
		takePictureButton = (LinearLayout) rootLayout.findViewById(R.id.btn_take_picture);
		galleryButton = (TextView) rootLayout.findViewById(R.id.btn_open_photo_gallery);
		cancelView = (TextView) rootLayout.findViewById(R.id.cancel);
		
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public View getGalleryButton() {
		return galleryButton;
	}

	public View getTakePictureButton() {
		return takePictureButton;
	}
	
	public void showFirstPhotoHint(boolean isFirst){
		// On the first photo the two first-photo views show and the other is hidden; otherwise it
		// is the reverse, so exactly one hint variant is visible.
		if (isFirst) {
			firstView.setVisibility(View.VISIBLE);
			firstHintView.setVisibility(View.VISIBLE);
			firstPhotoView.setVisibility(View.GONE);
		}else {
			firstPhotoView.setVisibility(View.VISIBLE);
			firstView.setVisibility(View.GONE);
			firstHintView.setVisibility(View.GONE);
		}
		super.show();
	}
}
