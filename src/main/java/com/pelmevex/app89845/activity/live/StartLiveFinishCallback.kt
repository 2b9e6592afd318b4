/*
 * Handles the reply to the request that ends a live session; when keepOpen is true, every outcome
 * is ignored. Otherwise success stops streaming and music and opens LiveFinishActivity with a
 * session summary, and any other result code just stops streaming and closes the screen.
 */
package com.pelmevex.app89845.activity.live

import android.content.Intent
import android.os.Bundle
import com.pelmevex.app89845.entity.live.LiveEntity
import com.qianfanyun.base.entity.BaseEntity
import liveutil.LiveMusicPlayer
import liveutil.StreamingHelper
import network.HttpCallback
import retrofit2.Call

class StartLiveFinishCallback(
    private val keepOpen: Boolean,
    private val activity: StartLiveActivity
) : HttpCallback<BaseEntity<LiveEntity>>() {
    /**
     * A failed request does nothing here, so streaming keeps running and the activity stays open.
     */
    override fun onFail(
        call: Call<BaseEntity<LiveEntity>>?,
        t: Throwable?,
        httpCode: Int
    ) {
    }

    override fun onSuc(response: BaseEntity<LiveEntity>?) {
        if (!keepOpen) {
            try {
                activity.isLiveFinished = true
                StreamingHelper.stopStreaming()
                if (LiveMusicPlayer.isPlaying()) {
                    LiveMusicPlayer.stop()
                }
                // The summary comes from the activity: the avatar from liveBean, the duration, and
                // the hot and view counts as currently shown on screen, with 观看 stripped from the
                // view-count text.
                val bundle = Bundle()
                bundle.putString("avatar", activity.liveBean?.data?.user?.avatar)
                bundle.putString("duration", activity.liveDuration)
                bundle.putString("hot", activity.binding.liveInfoLayout.hotLayout.tvHotNum.text.toString())
                bundle.putString("look", activity.binding.liveInfoLayout.tvLookNum.text.toString().replace("观看", ""))
                // The gift count falls back to "0" when the response or its data is missing.
                val giftNum = response?.data?.gift_num ?: "0"
                bundle.putString("gift", giftNum)
                val liveNum = response?.data?.live_num
                bundle.putString("num", liveNum.toString() + "")
                val intent = Intent(activity, LiveFinishActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                activity.finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onOtherRet(response: BaseEntity<LiveEntity>?, ret: Int) {
        if (!keepOpen) {
            StreamingHelper.stopStreaming()
            activity.finish()
        }
    }

    override fun onAfter() {
    }
}
