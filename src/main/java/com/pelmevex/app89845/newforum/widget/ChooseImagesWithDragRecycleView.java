/*
 * Shows a module's attachments as a three-column grid of square pictures plus a trailing add cell
 * while below the limit, edits the module's attachment list in place, and lets pictures be dragged
 * into a new order. dealWithData must run before the grid is used, since the adapter reads the
 * module and limit it sets. The add cell hands the current picture addresses to the photo picker
 * through the application's shared selection, and a headless fragment brings the picker's result
 * back into picked, which rebuilds the list.
 */
package com.pelmevex.app89845.newforum.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.newforum.callback.ChooseImageTouchCallbackForPublish;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import image.ImageLoader;

/**
 * The pictures of a text-and-image module: its attachments in a grid, reordered by dragging, and
 * a last "+" cell that opens the photo picker for up to the module's limit.
 */
public class ChooseImagesWithDragRecycleView extends RecyclerView {

    private ForumItemEntity item;
    private int maxCount;
    private final Adapter<ViewHolder> adapter = new ImagesAdapter();

    public ChooseImagesWithDragRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(adapter);
        // The touch callback drives drag reordering through the adapter's onMove.
        new ItemTouchHelper(new ChooseImageTouchCallbackForPublish((ChooseImageTouchCallbackForPublish.ItemTouchAdapter) adapter)).attachToRecyclerView(this);
    }

    public void dealWithData(ForumItemEntity item, int maxCount) {
        this.item = item;
        this.maxCount = maxCount;
        // Ensures a list exists, since counting, binding, moving and picking all read it.
        if (item.attaches == null) {
            item.attaches = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
    }

    private void choosePictures() {
        List<String> chosen = new ArrayList<>();
        for (CommonAttachEntity attach : item.attaches) {
            chosen.add(attach.getUrl());
        }
        // The picker starts from the pictures already in the module, read from this shared
        // selection.
        MyApplication.setmSeletedImg(chosen);
        Activity activity = (Activity) getContext();
        PickFragment fragment = new PickFragment();
        fragment.view = this;
        // commitNow attaches the fragment at once, and a fragment must be attached before it can
        // start an activity for a result.
        activity.getFragmentManager().beginTransaction().add(fragment, "ChooseImages").commitNow();
        // PHOTO_NUM caps the picker at the module's limit.
        fragment.startActivityForResult(new Intent(activity, PhotoActivity.class).putExtra("PHOTO_NUM", maxCount), 531);
    }

    /** The picker's choice becomes the module's pictures, those kept staying in their order. */
    void picked(List<String> urls) {
        List<CommonAttachEntity> kept = new ArrayList<>();
        for (CommonAttachEntity attach : item.attaches) {
            // remove takes away the first matching address, so each kept attachment uses up one
            // address and only new ones are left. For [a, b, c] and a result [c, d, a], a and c
            // are kept and d is then added, giving [a, c, d].
            if (urls.remove(attach.getUrl())) {
                kept.add(attach);
            }
        }
        for (String url : urls) {
            CommonAttachEntity attach = new CommonAttachEntity();
            attach.url = url;
            kept.add(attach);
        }
        // Refilled in place so the module keeps the same list object.
        item.attaches.clear();
        item.attaches.addAll(kept);
        adapter.notifyDataSetChanged();
    }

    /** Receives the photo picker's result for this view, then leaves. */
    public static class PickFragment extends Fragment {
        ChooseImagesWithDragRecycleView view;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The fragment removes itself on any result, so each pick adds and removes exactly
            // one.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode == Activity.RESULT_OK && view != null) {
                // Copied because picked removes addresses from the list it receives.
                view.picked(new ArrayList<>(MyApplication.getmSeletedImg()));
            }
        }
    }

    private class ImagesAdapter extends Adapter<ViewHolder> implements ChooseImageTouchCallbackForPublish.ItemTouchAdapter {

        private boolean full() {
            // With a limit of 0 the grid always counts as full and has no add cell.
            return item.attaches.size() >= maxCount;
        }

        @Override
        public int getItemCount() {
            // One extra cell, the add cell, while below the limit: 2 pictures with a limit of 9
            // give 3 cells.
            return item == null ? 0 : item.attaches.size() + (full() ? 0 : 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = (int) (parent.getResources().getDisplayMetrics().density * 96);
            android.view.View cell = viewType == 1 ? new TextView(parent.getContext()) : new ImageView(parent.getContext());
            cell.setLayoutParams(new LayoutParams(size, size));
            return new ViewHolder(cell) {
            };
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is the only position just past the last picture.
            return position == item.attaches.size() ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                TextView add = (TextView) holder.itemView;
                add.setText("+");
                add.setTextSize(32);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
                add.setOnClickListener(v -> choosePictures());
            } else {
                ImageView image = (ImageView) holder.itemView;
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.INSTANCE.loadImage(image, item.attaches.get(position).getUrl());
            }
        }

        @Override
        public void onMove(int srcPosition, int targetPosition, ViewHolder srcViewHolder) {
            // Moves onto the add cell's position are ignored, so it stays last.
            if (targetPosition < item.attaches.size()) {
                // Remove then insert shifts the others: moving 0 to 2 in [a, b, c] gives [b, c,
                // a].
                item.attaches.add(targetPosition, item.attaches.remove(srcPosition));
                notifyItemMoved(srcPosition, targetPosition);
            }
        }

        @Override
        public void onSwiped(int position) {
        }

        @Override
        public void onStartDrag(int position, ViewHolder srcViewHolder) {
        }

        @Override
        public void onFinishDrag(int position, ViewHolder srcViewHolder) {
        }
    }
}
