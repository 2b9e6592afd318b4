/*
 * Shows coupon history as three swipeable tabs. init builds a list of titles and a list of
 * fragments in matching order, gives both to CouponPagerAdapter on the view pager, and links the
 * tab strip to that pager. The back icon closes the screen.
 */
package com.pelmevex.app89845.activity.coupon

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.adapter.CouponPagerAdapter
import com.pelmevex.app89845.databinding.ActivityCouponHistoryBinding
import com.pelmevex.app89845.fragment.coupon.CouponHistoryFragment
import com.qianfanyun.base.base.BaseActivity

class CouponHistoryActivity : BaseActivity() {


    // Inflating the binding also installs it as the content view
    private val binding: ActivityCouponHistoryBinding by lazy {
        ActivityCouponHistoryBinding.inflate(layoutInflater).also {
            initExtraViews()
            setContentView(it.root)
        }
    }

    override fun setAppTheme() {

    }


    override fun init(savedInstanceState: Bundle?) {
        val titles = mutableListOf<String>()
        titles.add(resources.getString(R.string.already_used))
        titles.add(resources.getString(R.string.already_expired))
        titles.add(resources.getString(R.string.already_deleted))

        // Fragments must stay in the same index order as titles, because the adapter pairs them by
        // position. The constructor arguments 2, 4, 3 follow the tab order, not numeric order, so
        // a new tab needs a title and a fragment added at the same index.
        val fragments = mutableListOf<Fragment>()
        val usedFragment = CouponHistoryFragment(2)
        fragments.add(usedFragment)
        val expiredFragment = CouponHistoryFragment(4)
        fragments.add(expiredFragment)
        val deletedFragment = CouponHistoryFragment(3)
        fragments.add(deletedFragment)
        val adapter = CouponPagerAdapter(supportFragmentManager,fragments,titles)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.ivBack.setOnClickListener {
            finish()
        }
    }
}
