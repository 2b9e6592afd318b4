/*
 * Builds a single RecyclerView in code, makes it the whole screen and titles it from the "title"
 * extra. A ForumDetailAdapter starts with empty user and master lists and gets only the board
 * itself. That board comes from one ForumApi2 request for the "fid" extra.
 */
package com.pelmevex.app89845.activity.Forum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app89845.activity.Forum.adapter.ForumDetailAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ForumResultEntity;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.ArrayList;

/**
 * A board's detail page, opened from the head of ForumListActivity with "fid" and "title": the
 * board's icon, name, followers, description and follow button (ForumDetailAdapter), from
 * forum/forum-info.
 */
public class ForumDetailActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // No layout file: the list is the content view.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        setTitle(getIntent().getStringExtra("title"));
        // Both lists stay empty and the last argument is null; the page shows only what setForum
        // supplies.
        final ForumDetailAdapter adapter = new ForumDetailAdapter(this, new ArrayList<ForumResultEntity.ForumThreadEntity.ActiveuserEntity>(),
                new ArrayList<ForumResultEntity.ForumThreadEntity.MasterEntity>(), null);
        list.setAdapter(adapter);
        // The board id is passed as the raw "fid" string from the intent.
        new ForumApi2<BaseEntity<ForumResultEntity.ForumThreadEntity.ForumEntity>>().fetchForumBrief(getIntent().getStringExtra("fid"),
                new BaseResultCallback<BaseEntity<ForumResultEntity.ForumThreadEntity.ForumEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<ForumResultEntity.ForumThreadEntity.ForumEntity> answer) {
                        // A non-zero ret leaves the adapter without a board, so only the empty
                        // list shows.
                        if (answer.getRet() == 0) {
                            adapter.setForum(answer.getData());
                        }
                    }
                });
    }
}
