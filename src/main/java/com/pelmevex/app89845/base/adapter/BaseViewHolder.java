package com.pelmevex.app89845.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.wedgit.YcNineImageLayout.YcNineGridView;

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
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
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
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url == null ? null : android.net.Uri.parse(url));
        } else if (view instanceof ImageView && url == null) {
            ((ImageView) view).setImageDrawable(null);
        }
        return this;
    }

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
        grid.setTag(position);
        grid.setData(post);
        return this;
    }

    public YcNineGridView bindNineGridView(int viewId, Object post) {
        YcNineGridView grid = getView(viewId);
        grid.setData(post);
        return grid;
    }
}
