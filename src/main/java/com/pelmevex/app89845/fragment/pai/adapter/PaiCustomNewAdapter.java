/*
 * Fills a RecyclerView with 30 rows of placeholder text. Each row shows its position followed by
 * "+Fragment" in the TextView with id tv. No data backs the rows, so the count and the text never
 * change.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class PaiCustomNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Only the context is kept; it is used to get the LayoutInflater for every new row.
     */
    public PaiCustomNewAdapter(Context context) {
        super();
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        return new NewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_custom_fragment_new_adapter, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewViewHolder viewHolder = (NewViewHolder) holder;
        // The int is joined to the string, so position 0 shows "0+Fragment".
        viewHolder.label.setText(position + "+Fragment");
    }

    @Override
    public int getItemCount() {
        return 30;
    }

    static class NewViewHolder extends RecyclerView.ViewHolder {
        private TextView label;

        public NewViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
