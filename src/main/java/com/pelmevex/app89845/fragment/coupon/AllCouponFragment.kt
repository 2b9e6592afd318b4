/*
 * Shows a paged coupon list for one tab, with a horizontal filter menu, pull-to-refresh, paging on
 * scroll and a multi-select delete mode. Every loadCoupons request sends the shared tabType,
 * filterType and page. Refresh and a filter change reset page to 1, paging raises it, and the
 * success handler replaces the list on page 1 and appends to it otherwise. Manage opens the delete
 * bar and disables the menu. The list adapter's selection callback and select-all keep
 * isAllSelected and the delete button in step, and a successful delete leaves edit mode and calls
 * the tab-count callback. init must run first, because both adapters are lateinit.
 */
package com.pelmevex.app89845.fragment.coupon

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.coupon.CouponHistoryActivity
import com.pelmevex.app89845.databinding.FragmentCouponBinding
import com.pelmevex.app89845.fragment.adapter.CouponListAdapter
import com.pelmevex.app89845.fragment.adapter.CouponMenuAdapter
import com.qianfanyun.base.BaseFragment
import com.qianfanyun.base.base.FragmentBindingDelegate
import com.qianfanyun.base.entity.BaseEntity
import com.qianfanyun.base.entity.CouponBean
import com.qianfanyun.base.entity.CouponEntity
import com.qianfanyun.base.entity.CouponOrderBean
import com.wangjing.utilslibrary.ClickUtil

import retrofit2.Call

import api.CouponService
import callback.HttpCallback
import network.RetrofitManager

/**
 * Description: 所有优惠券
 */
class AllCouponFragment : BaseFragment() {
    private val bindingDelegate = FragmentBindingDelegate { FragmentCouponBinding.bind(viewRoot) }
    private val binding by bindingDelegate
    lateinit var menuAdapter: CouponMenuAdapter
    lateinit var bodyAdapter: CouponListAdapter
    /**
     * Tracks whether every coupon is selected; select-all and the adapter's selection callback
     * flip it.
     */
    private var isAllSelected = false
    /**
     * Set at the start of loadCoupons and cleared in onAfter; only the scroll listener checks it.
     */
    private var isLoading = false
    /**
     * Set from the size of the last page received, and only gates paging on scroll.
     */
    private var hasMore = true
    /**
     * Page numbers start at 1; page 1 replaces the list and any later page appends to it.
     */
    private var page = 1
    private var tabType = 0
    /**
     * Holds the type of the last menu item picked, with a null type stored as 0.
     */
    private var filterType = 0
    /**
     * Optional; it is invoked only after a successful delete.
     */
    private var onUpdateTabNum: (() -> Unit)? = null
    override fun getLayoutId(): Int = R.layout.fragment_coupon
    override fun init() {
        // Missing arguments or a missing "type" key give tab 0.
        tabType = arguments?.getInt("type", 0) ?: 0
        binding.refreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        val menuLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.menuList.layoutManager = menuLayoutManager
        menuAdapter = CouponMenuAdapter(mContext) { orderBean: CouponOrderBean ->
            // An empty list under a filter still lets another filter (全部) be picked.
            if (bodyAdapter.itemCount <= 1 && filterType == 0) {
                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show()
            } else {
                // The page is reset before the new filter is stored, so the filtered list is
                // loaded fresh from page 1.
                page = 1
                filterType = orderBean.type ?: 0
                loadCoupons()
            }
        }
        binding.menuList.adapter = menuAdapter
        val bodyLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.couponList.layoutManager = bodyLayoutManager
        bodyAdapter = CouponListAdapter(mContext, { itemSelectSize: Int ->
            if (itemSelectSize > 0) {//具有选中优惠券
                // The adapter count is taken as the coupons plus one. With 4 coupons the count is
                // 5, so selecting 4 gives 4+1 == 5 and shows the all-selected icon.
                if ((itemSelectSize + 1) == bodyAdapter.itemCount) {//全部选中
                    isAllSelected = true
                    binding.selectAllIcon.setImageResource(R.mipmap.select_vip_card)
                } else {
                    isAllSelected = false
                    binding.selectAllIcon.setImageResource(R.mipmap.icon_checkbox_unselect)
                }
                binding.deleteButton.isEnabled = true
                binding.deleteButton.text = "${getString(R.string.forum_delete)}($itemSelectSize)"
            } else {
                isAllSelected = false
                updateDeleteButton(false, 0)
            }
        }
        ) {
            // This is the adapter's own load trigger. The page advances only when coupons exist;
            // with a count of 1 the same page is requested again.
            if (bodyAdapter.itemCount > 1) {
                page += 1
            }
            loadCoupons()
        }
        binding.couponList.adapter = bodyAdapter
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadCoupons()
        }

        binding.couponList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastVisibleItem = bodyLayoutManager.findLastCompletelyVisibleItemPosition()
                val totalItemCount = bodyAdapter.itemCount
                //判断是否滚动到底部
                if (lastVisibleItem + 1 == totalItemCount && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) { //最后一个可见的ITEM,屏幕上总的item数量
                    // Paging also needs hasMore and no visible loading view, and it sets footer
                    // state 1103 before the request is sent.
                    if (hasMore) {
                        if (!mLoadingView.isShowing()) {
                            //加载更多功能的代码
                            bodyAdapter.setFooterState(1103)
                            page += 1
                            loadCoupons()
                        }
                    }
                }
            }
        })
        binding.historyView.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(mContext, CouponHistoryActivity::class.java))//历史
        }
        binding.manageView.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            if (bodyAdapter.itemCount <= 1) {
                Toast.makeText(mContext, "暂无数据可操作", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The bar is opened only when hidden, but the menu is disabled on every tap so the
            // filter can't change the list during editing.
            if (binding.deleteBar.visibility == View.GONE) {
                binding.deleteBar.visibility = View.VISIBLE//删除
                bodyAdapter.setEditMode(true)
            }
            menuAdapter.setMenuEnabled(false)
        }
        binding.selectAllView.setOnClickListener {
            // Select-all toggles: a second tap clears every selection and disables the delete
            // button.
            if (isAllSelected) {
                isAllSelected = false
                updateDeleteButton(false, 0)
            } else {
                isAllSelected = true
                updateDeleteButton(true, bodyAdapter.itemCount)
            }
            bodyAdapter.setAllSelected(isAllSelected)
        }
        binding.cancelView.setOnClickListener {
            // Cancel undoes everything manage and selection set up: button, flag, bar, edit mode,
            // selections and the menu.
            updateDeleteButton(false, 0)
            isAllSelected = false
            binding.deleteBar.visibility = View.GONE//删除
            bodyAdapter.setEditMode(false)
            bodyAdapter.setAllSelected(false)
            menuAdapter.setMenuEnabled(true)
        }
        binding.deleteButton.setOnClickListener {//点击删除
            if (ClickUtil.isFastClick()) return@setOnClickListener
            deleteCoupons()
        }
        mLoadingView.showLoading(false)
        loadCoupons()
    }

    /**
     * 删除
     */
    fun deleteCoupons() {
        // The selected ids come from the adapter. On failure or another return code nothing
        // happens, and edit mode stays open.
        val ids = bodyAdapter.getSelectedIds()
        RetrofitManager.getInstance().create(CouponService::class.java).deleteCoupons(ids)
            .enqueue(object : HttpCallback<BaseEntity<String>>() {
                override fun onAfter() {}
                override fun onFail(call: Call<BaseEntity<String>>?, t: Throwable?, httpCode: Int) {}
                override fun onOtherRet(baseEntity: BaseEntity<String>?, ret: Int) {}
                override fun onSuc(baseEntity: BaseEntity<String>?) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show()
                    bodyAdapter.removeSelected()
                    updateDeleteButton(false, 0)
                    // If the delete empties the list, the footer is set to 1105; the bar is hidden
                    // below in either case.
                    if (bodyAdapter.itemCount <= 1) {//说明没有数据
                        binding.deleteBar.visibility = View.GONE
                        bodyAdapter.setFooterState(1105)
                    }
                    isAllSelected = false
                    binding.deleteBar.visibility = View.GONE//删除
                    bodyAdapter.setEditMode(false)
                    menuAdapter.setMenuEnabled(true)
                    // Called last, and only if setUpdateTabNum was called.
                    onUpdateTabNum?.let { it() }
                }
            })

    }

    /**
     * 根据　canDelete 更新删除按钮
     */
    fun updateDeleteButton(canDelete: Boolean, size: Int) {
        // When enabled, the label is the forum_delete string followed by the size in parentheses,
        // so size 3 gives "<label>(3)".
        if (canDelete) {
            binding.selectAllIcon.setImageResource(R.mipmap.select_vip_card)
            binding.deleteButton.isEnabled = true
            binding.deleteButton.text = "${getString(R.string.forum_delete)}(${size})"
        } else {
            binding.selectAllIcon.setImageResource(R.mipmap.icon_checkbox_unselect)
            binding.deleteButton.isEnabled = false
            binding.deleteButton.text = getString(R.string.forum_delete)
        }
    }

    /**
     * 获取代金券列表
     */
    fun loadCoupons() {
        // Raised before the request is queued; onAfter clears it and also stops the refresh
        // spinner.
        isLoading = true
        RetrofitManager.getInstance().create(CouponService::class.java)
            .getCouponList(tabType, filterType, page)
            .enqueue(object : HttpCallback<BaseEntity<CouponEntity>>() {
                override fun onAfter() {
                    binding.refreshLayout.isRefreshing = false
                    isLoading = false
                }

                override fun onFail(
                    call: Call<BaseEntity<CouponEntity>>?,
                    t: Throwable?,
                    httpCode: Int
                ) {
                    showError(httpCode)
                }

                override fun onOtherRet(baseEntity: BaseEntity<CouponEntity>?, ret: Int) {
                    showError(ret)
                }

                override fun onSuc(baseEntity: BaseEntity<CouponEntity>?) {
                    // The first successful load dismisses the loading view that init shows.
                    if (this@AllCouponFragment.mLoadingView?.isLoadingShowing() == true) {
                        this@AllCouponFragment.mLoadingView.dismissLoadingView()
                    }
                    baseEntity?.let {
                        it.data?.let {
                            // The filter menu is replaced only when the response carries an order
                            // list.
                            if (it.order != null)
                                menuAdapter.setData(it.order!!)
                        }
                    }
                    val couponList: MutableList<CouponBean>? = baseEntity?.data?.list
                    // An empty or null first page sets footer 1105 and stops paging.
                    if (page == 1) {
                        bodyAdapter.setData(couponList)
                        if (couponList == null || couponList.isEmpty()) {
                            bodyAdapter.setFooterState(1105)
                            hasMore = false
                        }
                    } else {
                        bodyAdapter.addData(couponList)
                    }
                    couponList?.let {
                        // A page of more than 6 items keeps paging with footer 1104: 10 items
                        // continue, while 5 set footer 1105 and stop. A null list skips this, so
                        // hasMore keeps its old value.
                        if (it.size > 6) {
                            bodyAdapter.setFooterState(1104)
                            hasMore = true
                        } else {
                            bodyAdapter.setFooterState(1105)
                            hasMore = false
                        }

                    }
                }
            })
    }

    fun setUpdateTabNum(updateTabNum: () -> Unit) {
        // Stored for deleteCoupons to call after a successful delete.
        this.onUpdateTabNum = updateTabNum//更新优惠券数量
    }

    fun showError(code: Int) {
        // The failed view receives either the HTTP code from onFail or the return code from
        // onOtherRet.
        this.mLoadingView.showFailed(false, code)
        // Tapping the failure view shows the spinner again and retries the same page and filter.
        this.mLoadingView.setOnFailedClickListener {
            this.mLoadingView.showLoading(false)
            loadCoupons()
        }
    }
}
