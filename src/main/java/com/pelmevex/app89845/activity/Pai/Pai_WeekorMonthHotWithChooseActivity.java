/*
 * Builds its screen in code: a row of two equal-width text tabs above a full-size RecyclerView,
 * then loads the week list. Each tab tap calls load with its type, and load records that type in
 * chosenType before it starts the request. When a reply arrives, it is used only if its type is
 * still the latest one asked for. The reply's posts become PaiRecommendItem rows, and a new
 * PaiRecommendAdapter replaces the old one on every accepted reply.
 */
package com.pelmevex.app89845.activity.Pai;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiRecommendAdapter;
import com.pelmevex.app89845.fragment.pai.adapter.PaiRecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot posts of the week or of the month (side/hot-list, type 1 week, 2 month), opened from the
 * Pai tab's day-hot row; the two choices on top switch the list.
 */
public class Pai_WeekorMonthHotWithChooseActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * The type from the most recent load call; onSuccess drops any reply whose type differs from
     * it.
     */
    private int chosenType;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout chooser = new LinearLayout(this);
        // A width of 0 with weight 1 on both tabs splits the row in half whatever the title
        // lengths.
        chooser.addView(choice("周榜", 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        chooser.addView(choice("月榜", 2), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(chooser);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Type 1 is loaded on open, the same type the first tab loads.
        load(1);
    }

    /**
     * A plain text tab that calls load with its type on every tap, even when that type is already
     * shown, so tapping the current tab fetches it again.
     */
    private TextView choice(String title, final int type) {
        TextView view = new TextView(this);
        view.setText(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(type);
            }
        });
        return view;
    }

    private void load(final int type) {
        // Set before the request starts so a reply to an older tap that arrives later sees a
        // different chosenType.
        chosenType = type;
        new ForumApi3<PaiRecommendEntity>().fetchSidesOfType(1, type, new BaseResultCallback<PaiRecommendEntity>() {
            @Override
            public void onSuccess(PaiRecommendEntity entity) {
                // Example: tap week (1) and then month (2); if the week reply comes back last, 1
                // != 2 and it is dropped, so the month list stays.
                if (type != chosenType) {
                    return;
                }
                List<PaiRecommendItem> items = new ArrayList<>();
                // A non-zero ret or a null list leaves items empty, and the empty adapter below
                // still replaces the old list.
                if (entity.getRet() == 0 && entity.getData().getList() != null) {
                    for (InfoFlowPaiEntity post : entity.getData().getList()) {
                        PaiRecommendItem item = new PaiRecommendItem();
                        // Posts that carry a video get item type 1 and all others get 0; this
                        // value goes to PaiRecommendAdapter with the post.
                        item.setItemType(post.getVideo() != null ? 1 : 0);
                        item.setEntity(post);
                        items.add(item);
                    }
                }
                recyclerView.setAdapter(new PaiRecommendAdapter(items, getSupportFragmentManager()));
            }
        });
    }
}
