/*
 * Lists saved drafts in a RecyclerView and reopens a tapped draft in the matching publish screen.
 * getItemViewType picks one of three row kinds from each draft's image URL and image type.
 * onCreateContentView and onCreateViewHolder turn that kind into a layout and a holder, and
 * onBindViewHolder fills in the text for every row and a thumbnail for image and video rows. After
 * setDrafts the adapter shares its draft list with the caller, and getDraft, removeDraft and
 * clearDrafts read and change that list by position.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the draft list, with swipe menus supplied by SwipeMenuRecyclerView. Each row uses one of
 * three layouts, picked by getItemViewType.
 */
public class MyDraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same object as context, cast in the constructor. It is used to close the hosting
     * screen after the forum editor opens.
     */
    private Activity activity;
    Context context;
    ProgressDialog progressDialog;

    List<MyDraftEntity> drafts;

    private LayoutInflater inflater;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public MyDraftAdapter(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        drafts = new ArrayList<>();
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return drafts.size();
    }

    /**
     * Unknown view types fall back to the text-only layout. onCreateViewHolder has the same
     * fallback, so the layout and the holder type always match.
     */
    public View onCreateContentView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return inflater.inflate(R.layout.item_my_draft, parent, false);
            case 1:
                return inflater.inflate(R.layout.item_my_draft_image, parent, false);
            case 2:
                return inflater.inflate(R.layout.item_my_draft_video, parent, false);
            default:
                return inflater.inflate(R.layout.item_my_draft, parent, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { View itemView = onCreateContentView(parent, viewType);
        switch (viewType) {
            case 0:
                return new MyViewHolder(itemView);
            case 1:
                return new ImageViewHolder(itemView);
            case 2:
                return new VideoViewHolder(itemView);
            default:
                return new MyViewHolder(itemView);
        }
    }

    public void clearDrafts() {
        drafts.clear();
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so an index outside 0 to getItemCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public MyDraftEntity getDraft(int index) {
        return drafts.get(index);
    }

    // 0: text only, 1: image, 2: video
    @Override
    public int getItemViewType(int position) {
        // An empty image URL means a text-only row, whatever the image type; otherwise an image
        // type of 1 selects the video row. For example, URL "" gives 0, URL "a.jpg" with type 1
        // gives 2, and the same URL with type 0 gives 1.
        if (drafts.get(position).getImageUrl().equals("")) {
            return 0;
        } else if (drafts.get(position).getImageType()==1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MyDraftEntity draft = drafts.get(position);
        // ImageViewHolder and VideoViewHolder both extend MyViewHolder, so this branch runs for
        // every row and fills in the title, type and time. The branches below only add the
        // thumbnail.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            if (position < drafts.size()) {
                bindMyViewHolder(viewHolder, draft);
            }
        }
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            if (position < drafts.size()) {
                if (draft.getImageUrl().contains("http")) {
                    ImageUtils2.loadResizedImage(imageViewHolder.draft_image, "" + draft.getImageUrl(),
                            150, 150);
                } else {
                    ImageUtils2.loadResizedImage(imageViewHolder.draft_image, "file://" + draft.getImageUrl(),
                            150, 150);
                }
            }
        }
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            if (position < drafts.size()) {
                if (draft.getImageUrl().contains("http")) {
                    ImageUtils2.loadResizedImage(videoViewHolder.draft_image, ""+draft.getImageUrl(),
                            150, 150);
                } else {
                    ImageUtils2.loadResizedImage(videoViewHolder.draft_image, "file://"+draft.getImageUrl(),
                            150, 150);
                }
            }
        }
    }

    private void bindMyViewHolder(MyViewHolder holder, final MyDraftEntity draft) {
        // The title falls back to the content and then to a fixed placeholder string, so a draft
        // with no title or content still shows some text.
        String title = "";
        if (!draft.getTitle().equals("")) {
            title = draft.getTitle();
        } else if (!draft.getContent().equals("")) {
            title = draft.getContent();
        } else {
            title = "暂无内容";
        }
        holder.draft_title.setText(TextUtil.formatDisplayText(this.context, holder.draft_title, title, false, false));
        holder.draft_type.setText(draft.getTypeString());
        // The stored draft time is turned into display text by the hyphenate DateUtils timestamp
        // formatter.
        holder.draft_time.setText(com.hyphenate.util.DateUtils.getTimestampString(draft.getTime()));
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draft type 0 opens the forum editor and type 1 opens the Pai editor; each gets
                // edit_draft flags and the database id so it loads this draft. Any other type is
                // only logged and nothing opens.
                switch (draft.getType()) {
                    case 0:
                        Intent intent = new Intent(context, ForumPublishActivity.class);
                        intent.putExtra("edit_draft_forum", true);
                        intent.putExtra("edit_draft_database_id", draft.getId());
                        intent.putExtra("fid", "" + draft.getTypeId());
                        intent.putExtra("fname", "" + draft.getTypeString());
                        context.startActivity(intent);
                        // The draft list screen is closed only on the forum path. On the Pai path
                        // it stays on the back stack.
                        activity.finish();

                        break;
                    case 1:
                        Intent intentPai = new Intent(context, PaiPublishActivity.class);
                        // For a video draft, the video path is derived from the stored image path
                        // by replacing "jpg" with "mp4", so /d/v.jpg becomes /d/v.mp4.
                        // String.replace changes every occurrence, so "jpg" anywhere else in the
                        // path is changed as well.
                        if (draft.getImageType() == 1) {
                            intentPai.putExtra("is_video_saved", true);
                            intentPai.putExtra("path", draft.getImageUrl().replace("jpg", "mp4"));
                        }
                        intentPai.putExtra("long_click_publish_text", draft.isLongClickPublishText());
                        intentPai.putExtra("publish_item_sending_index", 0);
                        intentPai.putExtra("edit_draft_pai", true);
                        intentPai.putExtra("edit_draft_database_id", draft.getId());
                        intentPai.putExtra("need_start_photo_select_activity", false);
                        context.startActivity(intentPai);

                        break;
                    default:
                        LogUtils.logError("MyDraftAdapter", "type:" + draft.getType());
                        break;
                }
            }
        });
    }

    /**
     * The caller's list itself is kept rather than a copy, so later changes to it and calls to
     * removeDraft or clearDrafts act on the same object.
     */
    public void setDrafts(List<MyDraftEntity> items) {
        drafts = items;
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position, removes that draft from the shared list, and then redraws the
     * whole list.
     */
    public void removeDraft(int layoutPosition) {
        drafts.remove(layoutPosition);
        notifyDataSetChanged();
    }

    /**
     * Holder for text-only rows. ButterKnife.bind looks up the binding for the holder's runtime
     * class, so image and video holders are bound through their own bindings from this constructor
     * as well.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.draft_title)
        TextView draft_title;
        @BindView(R.id.draft_type)
        TextView draft_type;
        @BindView(R.id.draft_time)
        TextView draft_time;
        @BindView(R.id.draft_resend)
        Button btn_draft_resend;
        @BindView(R.id.root_view)
        RelativeLayout root_view;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Redeclares the base fields under the same names, which hides them. Code that treats the
     * holder as a MyViewHolder, such as bindMyViewHolder, sees the base copies, and the binding
     * fills those too.
     */
    static class ImageViewHolder extends MyDraftAdapter.MyViewHolder {
        @BindView(R.id.draft_image)
        SimpleDraweeView draft_image;
        @BindView(R.id.draft_title)
        TextView draft_title;
        @BindView(R.id.draft_type)
        TextView draft_type;
        @BindView(R.id.draft_time)
        TextView draft_time;
        @BindView(R.id.draft_resend)
        Button btn_draft_resend;
        @BindView(R.id.root_view)
        RelativeLayout root_view;

        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same layout of fields as ImageViewHolder, kept as a separate class so that getItemViewType
     * value 2 maps to its own holder type for video drafts.
     */
    static class VideoViewHolder extends MyDraftAdapter.MyViewHolder {
        @BindView(R.id.draft_image)
        SimpleDraweeView draft_image;
        @BindView(R.id.draft_title)
        TextView draft_title;
        @BindView(R.id.draft_type)
        TextView draft_type;
        @BindView(R.id.draft_time)
        TextView draft_time;
        @BindView(R.id.draft_resend)
        Button btn_draft_resend;
        @BindView(R.id.root_view)
        RelativeLayout root_view;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
