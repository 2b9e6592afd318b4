/*
 * Feeds a single follow card into a vlayout-based module list. The adapter always reports one item
 * of view type 120, laid out by a LinearLayoutHelper. It hands the whole InfoFollowEntity to
 * InfoFlowFollowViewHolder.bindData, along with the fragment manager, the shared recycled view
 * pool and the parent ModuleDelegateAdapter. Deleting a user from the card is passed back to that
 * parent adapter, and item clicks are ignored.
 */
package com.pelmevex.app89845.activity.infoflowmodule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.qianfan.module.R
import com.qianfanyun.base.entity.follow.InfoFollowEntity
import com.qianfanyun.base.module.base.QfModuleAdapter
import com.wangjing.utilslibrary.StringUtils

import delegate.ModuleDelegateAdapter
import helper.FollowHelper

class InfoFlowFollowAdapter(
    private val mContext: Context,
    var data: InfoFollowEntity?,
    private val mFragmentManager: FragmentManager,
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val mDelegateAdapter: ModuleDelegateAdapter
) :
    QfModuleAdapter<InfoFollowEntity, InfoFlowFollowViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InfoFlowFollowViewHolder = InfoFlowFollowViewHolder(
        LayoutInflater.from(mContext)
            .inflate(R.layout.item_info_flow_follow, parent, false)
    )

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getModuleData(): InfoFollowEntity? = data

    override fun getItemViewType(position: Int): Int {
        return 120
    }

    override fun onBindModuleViewHolder(holder: InfoFlowFollowViewHolder, position: Int, offsetTotal: Int) {
        holder.bindData(mContext, data, mFragmentManager,this, mDelegateAdapter,recycledViewPool, object : FollowHelper.OnItemActionListener{
            override fun onItemClick(id: Int) {

            }

            override fun onDeleteUser(uid: Int) {
                mDelegateAdapter.deleteUserWithId(uid)
            }

        })
    }

    /**
     * Changes only the entity, and the view shows the result when it is next bound. It stores
     * isLike, then moves like_num by one. The starting count comes from like_num when it is
     * non-empty and passes StringUtils.isNumeric; otherwise it starts at 0. For example, "5"
     * becomes "6" for 1 and "4" for any other value. An unlike leaves "0" unchanged, and a
     * non-numeric count becomes "1" on a like.
     */
    fun applyLike(isLike: Int) {
        data?.set_like(isLike)
        var likeNum = 0
        if(!data?.like_num.isNullOrEmpty() && StringUtils.isNumeric(data?.like_num)){
            likeNum = Integer.parseInt(data!!.like_num!!)
        }
        if(isLike == 1){
            data?.like_num = (likeNum+1).toString()
        }else{
            if(likeNum >0){
                data?.like_num = (likeNum-1).toString()
            }
        }
    }
}
