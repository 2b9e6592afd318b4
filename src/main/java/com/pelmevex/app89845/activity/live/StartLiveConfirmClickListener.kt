/*
 * Handles the confirm button of a two-button dialog, acting on StartLiveActivity according to the
 * action string it was built with.
 */
package com.pelmevex.app89845.activity.live

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog

class StartLiveConfirmClickListener(
    private val dialog: Custom2btnDialog,
    private val action: String,
    private val activity: StartLiveActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // An action not listed here only dismisses the dialog.
        when (action) {
            "living" -> {
                // Both close actions mark the close as user-initiated; they differ only in the
                // argument passed to closeLive.
                activity.closedByUser = true
                activity.closeLive(true)
            }
            "closelive" -> {
                activity.closedByUser = true
                activity.closeLive(false)
            }
            "location" -> {
                val intent =
                    Intent(Settings.ACTION_SETTINGS)
                activity.startActivity(intent)
            }
        }
    }
}
