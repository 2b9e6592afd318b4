package com.pelmevex.app89845.newforum.adapter;

import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.newforum.entity.ItemSelectEntity;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a selection dialog (RewardDialog.initData): each shows its title and its mark; a tap marks or
 * unmarks it; getSelectedItems hands the marked rows to the dialog's confirm.
 */
public class VoteDialogAdapter extends BaseQuickAdapter<ItemSelectEntity, BaseView> {

    public VoteDialogAdapter(int layoutResId, List<ItemSelectEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseView helper, final ItemSelectEntity item) {
        helper.setText(R.id.iv_name, item.title);
        helper.setVisible(R.id.iv_select, item.isSelect);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.isSelect = !item.isSelect;
                notifyDataSetChanged();
            }
        });
    }

    public List<ItemSelectEntity> getSelectedItems() {
        List<ItemSelectEntity> selected = new ArrayList<>();
        for (ItemSelectEntity item : mData) {
            if (item.isSelect) {
                selected.add(item);
            }
        }
        return selected;
    }
}
