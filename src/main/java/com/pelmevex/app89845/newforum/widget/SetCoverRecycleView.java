/*
 * A horizontal picker strip built around an inflated RecyclerView. Every constructor calls
 * initView, which inflates the layout and finds the list. dealWithData then builds a
 * SetCoverAdapter from the items, a style value and the list of already selected items, and
 * attaches the listener, spacing decoration and horizontal layout manager. setCurrentStyle passes
 * a new style to that adapter, and does nothing before dealWithData has run.
 */
package com.pelmevex.app89845.newforum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.newforum.adapter.SetCoverAdapter;
import com.pelmevex.app89845.newforum.adapter.SetCoverSpaceItemDecoration;
import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.List;

public class SetCoverRecycleView extends LinearLayout {
    public Context mContext;
    private RecyclerView rv_choose_list;
    private SetCoverAdapter setCoverAdapter;
    public SetCoverRecycleView(Context context) {
        super(context);
        initView(context);
    }

    public SetCoverRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SetCoverRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // returned view is this container.
        View view = inflate(context, R.layout.layout_set_cover, this);
        rv_choose_list = view.findViewById(R.id.rv_choose_list);
    }

    /**
     * Each call builds a fresh adapter. The change listener is set before the adapter is attached,
     * so the first selection change already reaches it.
     */
    public void dealWithData(List<CommonAttachEntity> data, int style, List<CommonAttachEntity> selectedimgList, SetCoverAdapter.SelectImagesChangeListener listener) {

        setCoverAdapter=new SetCoverAdapter(data,style,selectedimgList);
        setCoverAdapter.setChangeListener(listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        SetCoverSpaceItemDecoration setCoverSpaceItemDecoration = new SetCoverSpaceItemDecoration(mContext, 7);
        rv_choose_list.addItemDecoration(setCoverSpaceItemDecoration);
        rv_choose_list.setLayoutManager(linearLayoutManager);
        rv_choose_list.setAdapter(setCoverAdapter);

    }




    public void getPreviewList(){

    }

    public void setCurrentStyle(int currentStyle) {
        // Before dealWithData runs there is no adapter, so the style is ignored rather than kept.
        if (setCoverAdapter != null){
            setCoverAdapter.setChooseStyle(currentStyle);
        }
    }
}
