/*
 * Backs a home feed list that shows each entry in one of four row layouts, chosen from its show
 * type and attachment count, followed by one footer row that always sits after the last entry.
 * Binding fills in the texts and loads the images for the chosen layout. Tapping any entry row
 * goes through openEntity, which starts a post, detail or tag screen, or opens a web address,
 * according to the entry's target type. The footer shows a loading, no-more or retry state set
 * through setFooterState, and its retry view posts a message to the handler given by the owner.
 * appendItems adds pages of entries and clearItems removes them.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.activity.Pai.PaiTagActivity;
import com.pelmevex.app89845.entity.home.HomeDynamicEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.TextUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class HomeDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds entries only; the footer is not stored here but is counted in getItemCount.
     */
    private List<HomeDynamicEntity.DataEntity.ListEntity> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * Footer display state read in onBindViewHolder; it starts at 1, so the footer shows a
     * progress bar until set otherwise.
     */
    private int footerState = 1;

    /**
     * The context is used for inflating, text formatting and starting screens; the handler only
     * receives the footer retry message.
     */
    public HomeDynamicAdapter(Context context, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
    }

    // View types: 3 footer, 2 activity/ad, 5 text only, 1 three images, 0 single image
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        try {
            // The last position is always the footer. It is checked first because it has no entry
            // in items.
            if ((position + 1) == getItemCount()) {
                type = 3;
                return type;
            }
            // show_type is compared as the string "2"; a null show type throws and falls through
            // to the catch.
            if (items.get(position).getShow_type().equals("2")) {
                type = 2;
                return type;
            }
            // A null attachment list is treated like an empty one and gets the text-only row.
            if (items.get(position).getAttaches() == null) {
                type = 5;
                return type;
            }

            // Example: four attachments pick the three-image row, which shows only the first
            // three; one or two pick the single-image row; zero picks text only.
            int attachCount = items.get(position).getAttaches().size();
            if (attachCount == 0) {
                type = 5;
            } else if (attachCount > 2) {
                type = 1;
            } else {
                type = 0;
            }
        } catch (Exception e) {
            // Any exception leaves type at its initial 0, the single-image row.
            e.printStackTrace();
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only 0, 1, 2, 3 and 5, and each branch handles one of them, so
        // the trailing null is not reached for those values.
        if (viewType == 5) {
            return new TextViewHolder(inflater.inflate(R.layout.item_homedynamic_type0, parent, false));
        } else if (viewType == 0) {
            return new SingleImageViewHolder(inflater.inflate(R.layout.item_homedynamic_type1, parent, false));
        } else if (viewType == 1) {
            return new ThreeImageViewHolder(inflater.inflate(R.layout.item_homedynamic_type3, parent, false));
        } else if (viewType == 2) {
            return new ActivityViewHolder(inflater.inflate(R.layout.item_homedynamic_huodong, parent, false));
        } else if (3 == viewType) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Each holder class belongs to one view type, so this instanceof chain picks the
            // layout that getItemViewType chose.
            if (holder instanceof HomeDynamicAdapter.ActivityViewHolder) {
                try {
                    HomeDynamicAdapter.ActivityViewHolder activityViewHolder = (HomeDynamicAdapter.ActivityViewHolder) holder;
                    final HomeDynamicEntity.DataEntity.ListEntity entity = items.get(position);

                    activityViewHolder.title.setText("" + entity.getTitle());


                    // With no attachments, no new image request is made and the view keeps its
                    // current controller.
                    if (entity.getAttaches() != null && entity.getAttaches().size() > 0) {
                        // Decodes the first attachment at no more than 200 by 200 pixels; passing
                        // the old controller lets Fresco reuse it for the recycled view.
                        int maxImageLength = 200;
                        String attachUrl = entity.getAttaches().get(0).getAttachurl();
                        Uri uri = Uri.parse("" + attachUrl);
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                .setResizeOptions(new ResizeOptions(maxImageLength, maxImageLength))
                                .build();
                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setOldController(activityViewHolder.image.getController())
                                .setImageRequest(request)
                                .build();
                        activityViewHolder.image.setController(controller);

                    }

                    // Title type "1" gets the advertisement icon; any other value gets the
                    // activity icon.
                    if (entity.getTitle_type().equals("1")) {
                        activityViewHolder.icon.setBackgroundResource(R.mipmap.ic_advertisement);
                    } else {
                        activityViewHolder.icon.setBackgroundResource(R.mipmap.ic_huodong);
                    }

                    // All entry rows route taps through openEntity, so tap behaviour changes
                    // belong there.
                    activityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openEntity(entity);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (holder instanceof TextViewHolder) {
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                final HomeDynamicEntity.DataEntity.ListEntity entity = items.get(position);
                // TextUtil.formatText produces the subject text; the "" prefix turns a null title
                // into the text "null" rather than passing null.
                textViewHolder.subject.setText(TextUtil.formatText(context, textViewHolder.subject, "" + entity.getTitle()));
                textViewHolder.author.setText("" + entity.getAuthor());
                textViewHolder.readNum.setText("" + entity.getViews_num());
                textViewHolder.pushTime.setText("" + entity.getPush_at());

                textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEntity(entity);
                    }
                });
            } else if (holder instanceof SingleImageViewHolder) {
                SingleImageViewHolder singleImageViewHolder = (SingleImageViewHolder) holder;
                final HomeDynamicEntity.DataEntity.ListEntity entity = items.get(position);
                singleImageViewHolder.subject.setText(TextUtil.formatText(context, singleImageViewHolder.subject, "" + entity.getTitle()));
                singleImageViewHolder.author.setText("" + entity.getAuthor());
                singleImageViewHolder.readNum.setText("" + entity.getViews_num());
                // Type 0 means one or two attachments, so index 0 exists, and only the first is
                // shown.
                String attachUrl = entity.getAttaches().get(0).getAttachurl();

                // The gif badge is visible only when ImageUtils2 recognises the address as a gif.
                if (ImageUtils2.isGif(attachUrl)) {
                    singleImageViewHolder.gif.setVisibility(View.VISIBLE);
                } else {
                    singleImageViewHolder.gif.setVisibility(View.GONE);
                }

                // Loads the converted address, passing 200 and 150 as the size arguments.
                ImageUtils2.loadImage(singleImageViewHolder.image, ImageUtils2.convertUrl(attachUrl), 200, 150);

                singleImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEntity(entity);
                    }
                });
            } else if (holder instanceof ThreeImageViewHolder) {
                ThreeImageViewHolder threeImageViewHolder = (ThreeImageViewHolder) holder;
                final HomeDynamicEntity.DataEntity.ListEntity entity = items.get(position);
                threeImageViewHolder.subject.setText(TextUtil.formatText(context, threeImageViewHolder.subject, "" + entity.getTitle()));
                threeImageViewHolder.author.setText("" + entity.getAuthor());
                threeImageViewHolder.readNum.setText("" + entity.getViews_num());
                threeImageViewHolder.pushTime.setText("" + entity.getPush_at());


                // Type 1 means at least three attachments, so indexes 0 to 2 exist.
                String firstUrl = entity.getAttaches().get(0).getAttachurl();
                String secondUrl = entity.getAttaches().get(1).getAttachurl();
                String thirdUrl = entity.getAttaches().get(2).getAttachurl();

                // Each of the three images decides its own gif badge from its own address.
                if (ImageUtils2.isGif(firstUrl)) {
                    threeImageViewHolder.firstGif.setVisibility(View.VISIBLE);
                } else {
                    threeImageViewHolder.firstGif.setVisibility(View.GONE);
                }

                ImageUtils2.loadImage(threeImageViewHolder.firstImage, ImageUtils2.convertUrl("" + firstUrl), 200, 150);

                if (ImageUtils2.isGif(secondUrl)) {
                    threeImageViewHolder.secondGif.setVisibility(View.VISIBLE);
                } else {
                    threeImageViewHolder.secondGif.setVisibility(View.GONE);
                }

                ImageUtils2.loadImage(threeImageViewHolder.secondImage, ImageUtils2.convertUrl("" + secondUrl), 200, 150);

                threeImageViewHolder.secondImage.setImageURI(Uri.parse("" + secondUrl));

                if (ImageUtils2.isGif(thirdUrl)) {
                    threeImageViewHolder.thirdGif.setVisibility(View.VISIBLE);
                } else {
                    threeImageViewHolder.thirdGif.setVisibility(View.GONE);
                }

                ImageUtils2.loadImage(threeImageViewHolder.thirdImage, ImageUtils2.convertUrl("" + thirdUrl), 200, 150);
                threeImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openEntity(entity);
                    }
                });
            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // Footer states: 1 loading, 2 no more data, 3 load failed (tap to retry)
                switch (footerState) {
                    case 1:
                        footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                        footerViewHolder.againView.setVisibility(View.GONE);
                        footerViewHolder.noMoreView.setVisibility(View.GONE);
                        break;
                    case 2:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.againView.setVisibility(View.GONE);
                        footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        footerViewHolder.progressBar.setVisibility(View.GONE);
                        footerViewHolder.againView.setVisibility(View.VISIBLE);
                        footerViewHolder.noMoreView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Retry sends empty message 1 to the handler from the constructor; the reload
                // itself is left to that handler's owner.
                footerViewHolder.againView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        } catch (Exception e) {
            // A binding error is printed, and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

    private void openEntity(HomeDynamicEntity.DataEntity.ListEntity entity) {
        // Integer.valueOf throws NumberFormatException for a non-numeric to_type, and nothing here
        // catches it. Target types other than 2 to 5 do nothing.
        switch (Integer.valueOf(entity.getTo_type())) {
            case 2:
                // Types 2 to 4 each start a different screen and pass the target id as a string
                // extra under their own key: tid, id or tag_id.
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("tid", "" + entity.getTarget_id());
                context.startActivity(intent);
                break;
            case 3:
                Intent paiIntent = new Intent(context, PaiDetailActivity.class);
                paiIntent.putExtra("id", "" + entity.getTarget_id());
                context.startActivity(paiIntent);
                break;
            case 4:
                Intent tagIntent = new Intent(context, PaiTagActivity.class);
                tagIntent.putExtra("tag_id", "" + entity.getTarget_id());
                context.startActivity(tagIntent);
                break;
            case 5:
                // Type 5 opens the entry's url through IntentLauncher, with null as the third
                // argument.
                IntentLauncher.openWebUrl(context, entity.getUrl(), null);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so an empty list still has a count of 1.
        return items.size() + 1;
    }

    /**
     * Only the new range is notified; the insert position is the item count before appending,
     * and newItems must not be null.
     */
    public void appendItems(List<HomeDynamicEntity.DataEntity.ListEntity> newItems, int page) {
        // Example: with 10 entries, start is 10, and appending 5 notifies positions 10 to 14; the
        // footer moves from 10 to 15 without a notification of its own.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clearItems() {
        // Leaves only the footer row, which the full refresh rebinds with the current footerState.
        items.clear();
        notifyDataSetChanged();
    }


    /**
     * Values 1 to 3 pick a footer layout in onBindViewHolder; any other value leaves the footer
     * views as they were.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Views of the three-image row, with one gif badge view per image.
     */
    public class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows the base class's itemView field and holds the same view.
         */
        View itemView;
        TextView subject, author, readNum, pushTime;
        SimpleDraweeView firstImage, thirdImage, secondImage, firstGif, secondGif, thirdGif;

        public ThreeImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            readNum = (TextView) itemView.findViewById(R.id.tv_read_num);
            pushTime = (TextView) itemView.findViewById(R.id.tv_push_time);
            firstImage = (SimpleDraweeView) itemView.findViewById(R.id.image_first);
            thirdImage = (SimpleDraweeView) itemView.findViewById(R.id.image_third);
            secondImage = (SimpleDraweeView) itemView.findViewById(R.id.image_second);
            firstGif = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif_first);
            secondGif = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif_second);
            thirdGif = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif_third);
        }
    }

    /**
     * Views of the single-image row: one image plus its gif badge.
     */
    public class SingleImageViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView subject, author, readNum;
        SimpleDraweeView image, gif;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            readNum = (TextView) itemView.findViewById(R.id.tv_read_num);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            gif = (SimpleDraweeView) itemView.findViewById(R.id.icon_gif);
        }
    }

    /**
     * Views of the text-only row, used for entries with no attachments.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView subject, author, readNum, pushTime;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            readNum = (TextView) itemView.findViewById(R.id.tv_read_num);
            pushTime = (TextView) itemView.findViewById(R.id.tv_push_time);
        }
    }

    /**
     * Row for show type 2: a type icon, a title and one image.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView icon;
        TextView title;
        SimpleDraweeView image;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.imv_huodong_type);
            title = (TextView) itemView.findViewById(R.id.tv_huodong_title);
            image = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView_huodong);
        }
    }

    /**
     * Footer row; for states 1 to 3 exactly one of its three views is made visible.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreView, againView;
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) view.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
        }
    }
}
