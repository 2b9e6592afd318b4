/*
 * Shows the user's gifts on two pages, received and sent, each a DatingGiftFragment told apart
 * only by its "type" argument. init builds both fragments, pairs them by position with the titles
 * in DatingCharmPagerAdapter, attaches the result through setViewPager, and makes the back control
 * finish the activity.
 */
package com.pelmevex.app89845.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.adapter.DatingCharmPagerAdapter
import com.pelmevex.app89845.databinding.ActivityDatinggiftBinding
import com.pelmevex.app89845.fragment.DatingGiftFragment
import com.qianfanyun.base.base.BaseActivity

class DatingGiftActivity : BaseActivity() {
    private val binding by binding<ActivityDatinggiftBinding>()
    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // Titles and fragments match by index, so "type" 0 sits under the received title and 1
        // under the sent title; unlike the ranking screens, no uid is passed.
        val titles = arrayOf(resources.getString(R.string.me_receive), resources.getString(R.string.me_send))
        val fragments: MutableList<Fragment> = ArrayList()
        val receivedBundle = Bundle()
        receivedBundle.putInt("type", 0)
        val receivedFragment = DatingGiftFragment()
        receivedFragment.arguments = receivedBundle
        fragments.add(receivedFragment)
        val sentBundle = Bundle()
        sentBundle.putInt("type", 1)
        val sentFragment = DatingGiftFragment()
        sentFragment.arguments = sentBundle
        fragments.add(sentFragment)
        binding.e.adapter = DatingCharmPagerAdapter(supportFragmentManager, fragments, titles)
        binding.c.setViewPager(binding.e)
        binding.b.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
