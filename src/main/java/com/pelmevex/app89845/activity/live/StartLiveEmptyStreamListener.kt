/*
 * Implements StreamingStateCallback with both handlers left empty, for callers that must pass a
 * callback but ignore these events.
 */
package com.pelmevex.app89845.activity.live

import livecallback.StreamingStateCallback

class StartLiveEmptyStreamListener : StreamingStateCallback {
    override fun onRecordAudioFailedHandled(code: Int) {
        return
    }

    override fun onRestartStreamingHandled(code: Int) {
    }
}
