/*
 * Shows photo and video tiles from a list shared with the caller, where an entry whose url is ADD
 * acts as the add tile. Binding chooses the image source by type. Non-zero types load the remote
 * url with review-status and play overlays. Type 0 loads the local path; for an uncompressed .mp4
 * it also marks the application as compressing and messages the Handler. Drag moves, swipe
 * dismissals and the delete button change the list in place and notify the RecyclerView. Moves and
 * deletions are also reported on the application bus as ProfileDetail events whose user-id field
 * carries a numeric code.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.helper.ItemDragCallback;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;
import com.pelmevex.app89845.event.bus.ProfileDetail;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Collections;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter implements ItemDragCallback.ItemTouchAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so every move, removal or insertion here also
     * changes the caller's data.
     */
    private List<PhotoInfoEntity> photos;
    private int layoutId;
    /**
     * Sets the decode size for local images: each side is itemSize / 4 - 14, for example 86 pixels
     * when itemSize is 400.
     */
    private int itemSize;
    /**
     * Receives message 2, with a VIDEO_PATH extra, for each local .mp4 that is still uncompressed.
     */
    private Handler handler;

    public PhotoListAdapter(int layoutId, int itemSize, List<PhotoInfoEntity> photos, Handler handler) {
        this.photos = photos;
        this.layoutId = layoutId;
        this.itemSize = itemSize;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition) {
        // The move is ignored when either end is the add tile, so that tile is never dragged or
        // displaced.
        if (!"ADD".equals(photos.get(fromPosition).getUrl()) && !"ADD".equals(photos.get(toPosition).getUrl())) {
            // Adjacent swaps shift the item one step at a time. Moving from 1 to 3 swaps 1 and 2,
            // then 2 and 3, so the item lands at 3 and the two it passed each move up by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(photos, i, i + 1);

                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(photos, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            // The moved row is rebound at its new position, and then a ProfileDetail with code 13
            // is posted on the bus.
            notifyItemChanged(toPosition);
            ProfileDetail profileDetail = new ProfileDetail();
            profileDetail.setUserId(13);
            MyApplication.getBus().post(profileDetail);
        }

    }

    @Override
    public void onItemDismiss(int position) {
        photos.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from this position on, because their indexes shifted down by one.
        notifyItemRangeChanged(position, photos.size());
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        // context is assigned only here, from the parent, so it stays null until the first holder
        // is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindPhoto(final PhotoViewHolder holder, int position) {
        if ("ADD".equals(photos.get(position).getUrl())) {
            holder.photoView.setImageResource(R.mipmap.icon_add_photo);
            holder.deleteView.setVisibility(View.GONE);
            holder.noPassView.setVisibility(View.GONE);
            holder.playView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        } else {
            PhotoInfoEntity photoInfoEntity = photos.get(position);
            // A non-zero type means the entry has a remote url. Status 2 shows the no-pass icon,
            // status 0 shows the reviewed icon, and any other status hides the overlay.
            if (photoInfoEntity.getType() != 0) {
                holder.progressView.setVisibility(View.GONE);
                if (photoInfoEntity.getStatus() == 2) {
                    holder.noPassView.setVisibility(View.VISIBLE);
                    holder.noPassView.setBackgroundResource(R.mipmap.icon_no_pass);
                } else if (photoInfoEntity.getStatus() == 0) {
                    holder.noPassView.setVisibility(View.VISIBLE);
                    holder.noPassView.setBackgroundResource(R.mipmap.icon_reviewed);
                } else {
                    holder.noPassView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(photoInfoEntity.getVideo_url())) {
                    holder.playView.setVisibility(View.VISIBLE);
                } else {
                    holder.playView.setVisibility(View.GONE);
                }
                // Concatenating an empty string turns a null url into the text "null" rather than
                // passing null.
                ImageUtils2.loadImage(holder.photoView, photoInfoEntity.getUrl() + "", 100, 100);
            } else {
                String path = photoInfoEntity.getLoaclUrl();
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(path))
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(itemSize / 4 - 14, itemSize / 4 - 14))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.photoView.getController())
                        .setImageRequest(request)
                        .build();
                holder.photoView.setController(controller);
                holder.noPassView.setVisibility(View.GONE);

                // A .mp4 path that does not end in comp.mp4 counts as uncompressed. The tile then
                // shows progress, the application is marked as compressing and message 2 carrying
                // the path goes to the handler. A path ending in comp.mp4 shows the play icon
                // instead.
                if (path.endsWith(".mp4") && !path.endsWith("comp.mp4")) {
                    holder.progressView.setVisibility(View.VISIBLE);
                    MyApplication.getInstance().setComressing(true);
                    //压缩视频
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();// 存放数据
                    bundle.putString("VIDEO_PATH", path);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    if (path.endsWith("comp.mp4")) {
                        holder.playView.setVisibility(View.VISIBLE);
                    } else {
                        holder.playView.setVisibility(View.GONE);
                    }
                    holder.progressView.setVisibility(View.GONE);
                }
            }
            holder.deleteView.setVisibility(View.VISIBLE);

        }
        holder.deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The position is read at click time rather than bind time, since earlier
                    // deletions shift rows. NO_POSITION means the row is no longer in the
                    // adapter's data, so the click is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is read before removePhoto, which takes it out of the list.
                    PhotoInfoEntity photoInfo = photos.get(position);
                    String path = photoInfo.getLoaclUrl();
                    removePhoto(position);
                    ProfileDetail profileDetail = new ProfileDetail();
                    profileDetail.setUserId(11);//11-删除内容
                    // The deleted entry's id travels in the nickname field, and for a video its
                    // local path travels in the signature field.
                    profileDetail.setNickname(String.valueOf(photoInfo.getId()));
                    if (!StringUtils.isEmpty(path) && path.endsWith(".mp4")) {
                        profileDetail.setSignature(path);
                    }
                    MyApplication.getBus().post(profileDetail);
                    // Restores the add tile when a delete leaves 11 entries with no add tile at
                    // the end. With 12 photos and no add tile, a delete leaves 11, so ADD is
                    // inserted at index 11. With 11 photos plus ADD, a delete also leaves 11, but
                    // ADD is already last, so nothing is added.
                    if (photos.size() == 11) {
                        PhotoInfoEntity addTile = new PhotoInfoEntity();
                        addTile.setUrl("ADD");
                        if (!"ADD".equals(photos.get(photos.size() - 1).getUrl())) {
                            insertPhoto(addTile, 11);
                        }

                    }
                } catch (Exception e) {
                    Log.w("PhotoListAdapter", "delete failed", e);
                }
            }
        });

    }

    public void removePhoto(int position) {
        photos.remove(position);
        // When only one entry remains, a ProfileDetail with code 14 is posted before the
        // RecyclerView is notified.
        if (photos.size() == 1) {
            ProfileDetail profileDetail = new ProfileDetail();
            profileDetail.setUserId(14);//14-删除最后一项
            MyApplication.getBus().post(profileDetail);
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, photos.size());
    }

    public void insertPhoto(PhotoInfoEntity photo, int position) {
        photos.add(position, photo);
        notifyItemInserted(position);
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photoView;
        private ImageView deleteView;
        private ImageView noPassView;
        ImageView playView;
        ProgressBar progressView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = (SimpleDraweeView) view.findViewById(R.id.sdv_photo);
            deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            noPassView = (ImageView) view.findViewById(R.id.iv_no_pass);
            playView = (ImageView) view.findViewById(R.id.imv_play);
            progressView = (ProgressBar) view.findViewById(R.id.pgb_holder);
        }
    }

}
