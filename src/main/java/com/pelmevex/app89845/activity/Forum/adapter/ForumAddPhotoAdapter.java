/*
 * Feeds a RecyclerView with attachment tiles for a forum post: a spacer at adapter position 0, one
 * tile per photoList entry, and a closing spacer. Because of this layout, getItemCount,
 * getItemViewType and onBindViewHolder offset every data index by headerCount. An entry whose URL
 * is the literal "add" is the add tile, which opens a media chooser; ensureAddItem restores it
 * after deletions. Other tiles open a preview or a video player, and unprocessed .mp4 entries are
 * handed to the caller's Handler. State is shared with MyApplication's selected-image list, its
 * all-image list and its compressing flag.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.explosion.ExplosionField;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.Pai.VideoPlayActivity;
import com.pelmevex.app89845.activity.photo.PhotoActivity;
import com.pelmevex.app89845.activity.photo.SeeSelectedPhotoActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumAddPhotoAdapter extends RecyclerView.Adapter {
    /**
     * The entries shown between the two spacers. The list is shared with the caller and changed in
     * place by deletions and by ensureAddItem.
     */
    private List<ForumQiNiuKeyEntity> photoList;
    /**
     * The number of leading spacer rows, so data index = adapter position - headerCount.
     * onCreateViewHolder also relies on this being 1, which is the item view type.
     */
    private int headerCount = 1;
    private int footerCount = 1;

    private Context context;
    private int scrollPosition;
    private Activity activity;
    private ExplosionField explosionField;
    /**
     * Passed unchanged as ADD_POSITION to the recorder, the picker, the preview and the
     * compression message.
     */
    private int addPosition;
    /**
     * The owner's handler. It receives what=102 when the add tile is tapped, and what=100 carrying
     * a video path when an unprocessed .mp4 is bound.
     */
    private Handler handler;
    /**
     * Set true when recording is chosen and false when picking. Later compression messages forward
     * it as IS_DELETE.
     */
    private boolean isDelete;

    /**
     * Tile size is derived from this as screenWidth/4 - 14 px square, e.g. a width of 1080 gives
     * 256.
     */
    private int screenWidth;

    public ForumAddPhotoAdapter(Activity context, List<ForumQiNiuKeyEntity> dataList, int position
            , Handler handler) {
        this.photoList = dataList;
        this.context = context;
        this.activity = context;
        // Plays the explosion effect on a tile before that tile is removed.
        this.explosionField = new ExplosionField(context);
        this.addPosition = position;
        this.handler = handler;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * Maps the types from getItemViewType to holders. Types 0 and 2 give empty spacer views of
     * width ScreenUtil.toPx(context, 7) and full height, and type 1 inflates the tile layout
     * because it equals headerCount. Any other type, including the -1 error value, returns null,
     * and so does an exception during creation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewType == 0) {
                // header
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.toPx(context, 7.0F), ViewGroup.LayoutParams.MATCH_PARENT));
                return new LeadingViewHolder(view);
            } else if (viewType == headerCount) {
                // item
                View inflater = LayoutInflater.from(context).inflate(R.layout.item_forum_add_recyclerview, parent, false);
                return new ItemViewHolder(inflater);
            } else if (viewType == 2) {
                // footer
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.toPx(context, 7.0F), ViewGroup.LayoutParams.MATCH_PARENT));
                return new TrailingViewHolder(view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setScrollPosition(int position) {
        this.scrollPosition = position;
    }

    /**
     * Only tile holders are bound; spacers carry no data. For adapter position p the entry is
     * photoList[p - 1]. Listeners are recreated on every bind and capture this bind's position and
     * entity.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
            final ForumQiNiuKeyEntity entity = photoList.get(position-headerCount);

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.image.setVisibility(View.VISIBLE);
            // A square frame of screenWidth/4 - 14 px, the same size used below when the image is
            // decoded.
            FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(screenWidth/4-14,screenWidth/4-14);
            itemHolder.fl_content.setLayoutParams(flparams);
            // Holds every real attachment URL in list order, leaving out the add tile. It is
            // copied into MyApplication's selected list before any picker or preview starts.
            final ArrayList<String> urls = new ArrayList<String>();

            for (int i = 0; i < photoList.size(); i++) {
                if(!"add".equals(photoList.get(i).getUrl()))
                urls.add(photoList.get(i).getUrl());
            }

            // Add tile: shows a bundled icon and opens the media chooser. The play, progress and
            // delete overlays are hidden.
            if(entity.getUrl().equals("add")){

                ImageUtils2.loadResizedImage(itemHolder.image, "res://" + context.getPackageName() + "/" + R.mipmap.icon_dongtai_add, 150, 150);

                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No new media may be added while a video is being compressed, or once the
                        // all-image list has reached the configured attachment maximum.
                        if (MyApplication.getInstance().isComressing()){
                            Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (MyApplication.getAllImageList().size()>= SettingsManager.getInstance().getMaxAttachmentCount()){
                            Toast.makeText(context, "单帖最多上传"+ SettingsManager.getInstance().getMaxAttachmentCount()+"个附件", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Tells the owner the add tile was tapped, before the dialog is built.
                        handler.sendEmptyMessage(102);

                        final ChooseMediaDialog2 dialog = new ChooseMediaDialog2(context);
                        View.OnClickListener recordClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isDelete = true;
                                int remain = SettingsManager.getInstance().getMaxAttachmentCount()-MyApplication.getAllImageList().size();
                                MyApplication.getmSeletedImg().clear();
                                MyApplication.getmSeletedImg().addAll(urls);
                                int photoNum = MyApplication.getmSeletedImg().size()+remain;
                                Intent intent = new Intent(context, RecordVideoActivity.class);
                                intent.putExtra("from_type", "from_forum");
                                intent.putExtra("ADD_POSITION", addPosition);
                                // Recording starts through IntentLauncher with request code 523,
                                // and the result goes to activity.
                                IntentLauncher.requestRecordVideoForResult(activity, 1, intent, 523);
                                dialog.dismiss();
                            }
                        };
                        View.OnClickListener pickClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int remain = SettingsManager.getInstance().getMaxAttachmentCount()-MyApplication.getAllImageList().size();

                                MyApplication.getmSeletedImg().clear();
                                MyApplication.getmSeletedImg().addAll(urls);
                                // PHOTO_NUM is the total the picker may hold: the current URLs
                                // plus the remaining room. E.g. with a maximum of 9, 4 entries in
                                // the all-image list and 4 URLs here, remain is 5 and photoNum is
                                // 9.
                                int photoNum = remain+MyApplication.getmSeletedImg().size();

                                isDelete =false;
                                Intent intent = new Intent(context, PhotoActivity.class);
                                // The picker offers videos only when on Wi-Fi.
                                if (NetworkUtil.hasNetworkType(ConnectivityManager.TYPE_WIFI)) {
                                    intent.putExtra("SHOW_VIDEO", true);
                                } else {
                                    intent.putExtra("SHOW_VIDEO", false);
                                }
                                intent.putExtra("show_take_photo", false);
                                intent.putExtra("ADD_POSITION", addPosition);
                                intent.putExtra("FROM_FORUM", "from_forum");
                                intent.putExtra("PHOTO_NUM", photoNum);
                                activity.startActivityForResult(intent, ForumPublishActivity.REQUEST_CODE_ADD_PHOTO);
                                dialog.dismiss();
                            }
                        };
                        dialog.setListeners(recordClickListener, pickClickListener);
                        // On Wi-Fi the dialog opens; otherwise it opens without the video option.
                        if (NetworkUtil.hasNetworkType(ConnectivityManager.TYPE_WIFI)){
                            dialog.show();
                        }else{
                            dialog.setShowVideoOption(false);
                        }
                    }
                });
                itemHolder.imv_play.setVisibility(View.GONE);
                itemHolder.pgb_holder.setVisibility(View.GONE);
                itemHolder.icon_pic_del.setVisibility(View.GONE);

            }else {
                // Real attachment: the delete button is shown and the image is loaded from the
                // entry's URL.
                itemHolder.icon_pic_del.setVisibility(View.VISIBLE);
                String url = entity.getUrl();
                Uri uri = Uri.parse(url);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // The URI is evicted from the memory and disk caches first, so a file rewritten
                // under the same path is decoded again instead of showing the cached picture.
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                if (!StringUtils.isEmpty(url)){
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(screenWidth / 4 - 14,screenWidth / 4 - 14))
                            .build();
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(itemHolder.image.getController()).setImageRequest(imageRequest).build();
                    itemHolder.image.setController(controller);
                    // A .mp4 whose name does not end in comp.mp4 counts as unprocessed. The global
                    // compressing flag is set here, and it blocks the add tile while it stays set.
                    // Each bind of such an entry sends another message.
                    if (url.endsWith(".mp4") && !url.endsWith("comp.mp4")){
                        // 未处理的视频，交给handler压缩
                        itemHolder.pgb_holder.setVisibility(View.VISIBLE);
                        MyApplication.getInstance().setComressing(true);
                        Message msg = new Message();
                        msg.what = 100;
                        Bundle bundle = new Bundle();
                        bundle.putInt("ADD_POSITION", addPosition);
                        bundle.putString("VIDEO_PATH", url);
                        bundle.putBoolean("IS_DELETE", isDelete);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }else {
                        // Names ending in comp.mp4 are treated as finished videos and get the play
                        // overlay.
                        if (url.endsWith("comp.mp4")){
                            itemHolder.imv_play.setVisibility(View.VISIBLE);
                        }else {
                            itemHolder.imv_play.setVisibility(View.GONE);
                        }
                        itemHolder.pgb_holder.setVisibility(View.GONE);
                    }


                }

                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MyApplication.getmSeletedImg().clear();
                            MyApplication.getmSeletedImg().addAll(urls);
                            String url = photoList.get(position - headerCount).getUrl();
                            if (url.startsWith("file://")) {
                                url = url.replace("file://", "");
                            }
                            // Photo tap: only the non-video paths are previewed, starting at the
                            // tapped one. E.g. for URLs [a.jpg, v.mp4, b.jpg] and a tap at adapter
                            // position 3, the entry is b.jpg, photoUri is [a.jpg, b.jpg] and index
                            // becomes 1. With no match, index stays 0.
                            if (!url.endsWith(".mp4")) {
                                int index = 0;
                                ArrayList<String> photoUri = new ArrayList<String>();
                                for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                                    String path = MyApplication.getmSeletedImg().get(i);
                                    if (!path.endsWith(".mp4")) {
                                        photoUri.add(path);
                                    }
                                }
                                for (int i = 0; i < photoUri.size(); i++) {
                                    if (photoUri.get(i).equals(MyApplication.getmSeletedImg().get(position - headerCount))) {
                                        index = i;
                                        break;
                                    }
                                }
                                Intent previewIntent = new Intent(context, SeeSelectedPhotoActivity.class);
                                previewIntent.putExtra("ADD_POSITION", addPosition);
                                previewIntent.putStringArrayListExtra("IMAGE_URL", photoUri);
                                previewIntent.putExtra("position", index);
                                activity.startActivityForResult(previewIntent, ForumPublishActivity.REQUEST_CODE_PHOTO);
                            } else {
                                // Video tap: plays the stripped path using the entry's stored
                                // width and height.
                                Intent playIntent = new Intent(context, VideoPlayActivity.class);
                                playIntent.putExtra("video_path", url);
                                playIntent.putExtra("width", photoList.get(position - headerCount).getWidth());
                                playIntent.putExtra("height", photoList.get(position - headerCount).getHeight());
                                playIntent.putExtra("show_long_click_dialog", false);
                                context.startActivity(playIntent);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }

            itemHolder.icon_pic_del.setOnClickListener(new View.OnClickListener() {//删除按钮
                @Override
                public void onClick(View v) {
                    // Hides the button at once and starts the explosion on the tile. The list
                    // itself changes only after 490 ms.
                    v.setVisibility(View.INVISIBLE);
                    itemHolder.imv_play.setVisibility(View.GONE);
                    explosionField.explode(itemHolder.image);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The entity is looked up again, since the list may have shifted
                            // if another item was removed in the meantime.
                            int index = photoList.indexOf(entity);
                            if (index < 0) {
                                return;
                            }
                            String url = entity.getUrl();
                            // The URL also leaves the app-wide attachment list, which frees room
                            // under the attachment maximum checked by the add tile.
                            MyApplication.getAllImageList().remove(url);
                            // 删除的mp4文件，要删掉
                            if (url.startsWith("file://") && url.endsWith(".mp4")) {
                                String filePath = url.replace("file://", "");
                                File file = new File(filePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // After the removal, an add tile is appended if none is left, and then
                            // the whole list is rebound.
                            photoList.remove(index);
                            ensureAddItem();
                            notifyDataSetChanged();
                        }
                    }, 490);

                }
            });

        }
    }


    /**
     * Appends one "add" entry at the end when no entry has that URL. An existing add tile stays
     * where it is, and an empty list ends up holding just the add tile.
     */
    public void ensureAddItem() {
        boolean isAdd = false;
        for (int j = 0; j < photoList.size(); j++) {
            if (photoList.get(j).getUrl().equals("add")) {
                isAdd = true;
            }
        }
        if (!isAdd) {
            ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
            entity.setUrl("add");
            photoList.add(entity);

        }

    }
    /**
     * Data entries plus one leading and one trailing spacer, e.g. 3 entries give 5 rows.
     */
    @Override
    public int getItemCount() {
        return photoList.size()+headerCount+footerCount;
    }

    /**
     * With headerCount and footerCount both 1 and 3 entries, position 0 is type 0, positions 1 to
     * 3 are type 1, and position 4 is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            int realCount = photoList.size();
            if (headerCount != 0 && position < headerCount) {
                // header;
                return 0;
            } else if (footerCount != 0 && position >= (headerCount + realCount)) {
                // footer;
                return 2;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Empty holder for the leading spacer view.
     */
    public static class LeadingViewHolder extends RecyclerView.ViewHolder {
        public LeadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Empty holder for the trailing spacer view.
     */
    public static class TrailingViewHolder extends RecyclerView.ViewHolder {
        public TrailingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds one tile's views. ButterKnife.bind fills the annotated fields through
     * ForumAddPhotoAdapter$ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_image)
        SimpleDraweeView image;
        @BindView(R.id.icon_pic_del)
        ImageView icon_pic_del;
        @BindView(R.id.fl_content)
        FrameLayout fl_content;
        @BindView(R.id.imv_play)
        ImageView imv_play;
        @BindView(R.id.pgb_holder)
        ProgressBar pgb_holder;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
