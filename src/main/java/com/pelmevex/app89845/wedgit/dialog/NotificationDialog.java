/*
 * A two-button prompt: cancel closes it, and confirm closes it and opens the system settings for
 * this app's notifications.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.pelmevex.app89845.R;

/** Asks the user to turn the app's notifications on; "open" goes to the app's notification settings. */
public class NotificationDialog extends Dialog {

    public NotificationDialog(final Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_notification);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent;
                // From Android 8.0 there is a per-app notification settings screen that takes the
                // package as an extra. Earlier versions fall back to the app's details screen,
                // addressed by a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName()));
                }
                // Lets the start work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
