/*
 * Shows two topic lists on one screen. One is a ranked list loaded on start and on
 * pull-to-refresh; the other is a search list, hidden until a search with the typed keyword
 * succeeds. Each list has its own adapter built on its own list, and its own Handler that the
 * adapter can post to for a retry. loadTopics and search each replace their adapter's contents on
 * a reply with ret 0 and non-null data, and leave them unchanged otherwise.
 */
package com.pelmevex.app89845.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiNewTopicEntity;
import com.pelmevex.app89845.entity.pai.PaiSearchTopicEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiNewTopicAdapter;
import com.pelmevex.app89845.fragment.pai.adapter.PaiSearchTopicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题 (the topic block of PaiFragment): the ranked topics (side/topics-rank), and the topics whose
 * name holds a keyword (side/search-topic) in the search list, shown once a search is made.
 */
public class PaiTopicActivity extends BaseActivity {

    Toolbar toolbar;
    ImageView imvFinish;
    SwipeRefreshLayout swiperefreshlayout;
    RecyclerView recyclerView;
    RelativeLayout rlSearchTopic;
    RelativeLayout rlSearch;
    TextView tvSearch;
    EditText etSearch;
    ImageView imvClear;
    RecyclerView searchRecyclerView;
    TextView tvSearchTopic;
    private final List<PaiNewTopicEntity.DataEntity> topics = new ArrayList<>();
    private final List<PaiSearchTopicEntity.DataEntity> found = new ArrayList<>();
    private PaiNewTopicAdapter topicAdapter;
    private PaiSearchTopicAdapter searchAdapter;
    /** The topic footer's retry (message 2). */
    private final Handler handler = new Handler(msg -> {
        loadTopics();
        return true;
    });
    /** The search footer's retry (message 2). */
    private final Handler searchHandler = new Handler(msg -> {
        search(etSearch.getText().toString().trim());
        return true;
    });

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_topic);
        ButterKnife.bind(this);
        setSlidrCanBack();
        topicAdapter = new PaiNewTopicAdapter(this, topics, handler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topicAdapter);
        searchAdapter = new PaiSearchTopicAdapter(this, found, searchHandler);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(searchAdapter);
        // Stays hidden until the first successful search.
        searchRecyclerView.setVisibility(View.GONE);
        // Refresh reuses loadTopics, and the spinner stops in its onSuccess.
        swiperefreshlayout.setOnRefreshListener(this::loadTopics);
        imvFinish.setOnClickListener(v -> finish());
        tvSearch.setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        // Clearing hides the search list but keeps its rows; the next successful search replaces
        // them.
        imvClear.setOnClickListener(v -> {
            etSearch.setText("");
            searchRecyclerView.setVisibility(View.GONE);
        });
        loadTopics();
    }

    private void loadTopics() {
        new ForumApi3<PaiNewTopicEntity>().fetchHotSides(1, new BaseResultCallback<PaiNewTopicEntity>() {
            @Override
            public void onSuccess(PaiNewTopicEntity result) {
                // The spinner stops before the ret check, so a reply with a non-zero ret still
                // ends the refresh.
                swiperefreshlayout.setRefreshing(false);
                if (result.getRet() == 0 && result.getData() != null) {
                    // Clearing before adding makes a refresh replace the list instead of appending
                    // to it.
                    topicAdapter.clearTopics();
                    topicAdapter.addTopics(result.getData(), 1);
                    topicAdapter.setFooterState(2);
                }
            }
        });
    }

    private void search(String keyword) {
        // The callers trim the text, so an empty or blank keyword sends nothing and leaves the
        // search list as it was.
        if (keyword.isEmpty()) {
            return;
        }
        // The reply is parsed as TopicsEntity, whose data is a list of
        // PaiSearchTopicEntity.DataEntity, the same type as found.
        new ForumApi3<Pai_Publish_ChooseTopicActivity.TopicsEntity>().searchSides(1, keyword, new BaseResultCallback<Pai_Publish_ChooseTopicActivity.TopicsEntity>() {
            @Override
            public void onSuccess(Pai_Publish_ChooseTopicActivity.TopicsEntity result) {
                if (result.getRet() == 0 && result.getData() != null) {
                    searchAdapter.clearTopics();
                    searchAdapter.addTopics(result.getData(), 1);
                    searchAdapter.setFooterState(2);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
