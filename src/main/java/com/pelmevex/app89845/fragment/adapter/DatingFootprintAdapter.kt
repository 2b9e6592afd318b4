/*
 * Feeds a RecyclerView with meet records followed by one footer row whose look is driven by an
 * integer paging state. The owner calls setData with the list, addData to append pages, and
 * updateFooterState as loading progresses. Footer taps are not handled here; they post the state
 * code as an empty message to the Handler passed in. Each record row shows the record's user
 * profile, opens DatingHomeActivity on tap, and on the greeting button checks login, fetches a
 * greeting list through DatingHiUtil and shows it in a HiDialog.
 */
package com.pelmevex.app89845.fragment.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.pelmevex.app89845.R
import com.pelmevex.app89845.activity.DatingHomeActivity
import com.pelmevex.app89845.entity.MeetRecordListEntity
import com.pelmevex.app89845.entity.home.DatingHomeHeaderEntity
import com.pelmevex.app89845.entity.pai.PaiHiEntity
import com.pelmevex.app89845.util.DatingHiUtil
import com.pelmevex.app89845.util.LoginGuardUtil
import com.pelmevex.app89845.wedgit.dialog.HiDialog
import com.wangjing.utilslibrary.ClickUtil
import com.wangjing.utilslibrary.DensityUtil
import com.wangjing.utilslibrary.ViewUtil
import imageloader.ImageLoader
import imageloader.ImageOptions
import id.UserManager
import java.util.regex.Pattern

class DatingFootprintAdapter(
    context: Context,
    var displayType: Int,
    private val mHandler: Handler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for record rows; the footer type is the only other one, and onCreateViewHolder
     * falls back to record rows for any other value.
     */
    var itemType = 0
    val footerType = 1
    /**
     * Paging state shown by the footer: 1103 loading, 1104 load more, 1105 no more, 1106 failed.
     * It starts in the load-more state.
     */
    private var footerState = 1104
    var mContext: Context = context
    private val inflater: LayoutInflater
    /**
     * Null until setData runs. It holds the caller's list itself, so addData also grows the list
     * the caller passed in.
     */
    private var records: MutableList<MeetRecordListEntity>? = null
    /**
     * 15 dp converted to pixels; every setRoundBackground call in this adapter passes it as the
     * last argument.
     */
    private var spacingPx: Int = 0

    init {
        inflater = LayoutInflater.from(mContext)
        val spacing = 15f
        spacingPx = DensityUtil.dp2px(mContext, spacing)
    }

    /**
     * Appends a page of records. The list only grows after setData has supplied a non-null one.
     */
    fun addData(data: List<MeetRecordListEntity>) {
        // 插入
        val index = if (records == null) 0 else records!!.size
        if (records != null) records!!.addAll(data)
        notifyItemRangeInserted(index, data.size)
    }

    /**
     * A null or empty list gives 0, so no footer is shown by itself. Otherwise one extra row is
     * counted for the footer, so 10 records give 11.
     */
    override fun getItemCount(): Int {
        return if (records == null) {
            0
        } else if (records!!.size == 0) {
            0
        } else {
            // 列表项加底部栏
            records!!.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer. Every earlier position maps to a record by the
        // same index.
        return if (position + 1 == itemCount) {
            footerType
        } else itemType
    }

    /**
     * Each known state sets all four footer views, so exactly one of them is visible. A value
     * outside 1103 to 1106 leaves the recycled view as it was.
     */
    fun bindFooter(viewHolder: FooterHolder) {
        when (footerState) {
            // 加载中
            1103 -> {
                viewHolder.progressBar.visibility = View.VISIBLE
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.retryText.visibility = View.GONE
            }
            // 加载更多
            1104 -> {
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.loadMoreText.visibility = View.VISIBLE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.retryText.visibility = View.GONE
                // The message code equals the state code, so the Handler can tell a load-more
                // request from a retry. A new listener is attached on every bind.
                viewHolder.loadMoreText.setOnClickListener {
                    mHandler.sendEmptyMessage(
                        1104
                    )
                }
            }
            // 没有更多
            1105 -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.VISIBLE
                viewHolder.retryText.visibility = View.GONE
            }
            // 加载失败
            1106 -> {
                viewHolder.loadMoreText.visibility = View.GONE
                viewHolder.progressBar.visibility = View.GONE
                viewHolder.noMoreText.visibility = View.GONE
                viewHolder.retryText.visibility = View.VISIBLE
                // Only the load-more and failed states accept taps. The loading and no-more views
                // have no listener set here.
                viewHolder.retryText.setOnClickListener {
                    mHandler.sendEmptyMessage(
                        1106
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            holder.apply {
                // Positions reaching this branch are below records.size, since the footer takes
                // the last position.
                val bean = if (records != null) {
                    records!![position]
                } else null
                // 适配
                if (displayType == 1) {
                    descText.visibility = View.VISIBLE
                } else {
                    descText.visibility = View.GONE
                }
                // Any exception while binding is printed and swallowed, so the row keeps whatever
                // was set before the failure.
                try {
                    // When the record has no user data, none of the profile views, the greeting
                    // button or the row click are bound in this call.
                    bean?.user?.data?.let {
                        ImageLoader.loadImage(
                            avatar,
                            it.avatar ?: "", ImageOptions.Companion.newBuilder()
                                .placeholder(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar).build()
                        )
                        nameText.text = it.username
                        // is_vip must be exactly 1. Null or any other value hides the badge.
                        if (it.is_vip != null && it.is_vip == 1) {
                            vipIcon.visibility = View.VISIBLE
                        } else {
                            vipIcon.visibility = View.GONE
                        }
                        //1男  其他女
                        when (it.gender) {
                            1 -> {
                                // 男  蓝色
                                com.wangjing.utilslibrary.ViewUtil.setRoundBackground(
                                    ageLayout,
                                    Color.parseColor("#3BC9FF"),
                                    spacingPx
                                )
                                sexIcon.setImageResource(R.mipmap.icon_boy)
                            }
                            else -> {
                                // 女  浅红
                                com.wangjing.utilslibrary.ViewUtil.setRoundBackground(
                                    ageLayout,
                                    Color.parseColor("#FF6596"),
                                    spacingPx
                                )
                                sexIcon.setImageResource(R.mipmap.icon_gril)
                            }
                        }
                        ageText.text = it.age
                        // Height and education are hidden when null or empty, so only filled
                        // fields take up space.
                        if (TextUtils.isEmpty(it.height)) {
                            heightText.visibility = View.GONE
                        } else {
                            heightText.visibility = View.VISIBLE
                            heightText.text = it.height
                        }
                        if (TextUtils.isEmpty(it.education)) {
                            educationText.visibility = View.GONE
                        } else {
                            educationText.visibility = View.VISIBLE
                            educationText.text = it.education
                        }
                        optionText.text = mContext.getString(R.string.sayhi)
                        closeIcon.setOnClickListener {
                            // do nothing
                        }
                        // A tap is ignored when ClickUtil.isFastClick returns true. A logged-out
                        // user is sent to LoginGuardUtil.toLogin instead of loading greetings.
                        optionText.setOnClickListener { _ ->
                            if (ClickUtil.isFastClick())
                                return@setOnClickListener
                            if (!UserManager.getInstance().isLogin()) {
                                LoginGuardUtil.toLogin()
                                return@setOnClickListener
                            }
                            getHiData(it)
                        }
                        itemView.setOnClickListener { _ ->
                            if (ClickUtil.isFastClick())
                                return@setOnClickListener
                            val intent = Intent(mContext, DatingHomeActivity::class.java)
                            // The id goes in as a string through a template, so a null user_id is
                            // sent as the text "null".
                            intent.putExtra("user_id", "${it.user_id}")
                            mContext.startActivity(intent)
                        }
                    }
                    // Joins the two descriptions with " · ", which is three characters. For
                    // "Visited 3 times" and "2 hours ago" this gives "Visited 3 times · 2 hours
                    // ago".
                    val desc =
                        bean?.times_desc.toString() + " · " + bean?.last_access_desc

                    val style = SpannableStringBuilder(desc)
                    val colorSpan1 = ForegroundColorSpan(Color.parseColor("#757BF7"))
                    val ptn = Pattern.compile("[0-9]+")
                    // A null times_desc is matched as its "null" text, the same as shown in desc.
                    val matcher = ptn.matcher(bean?.times_desc.toString())
                    // 如果字符串中存在
                    if (matcher.find()) {
                        // 设置该数字的样式
                        style.setSpan(
                            colorSpan1,
                            matcher.start(),
                            matcher.start() + matcher.group().length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    // The grey span starts after times_desc and the three-character separator, so
                    // it covers only last_access_desc. In the example it runs from 15 + 3 = 18 to
                    // the end, 29.
                    val colorSpan2 = ForegroundColorSpan(Color.parseColor("#999999"))
                    style.setSpan(
                        colorSpan2,
                        (bean?.times_desc?.length ?: 0) + 3,
                        desc.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    descText.text = style
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else bindFooter(holder as FooterHolder)
    }

    /**
     * Unknown view types fall back to the record layout instead of failing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> ItemHolder(
                inflater.inflate(
                    R.layout.item_dating_footprint,
                    parent, false
                )
            )
            footerType -> FooterHolder(
                inflater.inflate(
                    R.layout.item_footer,
                    parent, false
                )
            )
            else -> ItemHolder(
                inflater.inflate(
                    R.layout.item_dating_footprint,
                    parent, false
                )
            )
        }
    }

    /**
     * Fetches greetings for the user, with 0 as the id when user_id is null. The dialog opens only
     * when the callback code is 0 and the list is non-empty. With code 0 and no items, data.text
     * is shown as a toast, reading "null" when absent. Any other code does nothing.
     */
    fun getHiData(bean: DatingHomeHeaderEntity) {
        DatingHiUtil.loadHiList(bean.user_id?.toInt() ?: 0) { data, code ->
            if (code == 0) {
                if (data?.data != null && data != null && (data.data?.size ?: 0) > 0) {
                    // The second argument is a fixed label string passed to the dialog.
                    val hiDialog = HiDialog(mContext, "DatingFootprintActivity")
                    hiDialog.showDialog(
                        bean.user_id?.toInt() ?: 0, data.data as MutableList<PaiHiEntity.PaiHiData>,
                        bean.avatar, bean.username, bean.is_vip == 1
                    )
                } else {
                    Toast.makeText(mContext, "" + data?.text, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row. Passing null or an empty list removes the
     * footer too.
     */
    fun setData(list: MutableList<MeetRecordListEntity>?) {
        records = list
        notifyDataSetChanged()
    }

    /**
     * Stores the state and rebinds the last row, which is the footer when records exist. With no
     * records itemCount is 0, so position -1 is passed; the stored state is used once rows appear.
     */
    fun updateFooterState(type: Int) {
        footerState = type
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Inner so its init can read spacingPx from the adapter.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var closeIcon: ImageView
        var optionText: TextView
        var avatar: ImageView
        var nameText: TextView
        var vipIcon: ImageView
        var ageLayout: LinearLayout
        var sexIcon: ImageView
        var ageText: TextView
        var heightText: TextView
        var educationText: TextView
        var descText: TextView

        init {
            closeIcon = itemView.findViewById(R.id.iv_close_dating_footprint)
            optionText = itemView.findViewById(R.id.tv_option_dating_footprint)
            avatar = itemView.findViewById(R.id.avatar_item_dating_footprint)
            nameText = itemView.findViewById(R.id.name_item_dating_footprint)
            vipIcon = itemView.findViewById(R.id.vip_item_dating_footprint)
            ageLayout = itemView.findViewById(R.id.ll_age_dating_footprint)
            sexIcon = itemView.findViewById(R.id.iv_sex_dating_footprint)
            ageText = itemView.findViewById(R.id.age_item_dating_footprint)
            heightText = itemView.findViewById(R.id.height_item_dating_footprint)
            educationText = itemView.findViewById(R.id.education_item_dating_footprint)
            descText = itemView.findViewById(R.id.num_item_dating_footprint)

            // The height and education backgrounds are fixed colours, so they are set once when
            // the holder is created rather than on every bind.
            com.wangjing.utilslibrary.ViewUtil.setRoundBackground(
                heightText,
                Color.parseColor("#7C92FC"), spacingPx
            )
            com.wangjing.utilslibrary.ViewUtil.setRoundBackground(
                educationText,
                Color.parseColor("#469BFC"), spacingPx
            )
        }
    }

    /**
     * Holds the footer views that bindFooter switches between. footerLayout is looked up but not
     * used by this adapter.
     */
    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar
        var noMoreText: TextView
        var retryText: TextView
        var loadMoreText: TextView
        var footerLayout: LinearLayout

        init {
            progressBar = itemView.findViewById(R.id.pro_footer)
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore)
            retryText = itemView.findViewById(R.id.tv_footer_again)
            loadMoreText = itemView.findViewById(R.id.tv_footer_loadmore)
            footerLayout = itemView.findViewById(R.id.ll_footer)
        }
    }
}
