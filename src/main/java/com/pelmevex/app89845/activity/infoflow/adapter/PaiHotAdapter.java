/*
 * Shows a list of hot posts, each an image with a GIF marker, an author name and an avatar. It
 * starts empty and gets its rows only through replaceItems, which swaps the whole contents and
 * redraws every row. Each bind gives the image a randomly chosen placeholder, loads it and wires
 * two clicks: the image opens the post's target, and the bottom strip opens the author's target
 * with true passed as the login flag.
 */
package com.pelmevex.app89845.activity.infoflow.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaiHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * An adapter-owned list; replaceItems copies elements into it and never keeps the caller's
     * list.
     */
    private List<InfoFlowPaiHotEntity.Item> items;
    /**
     * One generator per adapter, used only to choose placeholders.
     */
    private Random random;

    public PaiHotAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<>();
        random = new Random();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        return new HotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotViewHolder hotHolder = (HotViewHolder) holder;
        final InfoFlowPaiHotEntity.Item item = items.get(position);
        // The placeholder is drawn again on each bind, so rebinding the same item can show a
        // different placeholder.
        loadHotImage(hotHolder.imageView, item.getImage());
        // The badge is set in both directions because holders are recycled between GIF and non-GIF
        // items.
        if (ImageUtils2.isGif(item.getImage())) {
            hotHolder.gifBadge.setVisibility(View.VISIBLE);
        } else {
            hotHolder.gifBadge.setVisibility(View.GONE);
        }
        hotHolder.authorView.setText(item.getAuthor());
        ImageUtils2.loadResizedImage(hotHolder.avatarView, "" + item.getAvatar(), 50, 50);
        hotHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtil.jumpToDirect(context, item.getDirect(), item.getNeed_login());
            }
        });
        hotHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true where other calls pass the item's need_login value.
                ScreenUtil.jumpToDirect(context, item.getUser_direct(), true);
            }
        });
    }

    private void loadHotImage(SimpleDraweeView sdv, String imagePath) {
        GenericDraweeHierarchy hierarchy = sdv.getHierarchy();
        // nextInt(7) yields 0 to 6, so the drawables array must hold at least seven entries; any
        // entries past index 6 are never chosen.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        // This changes the view's existing hierarchy in place, and the same drawable serves as
        // both placeholder and failure image.
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // As with the avatar, "" + imagePath turns a null path into the text "null".
        ImageUtils2.loadResizedImage(sdv, "" + imagePath, 200, 200);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void replaceItems(List<InfoFlowPaiHotEntity.Item> data) {
        // A null argument makes addAll throw after the clear, which leaves the list empty without
        // a notify call.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type shared by every position.
        return 1011;
    }

    class HotViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        SimpleDraweeView avatarView;
        TextView authorView;
        ImageView likeIcon;
        RelativeLayout holder;
        RelativeLayout bottomLayout;
        ImageView gifBadge;

        public HotViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            authorView = (TextView) itemView.findViewById(R.id.tv_name);
            likeIcon = (ImageView) itemView.findViewById(R.id.imv_like);
            holder = (RelativeLayout) itemView.findViewById(R.id.rl_holder);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
            gifBadge = (ImageView) itemView.findViewById(R.id.imv_gif);
        }
    }
}
