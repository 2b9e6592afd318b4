/*
 * A one-row block for a vlayout list that shows the announcement entity given at construction: its
 * icon, its text and, when the entity asks for it, a close button. Tapping close stores the
 * "show_meet_notice" preference as false and posts "close_meet_notice" on the application bus.
 */
package com.pelmevex.app89845.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.pelmevex.app89845.MyApplication
import com.pelmevex.app89845.R
import com.pelmevex.app89845.entity.home.DatingAnnouncementEntity
import com.qianfanyun.base.module.base.QfModuleAdapter

import image.ImageLoader
import image.ImageOptions

import preference.PreferenceHelper

class JiaoyouFragmentNoticeAdapter(
    mContext: Context,
    private val announcementEntity: DatingAnnouncementEntity,
) : QfModuleAdapter<DatingAnnouncementEntity, JiaoyouFragmentNoticeAdapter.ItemHold>() {
    /**
     * Built once from the constructor context and reused for every view holder that
     * onCreateViewHolder makes.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, whatever the entity holds, so bindData never uses
        // position.
        return 1
    }

    override fun getModuleData(): DatingAnnouncementEntity {
        return announcementEntity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold {
        return ItemHold(inflater.inflate(R.layout.item_jiaoyou_notice, parent, false))
    }

    override fun bindData(holder: ItemHold, position: Int, offsetTotal: Int) {
        ImageLoader.loadImage(
            holder.icon,
            announcementEntity.icon ?: "",
            ImageOptions.placeholder(R.mipmap.ic_tip).error(R.mipmap.ic_tip).noAnimation().build()
        )
        holder.content.text = announcementEntity.content
        // Only a show_close value of 1 shows the button; any other value hides it and sets no
        // listener.
        if (announcementEntity.show_close == 1) {
            holder.close.visibility = View.VISIBLE
            holder.close.setOnClickListener {
                // The handler does not change any visibility itself; it only records the
                // preference and posts the string event.
                PreferenceHelper.getInstance().putBoolean("show_meet_notice", false)
                MyApplication.getBus().post("close_meet_notice")
            }
        } else {
            holder.close.visibility = View.GONE
        }
    }

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.iv_tip_jiaoyou)
        var content: TextView = itemView.findViewById(R.id.tv_tip_jiaoyou)
        var close: ImageView = itemView.findViewById(R.id.iv_close_tip_jiaoyou)
    }
}
