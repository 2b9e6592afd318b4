/*
 * Shows a flat list of options from the MU_SELECT extra for multiple choice, pre-checking those
 * whose text appears in the SELECTED extra. Tapping the publish text posts the picked names and
 * ids as a ForumFilter. The activity registers on the app bus in initData and unregisters in
 * onDestroy, and receives ForumFilter events tagged mu_select through onEvent, which enables or
 * dims the publish button. commitSelection reads the select flag on each entry of items, the same
 * list handed to MultiSelectAdapter.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.MultiSelectAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.forum.MultiLevelEntity;
import com.pelmevex.app89845.entity.forum.SortTypeEntity;
import com.pelmevex.app89845.event.forum.ForumFilter;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectActivity extends BaseActivity {

    @BindView(R.id.publish_forum_toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.tv_forum_publish)
    TextView tv_forum_publish;

    private List<MultiLevelEntity> items;
    private MultiSelectAdapter adapter;
    private SortTypeEntity.DataBean selectedData;
    private ArrayList<String> selectedContents;
    private int kindId = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multiple_select);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setSlidrCanBack();
        toolbar.setContentInsetsAbsolute(0, 0);

        MyApplication.getBus().register(this);

        // Starts dimmed to alpha 120 of 255; only a non-empty SELECTED list or a later mu_select
        // event brings back the full color.
        tv_forum_publish.setTextColor(tv_forum_publish.getTextColors().withAlpha(120));

        items = new ArrayList<>();
        Intent intent = getIntent();
        selectedData = (SortTypeEntity.DataBean) intent.getSerializableExtra("MU_SELECT");
        selectedContents = intent.getStringArrayListExtra("SELECTED");
        if (selectedData != null) {
            List<MultiLevelEntity> select = selectedData.getSelect();
            if (select != null && select.size() > 0) {
                if (selectedContents != null && selectedContents.size() > 0) {
                    tv_forum_publish.setEnabled(true);
                    tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));

                    // Matching is by exact content text, and each saved string checks every
                    // option, so all options sharing that text are marked.
                    for (int i = 0; i < selectedContents.size(); i++) {
                        String content = selectedContents.get(i);
                        for (int i1 = 0; i1 < select.size(); i1++) {
                            MultiLevelEntity multiLevelEntity = select.get(i1);
                            if (content.equals(multiLevelEntity.getContent())) {
                                multiLevelEntity.setSelect(true);
                            }
                        }
                    }
                }
                // Entries are marked before they are added to items, so the adapter shows the
                // preset selection on its first bind.
                items.addAll(select);
            }
        }
        kindId = selectedData.getKindid();

        adapter = new MultiSelectAdapter(this, items);
        LinearLayoutManager managerTwo = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(managerTwo);
        rv_content.setAdapter(adapter);
    }

    @Override
    protected void preCreateSetup() {

    }

    /**
     * Scans items in order and stops at the first selected entry, which enables the button at full
     * color. Each unselected entry before it re-applies the fallback, which enables the button
     * when SELECTED was non-empty and otherwise disables and dims it. With no selected entry, the
     * fallback decides the result, and an empty list leaves the button as it was.
     */
    public void onEvent(ForumFilter forumFilter) {
        if ("mu_select".equals(forumFilter.getImageUrl())) {
            for (int i = 0; i < items.size(); i++) {
                MultiLevelEntity multiLevelEntity = items.get(i);
                if (multiLevelEntity.isSelect()) {
                    tv_forum_publish.setEnabled(true);
                    tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));
                    return;
                } else {
                    if (selectedContents != null && selectedContents.size() > 0) {
                        tv_forum_publish.setEnabled(true);
                        tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));
                    } else {
                        tv_forum_publish.setEnabled(false);
                        // The full color is set first, so withAlpha(120) dims that color rather
                        // than whatever was shown before.
                        tv_forum_publish.setTextColor(getResources().getColor(R.color.color_two_tab));
                        tv_forum_publish.setTextColor(tv_forum_publish.getTextColors().withAlpha(120));
                    }
                }
            }
        }
    }

    @OnClick({R.id.rl_finish, R.id.tv_forum_publish})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_finish) {
            finish();
        } else if (i == R.id.tv_forum_publish) {
            commitSelection();
        }
    }

    /**
     * Collects the selected entries in list order into two parallel lists, so each name's index
     * matches its id's index. With nothing selected, both lists are empty and are still posted.
     */
    private void commitSelection() {

        List<String> selectedNames = new ArrayList<>();
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MultiLevelEntity multiLevelEntity = items.get(i);
            if (multiLevelEntity.isSelect()) {
                selectedNames.add(multiLevelEntity.getContent());
                selectedIds.add(String.valueOf(multiLevelEntity.getOptionid()));
            }
        }

        ForumFilter forumFilter = new ForumFilter();
        // The mu_commite tag separates this commit event from the mu_select events that onEvent
        // reacts to.
        forumFilter.setImageUrl("mu_commite");
        forumFilter.setTagsSelected(selectedNames);
        forumFilter.setTagsAll(selectedIds);
        forumFilter.setColumns(kindId);
        forumFilter.setSortData(selectedData);

        MyApplication.getBus().post(forumFilter);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
