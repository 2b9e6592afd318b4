/*
 * Lets the user drill down a tree of options passed in the MU_LEV_SELECT extra, one level per tap,
 * and posts the full path as a ForumFilter on the app bus once a leaf is reached. Each tap
 * snapshots the current list into levelHistory under the new level and appends the tapped name and
 * id. It then either swaps the shared items list for the tapped option's children or builds the
 * filter and finishes. The back key walks the same structures in reverse, restoring the snapshot
 * and trimming the picks, and finishes only at the top level.
 */
package com.pelmevex.app89845.activity.Forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.MultiLevelSelectAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.forum.MultiLevelEntity;
import com.pelmevex.app89845.entity.forum.SortTypeEntity;
import com.pelmevex.app89845.event.forum.ForumFilter;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelSelectActivity extends BaseActivity {

    @BindView(R.id.publish_forum_toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_select_content)
    RecyclerView rv_select_content;

    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    TextView tv_forum_commit;

    private MultiLevelSelectAdapter adapter;
    /**
     * Shared with the adapter by reference, so its contents are replaced in place with clear and
     * addAll and the field is never reassigned after initView.
     */
    private List<MultiLevelEntity> items;
    private SortTypeEntity.DataBean selectedData;
    private int kindId = -1;
    private int level = 0;
    /**
     * Together with selectedIds, gets one entry appended per tap, so index i holds the name and
     * the id of the option picked at depth i.
     */
    private List<String> selectedNames = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();

    // copies of the item list per level, used to step back on back press
    private SparseArray<List<MultiLevelEntity>> levelHistory = new SparseArray<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);

        tv_forum_commit.setVisibility(View.GONE);
        publish_forum_title.setText(getResources().getString(R.string.publish_select));

        initView();
    }

    private void initView() {

        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        items = new ArrayList<>();
        selectedData = (SortTypeEntity.DataBean) getIntent().getSerializableExtra("MU_LEV_SELECT");
        if (selectedData != null) {
            List<MultiLevelEntity> select = selectedData.getSelect();
            if (select != null && select.size() > 0) {
                items.addAll(select);
            }
        }
        kindId = selectedData.getKindid();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(linearLayoutManager);
        adapter = new MultiLevelSelectAdapter(this, items);
        rv_select_content.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiLevelSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MultiLevelEntity click = items.get(position);

                // Builds a field-by-field copy of each entry, so the snapshot does not share entry
                // objects with items, which is cleared just after.
                List<MultiLevelEntity> history = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    MultiLevelEntity sub = items.get(i);
                    MultiLevelEntity custom = new MultiLevelEntity();
                    custom.setSelect(sub.isSelect());
                    custom.setContent(sub.getContent());
                    custom.setFoptionid(sub.getFoptionid());
                    custom.setOptionid(sub.getOptionid());
                    custom.setChildren(sub.getChildren());
                    history.add(custom);
                }

                // The snapshot is stored under the level being entered. From level 0 a tap stores
                // the top list under key 1, and goBackOneLevel reads key 1 to return to it.
                level++;
                levelHistory.put(level, history);

                selectedIds.add(String.valueOf(click.getOptionid()));
                selectedNames.add(click.getContent());

                // An option with a non-empty children list descends, and the adapter is refreshed
                // over the same list. An option with no children, or a null children list, ends
                // the walk.
                if (click.getChildren() != null && click.getChildren().size() > 0) {
                    items.clear();
                    items.addAll(click.getChildren());
                    adapter.notifyDataSetChanged();
                } else {
                    ForumFilter forumFilter = new ForumFilter();
                    // The mu_lev_select tag lets bus subscribers tell this result apart from other
                    // ForumFilter events.
                    forumFilter.setImageUrl("mu_lev_select");
                    String headerTitle = "";
                    String subTitle = "";
                    // Names are joined with single spaces and the subtitle is only the last id.
                    // For names A, B, C with ids 1, 2, 3, the header is "A B C" and the subtitle
                    // is "3".
                    for (int i = 0; i < selectedNames.size(); i++) {
                        if (i == selectedNames.size() - 1) {
                            headerTitle += selectedNames.get(i);
                            subTitle = selectedIds.get(i);
                        } else {
                            headerTitle = headerTitle + selectedNames.get(i) + " ";
                        }
                    }

                    forumFilter.setHeaderTitle(headerTitle);
                    forumFilter.setSubtitle(subTitle);
                    forumFilter.setColumns(kindId);
                    forumFilter.setSortData(selectedData);

                    MyApplication.getBus().post(forumFilter);
                    finish();
                }
            }
        });
    }

    @Override
    protected void preCreateSetup() {

    }

    @Override
    public void onBackPressed() {
        goBackOneLevel();
    }

    private void goBackOneLevel() {
        // At level 0 there is no snapshot to restore, so back closes the screen; a missing or
        // empty snapshot leaves everything unchanged.
        if (level >= 1) {
            List<MultiLevelEntity> last = levelHistory.get(level);
            if (last != null && last.size() > 0) {
                level--;
                items.clear();
                items.addAll(last);
                adapter.notifyDataSetChanged();

                // Names that appear in the restored list are removed, undoing the pick made from
                // it; the id of that pick is removed from selectedIds.
                List<String> treeRemove = new ArrayList<>();
                for (int i = 0; i < selectedNames.size(); i++) {
                    String name = selectedNames.get(i);
                    for (int j = 0; j < last.size(); j++) {
                        if (name.equals(last.get(j).getContent())) {
                            treeRemove.add(name);
                        }
                    }
                }
                selectedNames.removeAll(treeRemove);
                // Drops the last id, which is the pick that led down from the restored list. At
                // level 1 there is one id, so this empties selectedIds.
                selectedIds.remove(selectedIds.size() - 1);
            }
        } else {
            finish();
        }
    }
}
