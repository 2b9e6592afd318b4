/*
 * When a delay finishes, sends message 100 to the activity's liveHandler unless the live is
 * already stopped.
 */
package com.pelmevex.app89845.activity.live

import liveutil.DelayCallback

class StartLiveDelayCallback(private val activity: StartLiveActivity) : DelayCallback {
    override fun onComplete() {
        if (!activity.liveStopped) {
            activity.liveHandler.sendEmptyMessage(100)
        }
    }
}
