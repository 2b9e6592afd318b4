/*
 * Shows a viewer's end-of-broadcast screen for another user's live stream. init copies the
 * username, avatar, viewer count, follow flag and uid from the intent extras into fields, then
 * fills the views. Through ButterKnife, clicks on the five listed views reach onClick, which
 * closes the screen, follows the streamer, opens their profile or opens the live list URL through
 * RouteUtil. onClick and followUser read uid and userName from those fields, so they depend on
 * init having run.
 */
package com.pelmevex.app89845.activity.live

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import butterknife.ButterKnife
import butterknife.OnClick

import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.LoginActivity
import com.pelmevex.app89845.activity.My.PersonHomeActivity
import com.pelmevex.app89845.databinding.ActivityLivelookfinishBinding
import com.pelmevex.app89845.databinding.LayoutTopsapceStartliveProcessingBinding
import com.pelmevex.app89845.util.RouteUtil
import com.qianfanyun.base.base.BaseActivity
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.util.ActionReporter
import com.qianfanyun.base.util.AvatarLoader
import com.qianfanyun.base.util.ScreenUtil

import user.UserManager

import http.HttpCallback

import config.UrlConfig

import api.UserFollowApi

import retrofit2.Call

import net.RetrofitManager

class LiveLookFinishActivity  : BaseActivity(), View.OnClickListener {

    /**
     * These fields are filled once in init from the extras and read later by the click handlers.
     */
    private var userName: String? = null
    private var avatarUrl: String? = null
    private var lookNum: String? = null
    private var isFollow = 0
    private var uid = 0
    // Inflating the binding also installs it as the content view
    private val binding: ActivityLivelookfinishBinding by lazy {
        ActivityLivelookfinishBinding.inflate(layoutInflater).also {
            initExtraViews()
            setContentView(it.root)
        }
    }

    override fun setAppTheme() {
        setStatusBarIconDark(false)
    }

    override fun init(savedInstanceState: Bundle?) {
        val topSpaceBinding = LayoutTopsapceStartliveProcessingBinding.bind(binding.root)
        ButterKnife.bind(this)
        try {
            val bundle = intent.extras
            userName = bundle?.getString("username")
            avatarUrl = bundle?.getString("avatar")
            lookNum = bundle?.getString("looknum")
            isFollow = bundle?.getInt("isfollow", 0)?:0
            // Bundle.getInt returns 0 for a missing key, so uid falls back to -1 only when the
            // intent has no extras at all. isFollow keeps its 0 default the same way, and 0 shows
            // the follow button.
            uid = bundle?.getInt("uid")?:-1

                val topParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val statusHeight = ScreenUtil.getStatusBarHeight(this)
                topParams.height = statusHeight
                topSpaceBinding.topSpace.layoutParams = topParams

            AvatarLoader.loadAvatar(findViewById<ImageView>(R.id.iv_avatar_livelookfinish), Uri.parse(avatarUrl ?: ""),R.mipmap.icon_default_avatar_female)
            binding.tvNameLivelookfinish.text = userName ?: ""
            // A missing viewer count is shown as 1.
            binding.tvNumLivelookfinish.text = (lookNum ?: "1") + "人看过"
            if (isFollow == 0) {
                binding.btnFollowLivelookfinish.visibility = View.VISIBLE
            } else {
                binding.btnFollowLivelookfinish.visibility = View.GONE
            }
            // With no username this reads "null的回放列表", because Kotlin concatenates a null String?
            // as "null".
            binding.btnGoReservetlist.text = userName + "的回放列表"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ButterKnife.bind in init attaches this method to the listed ids. An id added to the when
     * below must also be added to this annotation, or its clicks never arrive here.
     */
    @OnClick(R.id.iv_back_livelookfinish, R.id.btn_follow_livelookfinish, R.id.btn_back_livelookfinish, R.id.btn_user_livelookfinish, R.id.btn_go_reservetlist)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back_livelookfinish -> finish()
            R.id.btn_follow_livelookfinish -> followUser()
            R.id.btn_back_livelookfinish -> {
                // When the isFromLiveList extra is true the screen just closes. Otherwise the live
                // list page is opened by URL first and the screen then closes.
                if (intent != null && intent.hasExtra("isFromLiveList")
                    && intent.getBooleanExtra("isFromLiveList", false)
                ) {
                    finish()
                } else {
                    val route = UrlConfig.getBaseUrl() + "store-view/live/list"
                    RouteUtil.openUrl(mContext, route, false)
                    finish()
                }
            }
            R.id.btn_user_livelookfinish -> {
                val intent = Intent(mContext, PersonHomeActivity::class.java)
                // uid is passed as a String extra, not an Int, so the profile screen must read it
                // with getStringExtra.
                intent.putExtra("uid", "" + uid)
                startActivity(intent)
            }
            R.id.btn_go_reservetlist -> {
                // userName is encoded for the query, and a missing name is sent as an empty value.
                val route =
                    UrlConfig.getBaseUrl() + "store-view/live/list?user_id=" + uid + "&userName=" + Uri.encode(userName ?: "")
                RouteUtil.openUrl(mContext, route, false)
                finish()
            }
        }
    }

    private fun followUser() {
        // Logged-out users are sent to LoginActivity and no request is made, so the follow button
        // stays visible.
        if (UserManager.getInstance().isLogin()) {
            val request = RetrofitManager.getInstance().create(UserFollowApi::class.java)
                .follow("" + uid, 1)
            // Only success has an effect: it shows a toast, hides the follow button and reports
            // action 2. Failures and other ret codes do nothing, which leaves the button visible
            // for another try.
            request?.enqueue(object : HttpCallback<BaseEntity<String>>() {
                override fun onAfter() {}
                override fun onOtherRet(response: BaseEntity<String>?, ret: Int) {}
                override fun onFail(
                    call: Call<BaseEntity<String>>?,
                    t: Throwable?,
                    httpCode: Int
                ) {
                }

                override fun onSuc(response: BaseEntity<String>?) {
                    Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show()
                    binding.btnFollowLivelookfinish.visibility = View.GONE
                    ActionReporter.report(mContext, 2)
                }
            })
        } else {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }

}
