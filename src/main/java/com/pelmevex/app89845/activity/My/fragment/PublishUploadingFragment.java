/*
 * Lazily initialised fragment that lists the publish tasks in state 1 from the PublishTaskManager
 * singleton's taskList. Its uploadingTasks list is handed to UploadingTaskAdapter once, so every
 * refresh clears and refills that same list and then asks the recycler to redraw. Refreshes come
 * from bus events (task success, failure, cancel, progress change, or a posted FileEntity), from a
 * Handler loop every 3 seconds, and from resuming after a pause. onDestroy undoes the bus
 * registration made in onLazyInit and stops the loop.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.os.Handler;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.LinearSpacesBottomItemDecoration;
import com.qianfanyun.base.base.fragment.BaseLazyFragment;
import com.qianfanyun.base.entity.photo.FileEntity;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;
import com.wangjing.utilslibrary.DensityUtil;

import event.PublishTaskCancelEvent;
import event.PublishTaskFailedEvent;
import event.PublishTaskProgressChangeEvent;
import event.PublishTaskSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import upload.PublishTask;
import upload.PublishTaskManager;

public class PublishUploadingFragment extends BaseLazyFragment {


    @BindView(R.id.pull_recyclerView)
    PullRefreshRecycleView pullRecyclerView;

    /**
     * Passed to the adapter in setupRecycler and refilled in place by reloadUploadingTasks, so
     * both always refer to one list object.
     */
    public List<PublishTask> uploadingTasks = new ArrayList<>();

    /**
     * Set to true in onPaused; onResumed reloads only while it is true.
     */
    public boolean paused = false;

    public Handler uiHandler;
    public Runnable refreshRunnable;

    @Override
    public void onLazyInit() {
        MyApplication.getBus().register(this);

        mLoadingView.showLoading(false);
        setupRecycler();

        // A Handler built with no arguments is tied to the looper of the thread running
        // onLazyInit, so every reload posted through it runs on that thread.
        uiHandler = new Handler();
        // Re-read the task list every 3 seconds while the fragment is alive
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                reloadUploadingTasks();
                // The runnable reposts itself after each reload, giving a 3000 ms cycle that runs
                // until onDestroy removes it.
                uiHandler.postDelayed(this, 3000);
            }
        };
        // The first tick is delayed, because setupRecycler has just filled the list.
        uiHandler.postDelayed(refreshRunnable, 3000);
    }

    @Override
    public void onPageEmpty() {
    }

    @Override
    public void onPaused() {
        super.onPaused();
        paused = true;
    }

    @Override
    public void onResumed() {
        // Only a resume that follows a pause resets the pull view and reloads; the first resume
        // relies on the list that setupRecycler built.
        if (paused) {
            pullRecyclerView.reset();
            reloadUploadingTasks();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_uploading;
    }

    private void setupRecycler() {
        for (PublishTask task : PublishTaskManager.getInstance().taskList) {
            // Only tasks whose getTaskState() returns 1 are shown; every other state is left out.
            if (task.getTaskState() == 1) {
                uploadingTasks.add(task);
            }
        }
        // With no matching tasks, the loading view shows the fixed empty-state message instead of
        // the rows.
        if (uploadingTasks.size() == 0) {
            mLoadingView.showEmpty("\u53d6\u6d88\u53d1\u9001\u6216\u53d1\u9001\u5931\u8d25\u7684\u5185\u5bb9\u53ef\u4ee5\u88ab\u5b58\u4e3a\u8349\u7a3f", false);
        } else {
            mLoadingView.dismissLoadingView();
        }
        pullRecyclerView.getRecycleView().setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        pullRecyclerView.setAdapter(new UploadingTaskAdapter(this, R.layout.item_my_draft_uploading, uploadingTasks));
        pullRecyclerView.setmPageSize(999);
        // Adds a 14 dp bottom gap under each item, converted to pixels for the activity's density.
        pullRecyclerView.addItemDecoration(new LinearSpacesBottomItemDecoration(DensityUtil.dp2px(getActivity(), 14f), true));
    }



    private void reloadUploadingTasks() {
        // Clearing first makes tasks that are no longer in state 1 drop out. For example, three
        // tasks in the manager with two in state 1 give exactly two rows.
        uploadingTasks.clear();
        for (PublishTask task : PublishTaskManager.getInstance().taskList) {
            if (task.getTaskState() == 1) {
                uploadingTasks.add(task);
            }
        }
        // The redraw comes before the empty check, so the rows and the empty view reflect the same
        // refilled list.
        pullRecyclerView.notifyDataSetChanged();
        if (uploadingTasks.size() == 0) {
            mLoadingView.showEmpty("\u53d6\u6d88\u53d1\u9001\u6216\u53d1\u9001\u5931\u8d25\u7684\u5185\u5bb9\u53ef\u4ee5\u88ab\u5b58\u4e3a\u8349\u7a3f", false);
        } else {
            mLoadingView.dismissLoadingView();
        }
    }

    /**
     * Each bus handler ignores the event's contents and rebuilds the whole list from the manager.
     */
    public void onEvent(PublishTaskSuccessEvent event) {
        reloadUploadingTasks();
    }

    public void onEvent(PublishTaskFailedEvent event) {
        reloadUploadingTasks();
    }

    public void onEvent(PublishTaskCancelEvent event) {
        reloadUploadingTasks();
    }

    /**
     * A FileEntity posted on the bus also counts as a change and triggers a full reload.
     */
    public void onEvent(FileEntity event) {
        reloadUploadingTasks();
    }

    public void onEvent(PublishTaskProgressChangeEvent event) {
        reloadUploadingTasks();
    }

    @Override
    public void onDestroy() {
        // Unregistering from the bus stops further event callbacks. The null checks cover a
        // fragment destroyed before onLazyInit created the handler and runnable.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (uiHandler != null && refreshRunnable != null) {
            uiHandler.removeCallbacks(refreshRunnable);
        }
    }
}
