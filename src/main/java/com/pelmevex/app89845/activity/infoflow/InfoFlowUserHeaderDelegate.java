/*
 * Renders one vlayout row for the user header: avatar, name, signature, level tags and VIP badge.
 * bindViewHolder reads UserSession at bind time to choose a layout. Logged in, the row is filled
 * from the entity; logged out, it shows a default avatar and prompt texts wherever entity text is
 * empty. The root's enabled state and its click target also depend on login state. setEntity swaps
 * the entity and rebinds.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserHeaderEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class InfoFlowUserHeaderDelegate extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    private int count;
    private InfoFlowUserHeaderEntity entity;
    private LayoutInflater inflater;

    public InfoFlowUserHeaderDelegate(Context context, InfoFlowUserHeaderEntity entity) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        count = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int i) {
        return 132;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserHeaderViewHolder createHolder(ViewGroup parent, int viewType) {
        return new UserHeaderViewHolder(inflater.inflate(R.layout.item_user_info_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UserHeaderViewHolder) holder, position);
    }

    public void bindViewHolder(UserHeaderViewHolder holder, int position) {

        if (UserSession.getInstance().isLoggedIn()) {
            // The avatar is loaded from the entity's avatar string, parsed into a Uri.
            ImageUtils.loadImage(holder.avatarView, Uri.parse(entity.getAvatar()));
            // Any positive is_vip value shows the badge.
            if (entity.getIs_vip() > 0) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
            holder.nameView.setText(entity.getUsername());
            // An empty or null signature falls back to the empty_signature_tip string.
            if (!TextUtils.isEmpty(entity.getSignature())) {
                holder.signView.setText(entity.getSignature());
            } else {
                holder.signView.setText(context.getString(R.string.empty_signature_tip));
            }
            holder.levelView.setTags(entity.getTags());
            holder.levelView.setVisibility(View.VISIBLE);
        } else {
            try {
                Uri uri = Uri.parse("res://" + context.getString(R.string.package_name) + "/" + R.mipmap.default_avatar);
                ImageUtils.loadImage(holder.avatarView, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When logged out, entity text is still shown if present; otherwise the prompt strings
            // take its place.
            if (!TextUtils.isEmpty(entity.getUsername())) {
                holder.nameView.setText(entity.getUsername());
            } else {
                holder.nameView.setText(context.getResources().getString(R.string.click_for_login));
            }
            if (!TextUtils.isEmpty(entity.getSignature())) {
                holder.signView.setText(entity.getSignature());
            } else {
                holder.signView.setText(context.getResources().getString(R.string.login_for_more_operation));
            }
            // Level tags and the VIP badge are hidden for a logged-out user.
            holder.levelView.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The root is disabled only when the user is logged in and direct is empty. A disabled
        // view does not deliver the click below, so openDirect is not reached with an empty
        // target. A logged-out user keeps the root enabled so the tap can open login.
        if (UserSession.getInstance().isLoggedIn() && TextUtils.isEmpty(entity.getDirect())) {
            holder.rootLayout.setEnabled(false);
        } else {
            holder.rootLayout.setEnabled(true);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked again at tap time, so a login after this bind changes
                // what the tap does even before a rebind.
                if (!UserSession.getInstance().isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    ScreenUtil.openDirect(context, entity.getDirect(), 0);
                }
            }
        });
    }

    public void setEntity(InfoFlowUserHeaderEntity entity){
        // Replaces the entity and rebinds; login state is read fresh on that bind.
        this.entity = entity;
        notifyDataSetChanged();
    }

    static class UserHeaderViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        ImageView vipIcon;
        TextView nameView;
        UserLevelLayout levelView;
        TextView signView;
        ConstraintLayout rootLayout;

        public UserHeaderViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.smv_avatar);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            nameView = itemView.findViewById(R.id.tv_name);
            levelView = itemView.findViewById(R.id.user_level);
            signView = itemView.findViewById(R.id.tv_sign);
            rootLayout = itemView.findViewById(R.id.cl_root);
        }
    }
}
