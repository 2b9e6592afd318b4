/*
 * Shows a charm ranking as two swipeable pages, weekly and total, each a DatingCharmFragment that
 * is told by its arguments which list to load. init reads the "uid" extra, builds both fragments
 * with a "type" and that uid, and hands them with matching titles to DatingCharmPagerAdapter. It
 * then attaches that adapter's view through setViewPager and wires the back control to finish.
 */
package com.pelmevex.app89845.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.adapter.DatingCharmPagerAdapter
import com.pelmevex.app89845.databinding.ActivityDatingcharmBinding
import com.pelmevex.app89845.fragment.DatingCharmFragment
import com.qianfanyun.base.base.BaseActivity

class DatingCharmListActivity : BaseActivity() {
    private val binding by binding<ActivityDatingcharmBinding>()
    private var uid = "0"
    override fun setAppTheme() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // A missing intent or missing extra both leave uid as "0", and that string is passed
        // unchanged to both pages.
        uid = intent?.getStringExtra("uid") ?: "0"
        val titles = arrayOf(resources.getString(R.string.week_rank), resources.getString(R.string.total_rank))
        val fragments: MutableList<Fragment> = ArrayList()
        val weekBundle = Bundle()
        weekBundle.putInt("type", 0)
        weekBundle.putString("uid", uid)
        val weekFragment = DatingCharmFragment()
        weekFragment.arguments = weekBundle
        fragments.add(weekFragment)
        val totalBundle = Bundle()
        totalBundle.putInt("type", 1)
        totalBundle.putString("uid", uid)
        val totalFragment = DatingCharmFragment()
        totalFragment.arguments = totalBundle
        fragments.add(totalFragment)
        binding.d.adapter = DatingCharmPagerAdapter(supportFragmentManager, fragments, titles)
        binding.c.setViewPager(binding.d)
        binding.b.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
