/*
 * Shows a popularity ranking with weekly and total pages, plus a header that is filled from a
 * UserSend the pages report through a callback. init reads the "uid" extra, styles the tabs, and
 * builds two DatingGiftPopularityFragment instances with "type" 0 and 1 and that uid. It registers
 * setCon on each so either page can push its data into the header. The back control finishes; the
 * other control sends logged-out users to LoginActivity and otherwise closes the screen.
 */
package com.pelmevex.app89845.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.adapter.DatingCharmPagerAdapter
import com.pelmevex.app89845.databinding.ActivityDatinggiftpopuBinding
import com.pelmevex.app89845.entity.UserSend
import com.pelmevex.app89845.fragment.DatingGiftPopularityFragment
import com.qianfanyun.base.base.BaseActivity
import image.ImageOptions
import image.ImageLoader
import id.UserManager

class DatingGiftPopularityActivity : BaseActivity() {
    private val binding by binding<ActivityDatinggiftpopuBinding>()
    private var uid = "0"
    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        uid = intent?.getStringExtra("uid") ?: "0"
        binding.g.text = resources.getString(R.string.popularity_list)
        binding.f.setTextBold(1)
        binding.f.setTextsize(16f)
        binding.f.setTextUnselectSize(16)
        val titles = arrayOf(resources.getString(R.string.week_rank), resources.getString(R.string.total_rank))
        val fragments: MutableList<Fragment> = ArrayList()
        val weekBundle = Bundle()
        weekBundle.putInt("type", 0)
        weekBundle.putString("uid", uid)
        val weekFragment = DatingGiftPopularityFragment()
        weekFragment.arguments = weekBundle
        // Both pages share this callback, so the header shows whatever the most recently reporting
        // page sent.
        weekFragment.setCon {
            setCon(it)
        }
        fragments.add(weekFragment)
        val totalBundle = Bundle()
        totalBundle.putInt("type", 1)
        totalBundle.putString("uid", uid)
        val totalFragment = DatingGiftPopularityFragment()
        totalFragment.arguments = totalBundle
        totalFragment.setCon {
            setCon(it)
        }
        fragments.add(totalFragment)
        binding.j.adapter = DatingCharmPagerAdapter(supportFragmentManager, fragments, titles)
        binding.f.setViewPager(binding.j)
        binding.c.setOnClickListener { onBackClick(it) }
        binding.b.setOnClickListener { onLoginClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLoginClick(view: View) {
        // 检查登录状态，未登录则跳转登录页
        if (!UserManager.getInstance().isLogin()) {
            // Unlike the logged-in branch, this does not finish, so the ranking screen stays on
            // the back stack.
            startActivity(Intent(mContext, LoginActivity::class.java))
        } else {
            finish()
        }
    }

    /**
     * A null UserSend or null rank shows "0". The avatar loads with the default-avatar image as
     * both placeholder and error image, and the name is set to whatever username holds, null
     * included.
     */
    fun setCon(it: UserSend?) {
        binding.i.setText(it?.rank ?: "0")
        ImageLoader.instance.loadImage(
            binding.d,
            it?.avatar ?: "",
            ImageOptions.Companion.builder().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar).build()
        )
        binding.h.setText(it?.username)
    }
}
