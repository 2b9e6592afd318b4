/*
 * Lists saved login accounts as rows, each holding a user name and a delete icon, for a
 * BaseAdapter-backed drop-down. getView builds every row fresh and captures its position. A tap on
 * the row, a long press on it and a tap on the icon each report that position to whichever
 * listener is set when the touch happens. One list may hold either of two account types, and
 * userName reads the name from whichever it finds. Both click setters write to one listener slot,
 * so the later call wins.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.login.UserLoginEntity;

import java.util.List;

/**
 * The saved accounts under the login screen's user name field: a tap fills the form, the cross deletes the account.
 */
public class LoginDropDownAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as passed in, not copied. Every element must be one of the two UserLoginEntity types:
     * userName casts anything that is not the app's own type to the other one, so any third type
     * throws ClassCastException.
     */
    private final List<?> accounts;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    private ItemLongClickListener itemLongClickListener;

    /** accounts: the app's saved logins, or the newer screens' (com.wangjing.dbhelper.model.UserLoginEntity). */
    public LoginDropDownAdapter(Context context, List<?> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    private String userName(int position) {
        Object account = accounts.get(position);
        return account instanceof UserLoginEntity ? ((UserLoginEntity) account).getUserName()
                : ((com.wangjing.dbhelper.model.UserLoginEntity) account).getUserName();
    }

    /** The newer screens' tap on an account. */
    public void setItemClickListener(final ItemClickListener listener) {
        // Wraps the listener into the slot that setOnItemClickListener fills, so calling either
        // setter replaces what the other set.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                listener.onItemClick(position);
            }
        });
    }

    /** The newer screens delete an account on a long press. */
    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Converts twelve density-independent pixels to pixels; at density 2.0 this gives 24 px on
        // each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setText(userName(position));
        // Zero width with weight 1 lets the name take all the width the icon leaves, which pushes
        // the icon to the row's end.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.mipmap.icon_btn_delete_normal);
        row.addView(delete);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(position);
                }
                // Consumes the long press only when a listener takes it; with none set, returning
                // false leaves the long click unhandled.
                return itemLongClickListener != null;
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onClick(position);
                }
            }
        });
        return row;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemDeleteListener {
        void onClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }
}
