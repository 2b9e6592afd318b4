/*
 * Shows a grid or strip of trending posts, each row with a cover image and a nickname, and opens
 * the post's detail screen when tapped. setData replaces the whole list, and each cover gets a
 * placeholder picked at random from a shared set of drawables while Fresco loads the image.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.fragment.pai.click.DetailClickListener;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TodayHotAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PaiRecommendEntity.DataEntity.BarEntity> bars;

    /**
     * One generator per adapter, used only to pick cover placeholders.
     */
    private Random random;

    public TodayHotAdapter(Context context) {
        this.context = context;
        bars = new ArrayList<>();
        random = new Random();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_recommend_today_hot, parent, false);
        return new TodayHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodayHotViewHolder h = (TodayHotViewHolder) holder;
        // Rows map one-to-one to list entries, with no header or footer.
        PaiRecommendEntity.DataEntity.BarEntity bar = bars.get(position);

        loadCover(h.cover,bar.getCover());
        h.nickname.setText(bar.getNickname());

        // The post id goes to the click listener as text.
        h.root.setOnClickListener(new DetailClickListener(context, bar.getId() + ""));
    }

    @Override
    public int getItemCount() {
        if (bars != null) {
            return bars.size();
        } else
            return 0;
    }

    /**
     * Keeps the same list object and replaces its contents, then refreshes every row.
     */
    public void setData(List<PaiRecommendEntity.DataEntity.BarEntity> data) {
        bars.clear();
        bars.addAll(data);
        notifyDataSetChanged();
    }

    private void loadCover(SimpleDraweeView cover,String url) {

        GenericDraweeHierarchy hierarchy = cover.getHierarchy();
        // nextInt(7) yields indexes 0 to 6, so the drawables array needs at least seven entries;
        // the same drawable serves as both placeholder and failure image.
        Drawable drawable = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Concatenating with "" turns a null URL into the text "null" instead of passing null to
        // Uri.parse.
        cover.setImageURI(Uri.parse("" + url));

    }

    /**
     * likeIcon is looked up here, but no bind step in this adapter sets it.
     */
    class TodayHotViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView nickname;
        ImageView likeIcon;
        RelativeLayout root;

        public TodayHotViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            nickname = (TextView) itemView.findViewById(R.id.tv_name);
            likeIcon = (ImageView) itemView.findViewById(R.id.imv_like);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_holder);
        }
    }
}
