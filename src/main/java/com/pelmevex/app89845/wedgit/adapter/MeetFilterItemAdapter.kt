/*
 * Shows one filter category's options as rounded text chips in a grid. On bind, each option entity
 * is stamped with the category name and desc given to the constructor, so the entity passed to
 * itemClick tells which category it belongs to. A chip whose enable is 1 is drawn with accent text
 * and a stroke, and every other chip gets a grey fill. Tapping a chip that is not enabled makes it
 * the enabled one, clears the rest, redraws them all and reports it.
 */
package com.pelmevex.app89845.wedgit.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelmevex.app89845.R
import com.qianfanyun.base.entity.my.MakeFriendsData
import com.wangjing.utilslibrary.DensityUtil
import com.wangjing.utilslibrary.ViewUtil

class MeetFilterItemAdapter(
    private var context: Context,
    private var name: String?,
    private var desc: String?,
    private var itemClick: (bean: MakeFriendsData.OptionsEntity?) -> Unit
) :
    RecyclerView.Adapter<MeetFilterItemAdapter.ItemHold>() {

    private var options: MutableList<MakeFriendsData.OptionsEntity>? = null
    /**
     * The 20 dp corner radius is converted to pixels once and reused on every bind.
     */
    private var itemRadius = DensityUtil.dp2px(context, 20f)

    override fun getItemCount() = if (options != null) options?.size as Int else  0

    override fun onBindViewHolder(holder: ItemHold, position: Int) {
        val entity = options?.get(position)
        // This writes into the shared entity objects, not into copies, so the caller's list also
        // gains the category fields.
        entity?.apply {
            name=this@MeetFilterItemAdapter.name
        }
        entity?.apply {
            desc=this@MeetFilterItemAdapter.desc
        }
        holder.textView.text = entity?.text
        if (entity?.enable == 1) {
            holder.textView.setTextColor(Color.parseColor("#757BF7"))
            ViewUtil.setStrokeRoundBackground(
                holder.textView,
                Color.parseColor("#1a757BF7"),
                itemRadius,
                Color.parseColor("#757BF7"),
                DensityUtil.dp2px(context, 0.5f)
            )
        } else {
            holder.textView.setTextColor(Color.parseColor("#222222"))
            ViewUtil.setRoundBackground(
                holder.textView,
                Color.parseColor("#F2F2F2"),
                itemRadius
            )
        }

        // Tapping an already enabled chip does nothing. Example: with A enabled, tapping B sets B
        // to 1, A to 0, then calls itemClick(B).
        holder.textView.setOnClickListener {
            if (entity?.enable == 1)
                return@setOnClickListener
            // The tapped entity is enabled here, because selectItem only clears the other entries.
            entity?.enable=1
            selectItem(position)
            itemClick(entity)
        }
    }

    /**
     * Sets enable to 0 on every entry except currentIndex. currentIndex itself is left as it is.
     */
    fun selectItem(currentIndex:Int){
        val size = options?.size?:0
        for (index in 0 until size) {
            if(index!=currentIndex){
                val entity = options?.get(index)
                entity?.enable=0
            }
        }
        // Every chip is rebound, so the previously enabled one loses its stroke style.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_meetfilter, parent, false)
        return ItemHold(view)
    }

    fun setData(listOptions: MutableList<MakeFriendsData.OptionsEntity>?) {
        options = listOptions
        notifyDataSetChanged()
    }

    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView

        init {
            textView = itemView.findViewById(R.id.tv_item_meet_filter)
            // Gives the chip a grey rounded background when it is created. onBindViewHolder then
            // sets the final style for each chip.
            ViewUtil.setRoundBackground(
                textView,
                Color.parseColor("#F2F2F2"),
                DensityUtil.dp2px(context, 20f)
            )
        }
    }
}
