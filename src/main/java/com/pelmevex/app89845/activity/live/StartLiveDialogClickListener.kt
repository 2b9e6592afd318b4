/*
 * Handles a button of a two-button dialog for StartLiveActivity, either turning off background
 * music or closing the screen, depending on the action string.
 */
package com.pelmevex.app89845.activity.live

import android.view.View
import android.widget.Toast
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog
import liveutil.LiveMusicPlayer
import liveutil.StreamingHelper

class StartLiveDialogClickListener(
    private val dialog: Custom2btnDialog,
    private val action: String,
    private val activity: StartLiveActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (action) {
            "music" -> {
                LiveMusicPlayer.stop()
                // The player is stopped whatever happens, but the activity's music state is
                // cleared only if audio mixing reports it stopped.
                val back = StreamingHelper.stopAudioMixing()
                if (back) {
                    activity.isMusicPlaying = false
                    activity.isMusicStopped = true
                    activity.binding.rlMusic.visibility = View.GONE
                    activity.binding.tvMusicName.visibility = View.GONE
                    activity.musicUrl = null
                    activity.musicName = null
                } else {
                    Toast.makeText(activity.mContext, "关闭音乐失败", Toast.LENGTH_SHORT).show()

                }
            }
            "living" -> {
                activity.finish()
            }
        }
    }
}
