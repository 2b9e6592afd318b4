/*
 * Shows debug rows from its own copy of the list, one TextView per row with fixed pixel padding. A
 * bean with copy text is drawn only as a 复制 button that puts that text on the clipboard, labelled
 * with the bean's name, and shows a toast. Any other bean shows its name and value.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.entity.DebugBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a debug page: "name value", a long value (isShow) below its name, and a row with copy
 * text as a button that copies it to the clipboard.
 */
public class DebugDetailInfoAdapter extends RecyclerView.Adapter<DebugDetailInfoAdapter.Holder> {

    private final Context context;
    /**
     * Owned by the adapter; setData replaces its contents with a copy of the given list.
     */
    private final List<DebugBean> list = new ArrayList<>();

    public DebugDetailInfoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DebugBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Raw pixels, not dp, so the padding looks smaller on denser screens.
        text.setPadding(24, 16, 24, 16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DebugBean bean = list.get(position);
        TextView text = (TextView) holder.itemView;
        // Copy rows show only the button text, not the name or the value.
        if (!TextUtils.isEmpty(bean.getCopyText())) {
            text.setText("复制");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(bean.getName(), bean.getCopyText()));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // isShow puts the value on its own line under the name; otherwise a single space joins
            // them.
            text.setText(bean.getName() + (bean.isShow() ? "\n" : " ") + bean.getValue());
            // Cleared because a recycled holder may have been a copy row, which would otherwise
            // keep copying old text.
            text.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
