/*
 * Holds one RecyclerView row and caches its child views by id in a SparseArray, so findViewById
 * runs only once for each id that is found. Every setter gets its view through getView, changes
 * it, and returns the holder so calls can be chained. The row-specific setters fill image views, a
 * nine-grid of pictures, a user level badge, a like icon, a box of reply lines and an expandable
 * text. convertView and rootView both point at the item view.
 */
package com.pelmevex.app89845.base.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.fragment.pai.click.ReplyWithFloorClickListener;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.pelmevex.app89845.wedgit.YcNineImageLayout.YcNineGridView;
import com.wangjing.expandablelayout.ExpandableTextview;

import java.util.List;

/**
 * A RecyclerView holder that finds its child views by id once and keeps them; the setters return
 * the holder so that calls can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    public View convertView;
    public View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        convertView = rootView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null result is looked up again, so an id that is missing from the row costs a
        // findViewById on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public View getItemView() {
        return itemView;
    }

    public View getConvertView() {
        return convertView;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Passing false uses GONE, which frees the view's space; hide() uses INVISIBLE instead.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    public BaseViewHolder setGone(int viewId, boolean gone) {
        getView(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Keeps the view's space but hides it. */
    public BaseViewHolder hide(int viewId) {
        getView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /** Loads the image at url into a SimpleDraweeView (or clears a plain ImageView when url is null). */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        // A non-null url on a plain ImageView leaves the view unchanged.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url == null ? null : android.net.Uri.parse(url));
        } else if (view instanceof ImageView && url == null) {
            ((ImageView) view).setImageDrawable(null);
        }
        return this;
    }

    /**
     * The placeholder is set on the drawee hierarchy before the url, so it shows while the image
     * loads; a plain ImageView gets no placeholder.
     */
    public BaseViewHolder setImageUrl(int viewId, String url, int placeholder) {
        View view = getView(viewId);
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).getHierarchy().setPlaceholderImage(placeholder);
        }
        return setImageUrl(viewId, url);
    }

    public YcNineGridView getNineGridView(int viewId) {
        return getView(viewId);
    }

    /** Shows the post's pictures in the nine-grid view of this row. */
    public BaseViewHolder setNineGridImages(int position, int viewId, Object post) {
        YcNineGridView grid = getView(viewId);
        // The grid is tagged with the row position here, whereas bindNineGridView tags it with the
        // post.
        grid.setTag(position);
        grid.setData(post);
        return this;
    }

    /** Binds the post to the grid and tags the grid with it, for a list that rebinds its grids when scrolling stops. */
    public YcNineGridView bindNineGridView(int viewId, Object post) {
        YcNineGridView grid = getView(viewId);
        grid.setTag(post);
        grid.setData(post);
        return grid;
    }

    public BaseViewHolder setImageUrl(Context context, int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public BaseViewHolder setUserLevel(String gender, String level, String levelName, String joinMeet, String groupName, String groupColor) {
        ((UserLevelLayout) getView(R.id.level_view)).setUserLevel(toInt(level), levelName, toInt(gender), toInt(joinMeet), groupName, groupColor);
        return this;
    }

    /**
     * Strings that are not numbers, and null, become 0; for example, "3" gives 3, while "" or null
     * gives 0.
     */
    protected static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Liked (1) tints the like icon; any other value shows it plain. */
    public BaseViewHolder setLikeState(Context context, int viewId, int isLiked) {
        ImageView icon = getView(viewId);
        // The icon and its filter are reset on every bind, so a recycled row does not keep the
        // previous row's tint.
        icon.setImageResource(R.mipmap.icon_pai_zan);
        if (isLiked == 1) {
            icon.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.color_pai_zan_tint));
        } else {
            icon.clearColorFilter();
        }
        return this;
    }

    /** One line a reply ("name: text", or "name reply name: text"); tapping a line replies to it. */
    public BaseViewHolder setReplyList(Context context, int replyNum, InfoFlowPaiEntity pai, FragmentManager fragmentManager,
            RecyclerView.Adapter adapter) {
        LinearLayout root = getView(R.id.ll_reply_root);
        // Old lines are removed first, because the holder is reused for other posts.
        root.removeAllViews();
        List<InfoFlowPaiEntity.Reply> replies = pai.getReplies();
        // The box shows only when replyNum is positive and the list has entries. With a null list
        // the method stops after hiding the box; with replyNum 0 the lines are still built but
        // stay hidden.
        setVisible(R.id.ll_reply_root, replyNum > 0 && replies != null && !replies.isEmpty());
        if (replies == null) {
            return this;
        }
        for (int i = 0; i < replies.size(); i++) {
            InfoFlowPaiEntity.Reply reply = replies.get(i);
            TextView line = new TextView(context);
            // For example, nickname A, reply_nickname B and content hi give "A 回复 B: hi"; an empty
            // reply_nickname drops the middle part.
            line.setText(reply.getNickname()
                    + (TextUtils.isEmpty(reply.getReply_nickname()) ? "" : " 回复 " + reply.getReply_nickname())
                    + ": " + reply.getContent());
            // Each line's listener receives the post, the line's index i, the root's window token,
            // the fragment manager and the adapter.
            line.setOnClickListener(new ReplyWithFloorClickListener(pai, i, context, root.getWindowToken(), fragmentManager, adapter));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /** Both the outer expandable view and the inner text view carry the text: later code reads it back from either. */
    public BaseViewHolder setExpandableText(Context context, SparseBooleanArray states, int position, int expandViewId, int textId,
            String content, String tags, int userId, String moduleFrom) {
        // Tags that are not empty go before the content, separated by a space; for example, tags
        // #x and content hi give "#x hi".
        String text = TextUtils.isEmpty(tags) ? content : tags + " " + content;
        ((ExpandableTextview) getView(expandViewId)).setText(text);
        return setText(textId, text);
    }
}
