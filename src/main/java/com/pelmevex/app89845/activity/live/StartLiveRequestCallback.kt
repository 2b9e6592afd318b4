/*
 * Handles the reply to StartLiveActivity's live-info request: success data goes to handleLiveInfo,
 * and onAfter restores the screen for another attempt.
 */
package com.pelmevex.app89845.activity.live

import com.pelmevex.app89845.entity.live.LiveEntity
import com.qianfanyun.base.entity.BaseEntity
import network.HttpCallback
import retrofit2.Call

class StartLiveRequestCallback(private val activity: StartLiveActivity) : HttpCallback<BaseEntity<LiveEntity>>() {
    override fun onFail(
        call: Call<BaseEntity<LiveEntity>>?,
        t: Throwable?,
        httpCode: Int
    ) {
    }

    override fun onSuc(response: BaseEntity<LiveEntity>?) {
        activity.handleLiveInfo(response?.data, false)
    }

    override fun onOtherRet(response: BaseEntity<LiveEntity>?, ret: Int) {}

    override fun onAfter() {
        // Hides the progress dialog and re-enables the start and close buttons in both the
        // portrait and landscape layouts, keeping the two in step.
        activity.progressDialog?.dismiss()
        activity.binding.includeStart.btnStartLive.isEnabled = true
        activity.binding.includeStartLandscape.btnStartLive.isEnabled = true
        activity.binding.includeStart.btnCloseLive.isEnabled = true
        activity.binding.includeStartLandscape.btnCloseLive.isEnabled = true
    }
}
