/*
 * Shows the streamer's summary after a live broadcast ends. init sizes a top spacer to the status
 * bar height. It then fills the avatar, duration, stream count, hot, viewer and gift values from
 * string extras of the launching intent. Both back controls route through onClick to finish.
 */
package com.pelmevex.app89845.activity.live

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.pelmevex.app89845.R
import com.pelmevex.app89845.databinding.ActivityLivefinishBinding
import com.pelmevex.app89845.databinding.LayoutTopsapceStartliveProcessingBinding
import com.qianfanyun.base.base.BaseActivity
import com.qianfanyun.base.util.AvatarLoader
import com.qianfanyun.base.util.ScreenUtil

/**
 * 直播结束页面
 */
class LiveFinishActivity : BaseActivity(), View.OnClickListener {

    // Inflating the binding also installs it as the content view
    private val binding: ActivityLivefinishBinding by lazy {
        ActivityLivefinishBinding.inflate(layoutInflater).also {
            initExtraViews()
            setContentView(it.root)
        }
    }

    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun init(savedInstanceState: Bundle?) {
        val topSpaceBinding = LayoutTopsapceStartliveProcessingBinding.bind(binding.root)
        val topParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val statusHeight = ScreenUtil.getStatusBarHeight(this)
        topParams.height = statusHeight
        topSpaceBinding.topSpace.layoutParams = topParams

        // Each extra is optional, and a missing text extra leaves its view empty. An exception at
        // any step skips the rest of this block, including registering the click listeners, and is
        // only printed.
        try {

            val bundle = intent.extras
            val avatarUrl = bundle?.getString("avatar")
            AvatarLoader.loadAvatar(binding.ivAvatarLivefinish, Uri.parse(avatarUrl ?: ""),R.mipmap.icon_default_avatar_female)
            binding.tvDurationLivefinish.text = bundle?.getString("duration")
            val liveNum = bundle?.getString("num")
            val builder = SpannableStringBuilder("这是您的第" + liveNum + "次直播")
            // The span covers just the count: 5 skips the prefix 这是您的第, and the end drops the
            // 3-character suffix 次直播. With num "12" the text has 10 characters, so red covers [5,
            // 7). A missing num is concatenated as "null" and highlighted in the same way.
            val start = 5
            val end = builder.toString().length - 3

            val redColor =
                ForegroundColorSpan(Color.parseColor("#F93952"))
            builder.setSpan(redColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvCountLivefinish.text = builder
            binding.tvHotLivefinish.text = bundle?.getString("hot")
            binding.tvLookLivefinish.text = bundle?.getString("look")
            binding.tvGiftLivefinish.text = bundle?.getString("gift")
            binding.ivBackLivefinish.setOnClickListener(this)
            binding.btnBackLivefinish.setOnClickListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back_livefinish, R.id.btn_back_livefinish -> {
                finish()
            }
        }
    }
}
