/*
 * Starts streaming again each time a streaming restart is reported as handled; audio-recording
 * failures are ignored.
 */
package com.pelmevex.app89845.activity.live

import livecallback.StreamingStateCallback
import liveutil.StreamingHelper

class StartLiveRestartListener : StreamingStateCallback {
    override fun onRestartStreamingHandled(code: Int) {
        StreamingHelper.startStreaming()
    }

    override fun onRecordAudioFailedHandled(code: Int) {
    }

}
