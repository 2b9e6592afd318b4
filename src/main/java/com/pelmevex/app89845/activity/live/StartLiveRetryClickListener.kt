/*
 * On click, resets and then dismisses the activity's livePanel; when livePanel is null, nothing
 * happens.
 */
package com.pelmevex.app89845.activity.live

import android.view.View

class StartLiveRetryClickListener(private val activity: StartLiveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.livePanel?.run {
            reset()
            dismiss()
        }
    }
}
