/*
 * Loads every parent forum once into forums and shows the selected parent's sub-forums, copied
 * into subforums, in a second list. selectParent is the one place both lists change: it runs with
 * index 0 after a successful load and with the tapped index when ParentForumAdapter sends message
 * 0 to parentHandler. A failed load shows the failed view, whose tap calls loadForums again. A
 * sub-forum tap posts a ForumSelectEvent if anything listens for it, otherwise opens
 * SelectTypeActivity, and either way closes this screen.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.activity.Forum.adapter.ParentForumAdapter;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ResultAllForumEntity;

import java.util.ArrayList;
import java.util.List;

import events.ForumSelectEvent;

/**
 * Picks the forum a thread being written goes to: parent forums on one side, the selected
 * parent's forums on the other. A tapped forum goes through SelectTypeActivity with "fchange"
 * set, which fetches its publish settings and hands them back to the editor as a ForumInit event;
 * a new-style editor waiting for a ForumSelectEvent gets the forum straight away.
 */
public class ForumPublishSelectActivity extends BaseActivity {

    RecyclerView parent_forum_recyclerview;
    RecyclerView child_forum_recyclerview;

    private ParentForumAdapter parentAdapter;
    /**
     * Filled only by a successful load; every index selectParent receives points into this list.
     */
    private final List<ResultAllForumEntity.DataEntity.ForumsEntity> forums = new ArrayList<>();
    /**
     * The selected parent's sub-forums, read by SubforumListAdapter.
     */
    private final List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> subforums = new ArrayList<>();
    private ForumApi2<ResultAllForumEntity> allForumRequester;

    /**
     * Message what 0 carries the tapped parent's index in arg1; an index outside forums is
     * ignored, so a stale message cannot crash selectParent.
     */
    private final Handler parentHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && msg.arg1 >= 0 && msg.arg1 < forums.size()) {
                selectParent(msg.arg1);
            }
            // Returns true for every message, so the Handler does no handling of its own.
            return true;
        }
    });

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish_select);
        ButterKnife.bind(this);
        setSlidrCanBack();
        parentAdapter = new ParentForumAdapter(mContext, parentHandler);
        parent_forum_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        parent_forum_recyclerview.setAdapter(parentAdapter);
        child_forum_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        child_forum_recyclerview.setAdapter(new SubforumListAdapter());
        allForumRequester = new ForumApi2<>();
        loadForums();
    }

    private void loadForums() {
        mLoadingView.showLoading(false);
        // The two numeric arguments are passed as they stand for the all-forums request.
        allForumRequester.fetchByIdAndType(0, 1, new BaseResultCallback<ResultAllForumEntity>() {
            @Override
            public void onSuccess(ResultAllForumEntity response) {
                mLoadingView.dismissLoadingView();
                // Any missing piece or an empty forum list counts as a failure, which also keeps
                // selectParent(0) from reading an empty list.
                if (response != null && response.getRet() == 0 && response.getData() != null
                        && response.getData().getForums() != null && response.getData().getForums().size() > 0) {
                    forums.clear();
                    forums.addAll(response.getData().getForums());
                    selectParent(0);
                } else {
                    // With no response at all the failed view gets code 0.
                    showFailed(response == null ? 0 : response.getRet());
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int code) {
                mLoadingView.dismissLoadingView();
                // The loading view is dismissed before the failed view is shown.
                showFailed(code);
            }
        });
    }

    private void showFailed(int code) {
        mLoadingView.showFailed(code);
        // The retry listener is set again on each failure; a tap repeats the full load.
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadForums();
            }
        });
    }

    private void selectParent(int index) {
        // Marks exactly one parent selected: e.g. with three parents and index 1, only
        // forums.get(1) has isSelected true.
        for (int i = 0; i < forums.size(); i++) {
            forums.get(i).setIsSelected(i == index);
        }
        // The parent adapter is cleared and refilled from forums, so it redraws the new selection.
        parentAdapter.clear();
        parentAdapter.addData(forums);
        subforums.clear();
        // A parent with a null sub-forum list leaves the right side empty.
        if (forums.get(index).getSubforum() != null) {
            subforums.addAll(forums.get(index).getSubforum());
        }
        child_forum_recyclerview.getAdapter().notifyDataSetChanged();
    }

    /**
     * Any view whose click reaches this method closes the screen without choosing.
     */
    public void onClick(View view) {
        finish();
    }

    /** One row per forum of the selected parent; a tap chooses it. */
    private class SubforumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(mContext);
            // 14dp of padding on each side: at a density of 2.0 that is 28 pixels.
            int pad = (int) (getResources().getDisplayMetrics().density * 14);
            row.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity forum = subforums.get(position);
            ((TextView) holder.itemView).setText(forum.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when something is subscribed to ForumSelectEvent is the forum handed
                    // back directly; the fid string is parsed as an int, so a non-numeric fid
                    // throws NumberFormatException.
                    if (MyApplication.getBus().hasSubscriberForEvent(ForumSelectEvent.class)) {
                        ForumSelectEvent event = new ForumSelectEvent();
                        event.fid = Integer.parseInt(forum.getFid());
                        event.forumName = forum.getName();
                        MyApplication.getBus().post(event);
                        finish();
                        return;
                    }
                    // Otherwise SelectTypeActivity gets the forum id and name as strings, with
                    // "fchange" set to "1".
                    Intent intent = new Intent(mContext, SelectTypeActivity.class);
                    intent.putExtra("fid", forum.getFid());
                    intent.putExtra("fname", forum.getName());
                    intent.putExtra("fchange", "1");
                    startActivity(intent);
                    // This screen closes at once in both paths, so pressing back from
                    // SelectTypeActivity does not return here.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows subforums, which selectParent refills before it notifies this
            // adapter.
            return subforums.size();
        }
    }
}
