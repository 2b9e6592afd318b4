/*
 * Builds a snap-to-row list in onLazyInit, fetches short-video pages from VideoService one at a
 * time, and drives the single shared VideoPlayerController from the list's scroll state. The
 * loading flag is set before a request and cleared in onAfter, and page advances only on a
 * success. playing remembers the adapter position handed to the player, so coming to rest on the
 * same row does not restart it. The ad-failure callback moves playing down when a row above it is
 * removed. The fragment's lifecycle pauses, resumes and finally stops the shared player.
 */
package com.pelmevex.app89845.fragment.pai;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.fragment.pai.adapter.NewDetailVideoAdapter;
import com.pelmevex.app89845.wedgit.previewredpacket.CircleTaskProgress;
import com.pelmevex.app89845.wedgit.share.ShareDialog;
import com.qianfanyun.base.base.fragment.BaseLazyFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;

import java.util.List;

import api.VideoService;
import http.HttpCallback;
import network.RetrofitManager;
import player.VideoPlayerController;

/**
 * The vertical video feed, one video a screen: the video that comes to rest in view plays through the
 * player, whose state is kept in playerState (3 playing, 4 paused) for the rows' taps; the next page is
 * asked for when the last video comes into view, and an ad row that fails to load is dropped.
 */
public class NewDetailVideoFragment extends BaseLazyFragment {

    /**
     * Static, so all instances of the fragment share one value; it is written by the player's
     * state listener set in onLazyInit.
     */
    public static int playerState;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewDetailVideoAdapter adapter;
    /**
     * Page number of the next request: it goes up after each success, except an empty first page,
     * which returns before the increment.
     */
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Adapter position last passed to the player; -1 before anything has played.
     */
    private int playing = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_detail_video;
    }

    @Override
    public void onLazyInit() {
        recyclerView = getView().findViewById(R.id.rv_video);
        CircleTaskProgress taskProgress = getView().findViewById(R.id.task_progress);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each fling settle on one row, so in playCurrent the first
        // completely visible position is the row on screen.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new NewDetailVideoAdapter(context, recyclerView, taskProgress, getActivity(), getChildFragmentManager(),
                new NewDetailVideoAdapter.AdFailListener() {
                    @Override
                    public void onLoadFail(int position) {
                        // Removing a row moves every later row up by one. With playing at 5 and
                        // the ad at 2 failing, the video that was at 5 is now at 4, so playing
                        // becomes 4 and playCurrent does not restart it when the list rests again.
                        adapter.removeItem(position);
                        if (position < playing) {
                            playing--;
                        }
                    }
                });
        adapter.setClickListener(v -> {  // 分享: the share sheet for the row's video, as a Pai post's
            // The clicked view sits inside a VideoViewHolder's row, and the holder carries the
            // entity the share sheet is built from.
            PaiNewDetailEntity video = ((NewDetailVideoAdapter.VideoViewHolder) recyclerView.findContainingViewHolder(v)).entity;
            new ShareDialog(context).showDialog(video.getTarget_id() + "", "来自" + video.getAuthor().getUsername() + "的" + getString(R.string.pai_name),
                    video.getShare_url() + "", video.getContent() + "", "", 1, 1, "");
        });
        recyclerView.setAdapter(adapter);
        VideoPlayerController.INSTANCE.setOnStateChangedListener(state -> playerState = state);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Acting only when scrolling stops means the snap has finished, so playCurrent
                // sees the row that came to rest; positions passed mid-scroll are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playCurrent();
                    // Asks for the next page once the last row is visible, unless a request is
                    // still running or the last response came back empty.
                    if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                        loadData();
                    }
                }
            }
        });
        mLoadingView.showLoading();
        loadData();
    }

    private void loadData() {
        // Set before enqueueing and cleared only in onAfter, so the scroll listener cannot start a
        // second request while one is pending.
        loading = true;
        RetrofitManager.getInstance().create(VideoService.class).getShortVideoList(page).enqueue(new HttpCallback<BaseEntity<List<PaiNewDetailEntity>>>() {
            @Override
            public void onSuc(BaseEntity<List<PaiNewDetailEntity>> data) {
                mLoadingView.dismissLoadingView();
                List<PaiNewDetailEntity> videos = data.getData();
                // A null or empty list counts as the end of the feed and stops further
                // scroll-triggered loads.
                hasMore = videos != null && !videos.isEmpty();
                if (page == 1) {
                    if (!hasMore) {
                        mLoadingView.showEmpty();
                        return;
                    }
                    adapter.setEntities(videos);
                    // Posted so the first video starts after the list has laid out the new rows;
                    // before layout, no row may be completely visible yet.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            playCurrent();
                        }
                    });
                } else if (hasMore) {
                    // On a later page an empty list is only recorded in hasMore, and the rows
                    // already shown stay.
                    adapter.addData(videos);
                }
                page++;
            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiNewDetailEntity>> data, int ret) {
                // Errors on later pages show nothing; page is unchanged and loading is reset in
                // onAfter, so the next idle scroll at the end asks for the same page again.
                if (page == 1) {
                    mLoadingView.showFailed(ret);
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<List<PaiNewDetailEntity>>> call, Throwable error, int code) {
                if (page == 1) {
                    mLoadingView.showFailed(code);
                }
            }

            @Override
            public void onAfter() {
                loading = false;
            }
        });
    }

    /** Plays the video row that fills the screen, unless it already plays. */
    private void playCurrent() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Returns when no row is fully visible (-1), when that row already plays, or when its view
        // type is not 0x7F; only rows of type 0x7F start the player.
        if (position < 0 || position == playing || adapter.getItemViewType(position) != 0x7F) {
            return;
        }
        playing = position;
        VideoPlayerController.INSTANCE.play(adapter.getPlayUrl(position));
    }

    @Override
    public void onPaused() {
        // Pauses the shared player while the fragment is paused; onResumed resumes it.
        VideoPlayerController.INSTANCE.pause();
    }

    @Override
    public void onResumed() {
        VideoPlayerController.INSTANCE.resume();
    }

    @Override
    public void onDestroyView() {
        // Stopped before the superclass tears down the view.
        VideoPlayerController.INSTANCE.stop();
        super.onDestroyView();
    }
}
