/*
 * Long-press handler that opens a ContentDialog holding the given text.
 */
package com.pelmevex.app89845.fragment.pai.click;

import android.content.Context;
import android.view.View;

import com.pelmevex.app89845.wedgit.dialog.ContentDialog;

public class ContentLongClickListener implements View.OnLongClickListener {

    private String content;
    private Context context;

    public ContentLongClickListener(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public boolean onLongClick(View view) {
        new ContentDialog(context, content).show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
