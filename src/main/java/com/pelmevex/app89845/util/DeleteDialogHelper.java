/*
 * Sets up a spinner progress dialog showing 正在删除 that touches outside cannot dismiss. It also
 * holds the context, an optional DeleteListener and a ForumApi3 instance typed for
 * SimpleReplyEntity.
 */
package com.pelmevex.app89845.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.entity.SimpleReplyEntity;

/**
 * 删除操作的进度Dialog
 */
public class DeleteDialogHelper {

	private ProgressDialog progressDialog;
	private Context context;
	private DeleteListener listener;

	private ForumApi3<SimpleReplyEntity> replyList = new ForumApi3<SimpleReplyEntity>();

	public interface DeleteListener {
	}

	public DeleteDialogHelper(Context context) {
		super();
		this.context = context;
		progressDialog = new ProgressDialog(context);

		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在删除");

		// Taps outside the dialog leave it open; the back key is not affected by this setting.
		progressDialog.setCanceledOnTouchOutside(false);

	}

	public void setListener(DeleteListener listener) {
		this.listener = listener;
	}
}
