// Stand-in for com.qianfanyun.base.module.base.ModuleDivider: the line under each info-flow module of a vlayout
// list (one pixel under every row but the last).
package com.qianfanyun.base.module.base;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class ModuleDivider extends RecyclerView.ItemDecoration {
    private final List<?> adapters;

    public ModuleDivider(Context context, List<?> adapters) {
        this.adapters = adapters;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position >= 0 && position < state.getItemCount() - 1 ? 1 : 0);
    }
}
