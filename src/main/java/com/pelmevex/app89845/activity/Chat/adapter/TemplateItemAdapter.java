/*
 * Copies a notice's template settings into its own list through setData and shows each setting's
 * name and value fields in one plain row with no click handling.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;

import java.util.ArrayList;
import java.util.List;

/** The rows (name and value) of a service account's template notice. */
public class TemplateItemAdapter extends RecyclerView.Adapter<TemplateItemAdapter.Holder> {

    private final Context context;
    private final List<ServicePushTemplateEntity.Setting> data = new ArrayList<>();

    public TemplateItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, so the rows always match the last given list; later changes to that list are
     * not seen until setData is called again.
     */
    public void setData(List<ServicePushTemplateEntity.Setting> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_push_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The name and value fields are read directly, with no formatting of the value.
        ServicePushTemplateEntity.Setting setting = data.get(position);
        holder.name.setText(setting.name);
        holder.value.setText(setting.value);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up both text views once per created row, so binding only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            value = itemView.findViewById(R.id.tv_value);
        }
    }
}
