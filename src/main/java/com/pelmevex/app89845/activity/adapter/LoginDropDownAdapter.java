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
    private final List<UserLoginEntity> accounts;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public LoginDropDownAdapter(Context context, List<UserLoginEntity> accounts) {
        this.context = context;
        this.accounts = accounts;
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
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        name.setText(accounts.get(position).getUserName());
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
}
