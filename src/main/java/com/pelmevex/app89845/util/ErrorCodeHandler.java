/*
 * Turns two server error codes into UI reactions. Code 80002 shows the message as a short toast,
 * and code 80001 builds a confirm dialog whose positive button opens BlackListActivity.
 * handleErrorCode returns true only for those two codes, so callers run their own handling for any
 * other code.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.BlackListActivity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

public class ErrorCodeHandler {

	public static boolean handleErrorCode(Context context, int code, String msg) {
		if (code == 80002) {
			showToast(context, msg);
			return true;
		} else if (code == 80001) {
			showBlacklistDialog(context, msg);
			return true;
		}
		return false;
	}

	public static void showToast(Context context, String msg) {
		// When StringUtils.isEmpty reports the message empty, nothing is shown; handleErrorCode
		// still returns true for its code, and showBlacklistDialog does the same.
		if (!StringUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showBlacklistDialog(final Context context, String msg) {
		if (!StringUtils.isEmpty(msg)) {
			final ConfirmDialog2 dialog = new ConfirmDialog2(context);

			dialog.setContent(msg, "去设置", "取消");
			dialog.getPositiveButton().setTextColor(context.getResources().getColor(R.color.color_0072ff));
			dialog.getNegativeButton().setTextColor(context.getResources().getColor(R.color.color_0072ff));

			dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, BlackListActivity.class);
					context.startActivity(intent);
					dialog.dismiss();
				}
			});

			dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});

		}
	}
}
