/*
 * Shows the options of one single-select field, passed in as the serializable "SINGLE_SELECT"
 * extra, and reports the tapped option by posting a ForumFilter event on the app bus before
 * closing. Back and the finish button close the screen without posting anything, so a receiver
 * only hears about an actual pick.
 */
package com.pelmevex.app89845.activity.Forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class SingleSelectActivity extends BaseActivity {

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
    private List<MultiLevelEntity> options;
    /**
     * The field whose options are listed; it is sent back whole in the event so the receiver gets
     * the field along with the choice.
     */
    private SortTypeEntity.DataBean sortData;
    /**
     * Stays -1 when no "SINGLE_SELECT" extra arrives, and that -1 is what the event then carries
     * as columns.
     */
    private int kindId = -1;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_commit.setVisibility(View.GONE);
        publish_forum_title.setText(getResources().getString(R.string.publish_single_select));
        options = new ArrayList<>();
        // A missing extra gives null, leaving the option list empty. Options are copied only when
        // the source list is non-null and non-empty.
        sortData= (SortTypeEntity.DataBean) getIntent().getSerializableExtra("SINGLE_SELECT");
        if (sortData != null) {
            List<MultiLevelEntity> optionsData = sortData.getSelect();
            if (optionsData != null && optionsData.size() > 0) {
                options.addAll(optionsData);
            }
            kindId = sortData.getKindid();
        }

        adapter = new MultiLevelSelectAdapter(this, options);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_select_content.setLayoutManager(linearLayoutManager);
        rv_select_content.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiLevelSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ForumFilter filter = new ForumFilter();
                // The constant "single_select" goes in imageUrl, and the option text goes in
                // headerTitle.
                filter.setImageUrl("single_select");
                filter.setHeaderTitle(options.get(position).getContent());
                // The option id is the field's value; kindId names the field it fills.
                filter.setSubtitle(String.valueOf(options.get(position).getOptionid()));
                filter.setColumns(kindId);
                filter.setSortData(sortData);
                MyApplication.getBus().post(filter);
                finish();
            }
        });

        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Closes without posting a ForumFilter, so no selection is reported.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
