/*
 * Lists the visibility ranges from the shared ForumPublishDataManager config as single-choice rows
 * and checks the one whose type matches the show_range extra. A tap sends that range's type to the
 * static callback set by navToActivity, then finishes.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app89845.newforum.utils.ForumPublishDataManager;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.ShowRangeBean;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

/** 谁可以看: the visibility ranges the board offers (publish-init-config); a tap hands back its type. */
public class ChooseWatchLimitsActivity extends BaseActivity {

    private static DataCallback<String> pending;

    public static void navToActivity(Context context, String showRange, DataCallback<String> callback) {
        pending = callback;
        context.startActivity(new Intent(context, ChooseWatchLimitsActivity.class).putExtra("show_range", showRange));
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        final List<ShowRangeBean> ranges = new ArrayList<>();
        // A missing config or range list leaves ranges empty, so the list shows no rows and
        // nothing can be handed back.
        if (ForumPublishDataManager.getInstance().publishInitConfig != null && ForumPublishDataManager.getInstance().publishInitConfig.show_range != null) {
            ranges.addAll(ForumPublishDataManager.getInstance().publishInitConfig.show_range);
        }
        ListView list = new ListView(this);
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        // Names are added in ranges order, so a row's position is also its index into ranges. Both
        // the checking loop and the click listener rely on this.
        for (ShowRangeBean range : ranges) {
            names.add(range.name);
        }
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(names);
        for (int i = 0; i < ranges.size(); i++) {
            // Only the row whose type equals the extra is checked, and with the extra absent or
            // unmatched none is. For ranges of types a and b with extra b, row 1 is checked.
            list.setItemChecked(i, ranges.get(i).type.equals(getIntent().getStringExtra("show_range")));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (pending != null) {
                pending.getData(ranges.get(position).type);
                pending = null;
            }
            finish();
        });
        setContentView(list);
    }
}
