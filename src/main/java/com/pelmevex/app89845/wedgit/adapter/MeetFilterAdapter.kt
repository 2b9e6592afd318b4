/*
 * Shows one row for each filter category in a list of ListOptionsEntity. A row named "habitation"
 * shows a location picker: its text comes from province and city, a tap opens one AddressDialog
 * shared by the adapter, and the relocate area hands its TextView to the listener. Every other row
 * hosts a nested grid backed by a MeetFilterItemAdapter, whose chip clicks are forwarded as
 * onOptionSelected. Rows whose grid has many options get a collapse/expand toggle. setData
 * replaces the list and rebinds everything.
 */
package com.pelmevex.app89845.wedgit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelmevex.app89845.R
import com.pelmevex.app89845.wedgit.dialog.address.AddressDialog
import com.qianfanyun.base.entity.my.MakeFriendsData

/**
 * province and city supply the initial location text. listener receives the address, option and
 * relocate actions from every row.
 */
class MeetFilterAdapter(
    private var context: Context,
    private var province: String,
    private var city: String,
    private var listener: OnFilterActionListener
) :
    RecyclerView.Adapter<MeetFilterAdapter.ItemHold>() {

    /**
     * Stays null until setData; until then getItemCount reports 0 rows.
     */
    private var options: MutableList<MakeFriendsData.ListOptionsEntity>? = null
    private var addressDialog: AddressDialog? = null

    override fun getItemCount(): Int {
        return options?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemHold, position: Int) {
        val optionsEntity = options?.get(position)

        // 身高、收入类选项每行显示3个
        val isPositionGrid = optionsEntity?.name?.contains("height") == true || optionsEntity?.name?.contains("income") == true

        // This if-expression yields the nested adapter for option rows and null for the habitation
        // row. The toggle checks below read its item count.
        val meetFilterItemAdapter: MeetFilterItemAdapter? = if (optionsEntity?.name == "habitation") {  // 居住地
            holder.locationRoot.visibility = View.VISIBLE
            holder.recyclerView.visibility = View.GONE

            // When both parts are equal, the name is shown once. Otherwise the two are joined with
            // no separator.
            if (city == province) {
                holder.locationText.text = province
            } else {
                holder.locationText.text = province + city
            }
            holder.locationLayout.setOnClickListener {
                // The dialog is built on the first click and then reused by this adapter on every
                // later click; each click attaches the selection listener of the holder clicked.
                if (addressDialog == null) {
                    addressDialog = AddressDialog(context, province, city)
                }
                addressDialog?.setOnAddressSelectedListener {
                    val addressStr = it
                    holder.locationText.text = addressStr
                    // Only the row's text and the listener are updated. The province and city
                    // fields are not changed, so a later rebind of this row shows the constructor
                    // values again.
                    listener.onAddressSelected(addressStr)
                }
                addressDialog?.show()
            }
            holder.againLocationLayout.setOnClickListener {
                listener.onLocateAgain(holder.locationText)
            }
            null
        } else {
            holder.locationRoot.visibility = View.GONE
            holder.recyclerView.visibility = View.VISIBLE
            // A new layout manager is set on every bind: 3 columns for names containing "height"
            // or "income", and 4 for the rest.
            holder.recyclerView.layoutManager = if (isPositionGrid) {
                GridLayoutManager(context, 3)
            } else {
                GridLayoutManager(context, 4)
            }
            // A fresh nested adapter is built on every bind, and it is stamped with this row's
            // name and desc.
            MeetFilterItemAdapter(context, optionsEntity?.name, optionsEntity?.desc) {
                listener.onOptionSelected(it)
            }.also {
                holder.recyclerView.adapter = it
                it.setData(optionsEntity?.options)
            }
        }

        // 选项过多时显示收起/展开按钮
        val needHas6 = isPositionGrid
                && meetFilterItemAdapter?.itemCount ?: 0 > 6  //  gridView的元素的个数大于6

        // Elvis binds tighter than '>', so a missing adapter counts as 0 items. Example: an income
        // row with 7 options sets needHas6, while a 4-column row with 7 options gets no toggle.
        val needHas8 = optionsEntity?.name != "want_height"
                && meetFilterItemAdapter?.itemCount ?: 0 > 8  //  元素的个数大于8

        // The habitation row never shows the toggle or the divider.
        if (optionsEntity?.name == "habitation") {
            holder.menuView.visibility = View.GONE
            holder.lineView.visibility = View.GONE
        } else if (needHas6 || needHas8) {
            holder.menuView.visibility = View.VISIBLE
            holder.lineView.visibility = View.GONE
            // The label starts as "collapse" because the grid was made visible earlier in this
            // bind.
            holder.menuView.text = context.getString(R.string.plate_collapse)

            holder.menuView.setOnClickListener {
                // The state is read from the grid's current visibility. A rebind makes the grid
                // visible again, so a collapsed state does not carry over.
                if (holder.recyclerView.visibility == View.VISIBLE) {
                    holder.recyclerView.visibility = View.GONE
                    holder.lineView.visibility = View.VISIBLE  // 展示时候的横线
                    holder.menuView.text = context.getString(R.string.plate_expand)
                } else {
                    holder.recyclerView.visibility = View.VISIBLE
                    holder.lineView.visibility = View.GONE
                    holder.menuView.text = context.getString(R.string.plate_collapse)
                }
            }
        } else {
            holder.menuView.visibility = View.GONE
            holder.lineView.visibility = View.GONE
        }
        // The row title comes from desc for both kinds of row.
        holder.nameView.text = optionsEntity?.desc
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHold {
        val inflater = LayoutInflater.from(context)
        // Inflated with the parent for layout params but not attached, as RecyclerView requires.
        val view = inflater.inflate(R.layout.item_meetfilters, parent, false)
        return ItemHold(view)
    }

    fun setData(listOptionsList: MutableList<MakeFriendsData.ListOptionsEntity>?) {
        options = listOptionsList
        // Every row is rebound, so each nested adapter is rebuilt from the new list.
        notifyDataSetChanged()
    }

    /**
     * Looks each child view up once per holder. Both row kinds use the same holder and switch
     * sections by visibility.
     */
    inner class ItemHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.tv_name_item_meet_filter)
        var menuView: TextView = itemView.findViewById(R.id.tv_menu_item_meet_filter)
        var lineView: View = itemView.findViewById(R.id.line_item_meet_filter)
        var locationRoot: LinearLayout = itemView.findViewById(R.id.root_location_item_meet_filter)
        var locationLayout: LinearLayout = itemView.findViewById(R.id.ll_location_item_meet_filter)
        var locationText: TextView = itemView.findViewById(R.id.tv_location_item_meet_filter)
        var againLocationLayout: LinearLayout = itemView.findViewById(R.id.ll_again_location_item_meet_filter)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.rv_item_meet_filter)
    }

    /**
     * These callbacks are the only way row actions reach the owner of this adapter.
     */
    interface OnFilterActionListener {
        fun onAddressSelected(addressStr: String)

        fun onOptionSelected(optionsEntity: MakeFriendsData.OptionsEntity?)

        /**
         * Receives the TextView itself, so the implementer can write the new location into the
         * row.
         */
        fun onLocateAgain(tv: TextView)
    }

}
