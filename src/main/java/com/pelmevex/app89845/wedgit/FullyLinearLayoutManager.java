package com.pelmevex.app89845.wedgit;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical LinearLayoutManager for a list nested in another list: it does not scroll itself. */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
