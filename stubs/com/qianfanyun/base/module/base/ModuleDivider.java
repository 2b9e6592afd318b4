// Stand-in for com.qianfanyun.base.module.base.ModuleDivider: the gap between the modules of an info-flow list,
// below the last row of each module but the last.
package com.qianfanyun.base.module.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

public class ModuleDivider extends RecyclerView.ItemDecoration {
    private final List<? extends DelegateAdapter.Adapter> adapters;
    private final int gap;

    public ModuleDivider(Context context, List<? extends DelegateAdapter.Adapter> adapters) {
        this.adapters = adapters;
        gap = (int) (context.getResources().getDisplayMetrics().density * 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view), end = 0;
        for (int i = 0; i < adapters.size() - 1; i++) {
            end += adapters.get(i).getItemCount();
            if (position == end - 1) {
                outRect.bottom = gap;
            }
        }
    }
}
