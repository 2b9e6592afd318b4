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
        // Titles map by index to fragments: "receive" is type 0, "send" is type 1.
        val ititulo = arrayOf(resources.getString(R.string.me_receive), resources.getString(R.string.me_send))
        val fragments: MutableList<Fragment> = ArrayList()
        // No "uid" is passed here, unlike the rank screens; the fragments get only "type".
        val bundle = Bundle()
        bundle.putInt("type", 0)
        val dynamicFragment1 = DatingGiftFragment()
        dynamicFragment1.arguments = bundle
        fragments.add(dynamicFragment1)
        val bundle2 = Bundle()
        bundle2.putInt("type", 1)
        val dynamicFragment2 = DatingGiftFragment()
        dynamicFragment2.arguments = bundle2
        fragments.add(dynamicFragment2)
        // Set the adapter first, since binding.c reads pages from binding.e when setViewPager is
        // called.
        binding.e.adapter = DatingCharmPagerAdapter(supportFragmentManager, fragments, ititulo)
        binding.c.setViewPager(binding.e)
        binding.b.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
