/*
 * Shows a two-column forum directory: parent forums in one list, the selected parent's sub-forums
 * in the other, with follow toggles and a paged load-more for sub-forums. loadParentForums fetches
 * the parents, stores them in forumList and in the application's shared copy, then posts message 0
 * to select the first one. eventHandler is the hub for adapter events: 0 changes the selection, 1
 * records a follow change and posts an ItemState on the bus, and 2 fetches the next sub-forum
 * page. The activity registers on the bus in initData, unregisters in onDestroy, and applies
 * follow changes from elsewhere in onEventMainThread.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.ParentForumAdapter;
import com.pelmevex.app89845.activity.Forum.adapter.SubforumAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ResultAllForumEntity;
import com.pelmevex.app89845.entity.forum.ResultSubForumEntity;
import com.pelmevex.app89845.event.ItemState;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Forum_AllActivity extends BaseActivity {
    /**
     * The message codes the adapters send to eventHandler; the switch there matches the same
     * literal values 0, 1 and 2.
     */
    public static final int EVENT_CLICK_PARENT_FORUM = 0;
    public static final int EVENT_FOLLOW_CHILD_FORUM = 1;
    public static final int EVENT_LOAD_MORE_FORUM = 2;
    @BindView(R.id.parent_fourm_recyclerview)
    RecyclerView parent_forum_recyclerview;
    @BindView(R.id.child_forum_recyclerview)
    RecyclerView child_forum_recyclerview;
    @BindView(R.id.iv_publish)
    FloatingActionButton iv_publish;

    /**
     * Index into forumList of the selected parent. Selection, follow updates and sub-forum paging
     * all read it.
     */
    private int selectedIndex = 0; //记录父论坛默认选中的数值
    /**
     * Next sub-forum page to request. It is reset to 1 on each parent selection and increased
     * after each successful fetch.
     */
    private int subForumPage = 1;
    /**
     * True while a sub-forum request is in flight, so repeated load-more events start only one
     * request.
     */
    private boolean subForumLoading = false;
    /**
     * The load-more button clicked during a request, remembered so onAfter can enable it again.
     */
    private Button subForumLoadMoreButton;

    ParentForumAdapter parentAdapter;
    SubforumAdapter childAdapter;

    ForumApi2<ResultAllForumEntity> allForumRequester;
    ForumApi2<ResultSubForumEntity> subForumRequester;
    List<ResultAllForumEntity.DataEntity.ForumsEntity> forumList;
    /**
     * Decides whether back returns to the main tab or just closes this screen.
     */
    private boolean goToMain=false;
    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_forum);
        setSlidrCanBack();
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        allForumRequester = new ForumApi2<>();
        subForumRequester = new ForumApi2<>();
        forumList = new ArrayList<>();
        // The intent extra is read first. For an ACTION_VIEW intent it is then overridden: go to
        // main only if this activity is the root of its task.
        goToMain=getIntent().getBooleanExtra("isGoToMain",false);
        if (getIntent() != null){
            String action = getIntent().getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
            }
        }
        initRecyclerViews();
        // Empties the application's shared parent-forum list before reloading; a successful fetch
        // refills it through addAllForumData.
        if(MyApplication.getInstance().getParentForumsList().size()!=0){
            //清空掉application中的所有数据
            MyApplication.getInstance().getParentForumsList().clear(); //清空了所有的父论坛的数据
        }
        loadParentForums();
        // The lists start empty; the parent forums come from the fetch in loadParentForums.
        SettingsManager.getInstance().refresh();
    }


    private void initRecyclerViews() {
        parentAdapter = new ParentForumAdapter(mContext,eventHandler);
        parent_forum_recyclerview.setAdapter(parentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        parent_forum_recyclerview.setLayoutManager(layoutManager);
        parent_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());

        childAdapter = new SubforumAdapter(mContext,eventHandler);
        child_forum_recyclerview.setAdapter(childAdapter);
        LinearLayoutManager child_layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        child_forum_recyclerview.setLayoutManager(child_layoutManager);
        child_forum_recyclerview.setItemAnimator(new DefaultItemAnimator());
        child_forum_recyclerview.setNestedScrollingEnabled(false);
        // The publish button hides while the sub-forum list moves vertically and shows again once
        // scrolling stops.
        child_forum_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //隐藏和显示发布按钮
                if (dy != 0) {
                    if (iv_publish != null) {
                        iv_publish.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (iv_publish != null) {
                        iv_publish.show();
                    }
                }
            }
        });
    }

    private void loadParentForums() {
        allForumRequester.fetchByIdAndType(0,1, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess((ResultAllForumEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mLoadingView.showLoading(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // The failed view's retry simply repeats the whole parent fetch.
            @Override
            public void onError(Request request, Exception e, int code) {
                mLoadingView.dismissLoadingView();
                mLoadingView.showFailed(code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadParentForums();
                    }
                });

            }

            public void handleSuccess(ResultAllForumEntity response) {
                super.onSuccess(response);
                mLoadingView.dismissLoadingView();
                if (response.getRet() == 0) {
                    //请求到父论坛数据
                    forumList.clear();
                    // Marks the first parent as selected before the parent adapter is rebuilt from
                    // the list.
                    forumList.addAll(response.getData().getForums());
                    forumList.get(0).setIsSelected(true);
                    parentAdapter.clear();
                    parentAdapter.addData(forumList);  //将父论坛数据传递给parentadapter
                    MyApplication.getInstance().addAllForumData(forumList);
                    //2将第一个父论坛的数据获取并显示在界面上
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 0; //表示选中了
                    eventHandler.sendMessage(message);
                }else {
                    mLoadingView.showFailed(response.getRet());
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadParentForums();
                        }
                    });
                }
            }
        });
    }
    Handler eventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0 :
                    // All selection flags are cleared and only the chosen one is set. For example,
                    // arg1 = 2 leaves forumList[2] as the sole selected parent and shows its
                    // sub-forums. Its showextra value becomes the load mode, and paging restarts
                    // at page 1.
                    selectedIndex = msg.arg1;
                    for (ResultAllForumEntity.DataEntity.ForumsEntity entity :forumList){
                        entity.setIsSelected(false);
                    }
                    forumList.get(selectedIndex).setIsSelected(true);
                    parentAdapter.clear();
                    parentAdapter.addData(forumList);
                    MyApplication.getInstance().addAllForumData(forumList);

                    childAdapter.clear();
                    childAdapter.addSubforums(forumList.get(selectedIndex).getSubforum());
                    childAdapter.setLoadMode(forumList.get(selectedIndex).getShowextra());
                    subForumPage = 1;
                    break;
                case 1 :
                    // arg1 is the sub-forum's position within the selected parent, and arg2 is its
                    // new follow state.
                    int position = msg.arg1;
                    int state = msg.arg2;
                    forumList.get(selectedIndex).getSubforum().get(position).setIsfavor(state);
                    MyApplication.getInstance().addAllForumData(forumList);
                    ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = forumList.get(selectedIndex).getSubforum().get(position);
                    String fid = entity.getFid();
                    String title = entity.getName();
                    String content = entity.getLogo();
                    ItemState itemState = new ItemState();
                    // Integer.valueOf throws NumberFormatException if fid is not a decimal
                    // integer.
                    itemState.setId(Integer.valueOf(fid));
                    itemState.setTitle(title);
                    itemState.setContent(content);
                    // The follow state travels in the position field with checked false. This
                    // activity also receives the event, but onEventMainThread ignores unchecked
                    // states, so the post does not loop back here.
                    itemState.setPosition(state);
                    itemState.setChecked(false);
                    MyApplication.getBus().post(itemState);
                    break;
                case 2 :
                    //进行加载更多数据
                    loadSubForums();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });

    private void loadSubForums(){
        if (subForumLoading) {
            return;
        }
        subForumLoading = true;
        // The request uses the selected parent's fid and the current page, both turned into
        // strings.
        subForumRequester.fetchForumPage(""+forumList.get(selectedIndex).getFid(),""+subForumPage, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess((ResultSubForumEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // While the request is in flight, a load-more click disables the clicked button
                // and remembers it for onAfter.
                childAdapter.setOnLoadMoreListener(new SubforumAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreClick(Button loadMoreButton) {
                        subForumLoadMoreButton = loadMoreButton;
                        loadMoreButton.setEnabled(false);
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after success or failure: it clears the in-flight flag, re-enables any
                // remembered button, and swaps in a listener that leaves the button enabled.
                subForumLoading = false;
                if (subForumLoadMoreButton != null) {
                    subForumLoadMoreButton.setEnabled(true);
                    subForumLoadMoreButton = null;
                }
                childAdapter.setOnLoadMoreListener(new SubforumAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreClick(Button loadMoreButton) {
                        loadMoreButton.setEnabled(true);
                    }
                });
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // On error only a toast shows; the page is not advanced, so the next load-more
                // asks for the same page again.
                String response = mContext.getString(R.string.http_request_failed);
                Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
            }

            public void handleSuccess(ResultSubForumEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    // The page advances on any ret of 0, even when the returned list is empty.
                    subForumPage++;
                    List<ResultSubForumEntity.SubForumEntity> list = response.getData();
                    if (list != null && list.size() > 0) {

                        // Each returned item is converted into the parent list's sub-forum type
                        // and appended to the selected parent. The child adapter is then rebuilt
                        // from that parent's whole list.
                        for (ResultSubForumEntity.SubForumEntity entity : list) {
                            ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subforumEntity = new ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity();

                            subforumEntity.setFid(entity.getFid());
                            subforumEntity.setLogo(entity.getLogo());
                            subforumEntity.setIsfavor(entity.getIsfavor());
                            subforumEntity.setFavors(entity.getFavors());
                            subforumEntity.setName(entity.getName());


                            forumList.get(selectedIndex).getSubforum().add(subforumEntity);
                        }
                        MyApplication.getInstance().addAllForumData(forumList);
                        childAdapter.clear();
                        childAdapter.addSubforums(forumList.get(selectedIndex).getSubforum());
                    } else {
                        //没有数据设置该父论坛的加载、更多false
                        forumList.get(selectedIndex).setShowextra(0);
                        MyApplication.getInstance().addAllForumData(forumList);
                        childAdapter.setLoadMode(0);
                    }
                }

            }
        });
    }
    @OnClick({R.id.btn_finish, R.id.iv_publish})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_finish) {
            onBackPressed();

        } else if (id == R.id.iv_publish) {
            ScreenUtil.startPublishActivity(Forum_AllActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bus registration made in initData.
        MyApplication.getBus().unregister(this);
    }
    //接收到关注子论坛的返回值
    public void onEventMainThread(ItemState state){
        try{
            if(state.isChecked()){
                //修改数据
                List<ResultAllForumEntity.DataEntity.ForumsEntity> list =   MyApplication.getInstance().getParentForumsList();
                list.get(selectedIndex).getSubforum().get(state.getCount()).setIsfavor(state.getPosition());
                //更新界面
                childAdapter.setFavorState(state.getCount(),state.getPosition());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When goToMain is set (extra or task-root ACTION_VIEW launch), back goes to the main tab
        // instead of just closing.
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }

}
