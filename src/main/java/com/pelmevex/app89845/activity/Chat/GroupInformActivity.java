/*
 * Shows the paged list of group notifications and handles a tapped item according to its type.
 * loadData requests page currentPage from SocialApi. A page-1 result replaces the adapter's data
 * and later pages are appended; a page with fewer than 10 items ends paging. Stopping a scroll at
 * the end position loads the next page, guarded by isLoading and hasMore. Type 1 opens the
 * application review screen, whose result updates that item's label in place; type 2 asks a second
 * API call whether the user may apply to join; type 3 opens the group chat.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.GroupInformAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.CanAddGroupEntity;
import com.pelmevex.app89845.entity.chat.GroupInformData;
import com.pelmevex.app89845.entity.chat.GroupInformEntity;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.squareup.okhttp.Request;

import java.util.List;

public class GroupInformActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;

    private GroupInformAdapter adapter;
    private SocialApi<GroupInformEntity> groupListCall;
    private SocialApi<CanAddGroupEntity> canAddCall;
    private LinearLayoutManager mLayoutManager;
    /**
     * The next page to request, starting at 1. It advances only after a non-empty page arrives, so
     * a failed or empty load asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Cleared when a page returns fewer than 10 items or none; nothing in this class sets it back
     * to true.
     */
    private boolean hasMore = true;
    /**
     * True while a page request is in flight, so scroll events cannot start a second one.
     */
    private boolean isLoading = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_inform);
        setSlidrCanBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);

        initView();

        // The loading view from BaseActivity stays up until the first page succeeds or fails.
        if (mLoadingView != null)
            mLoadingView.showLoading();
        loadData();
    }

    private void initView() {
        adapter = new GroupInformAdapter(this);
        mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, true);
        rv_content.setLayoutManager(mLayoutManager);
        rv_content.setAdapter(adapter);
        groupListCall = new SocialApi<>();
        canAddCall = new SocialApi<>();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read once scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalCount = adapter.getItemCount();
                //滑动停止且已到最后一项时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == totalCount
                        && hasMore && !isLoading) {
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        adapter.setOnItemClickListener(new GroupInformAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupInformData data) {
                switch (data.getType()) {
                    case 1://普通申请
                        Intent intent = new Intent(mContext, AddGroupCheckActivity.class);
                        intent.putExtra("APPLY_ID", data.getApply_id());
                        // Request code 1001 lets onActivityResult update this item's status when
                        // the review screen returns.
                        startActivityForResult(intent, 1001);
                        break;
                    case 2://入群邀请
                        checkGroupJoin(data.getGid());
                        break;
                    case 3://群聊
                        // Any exception while reading the group fields is printed, and the tap
                        // then does nothing.
                        try {
                            Intent chatIntent = new Intent(mContext, ChatActivity.class);
                            chatIntent.putExtra("chatType", 2);
                            chatIntent.putExtra("uid", data.getGroup().getEid());
                            chatIntent.putExtra("nickname", data.getGroup().getName());
                            chatIntent.putExtra("headimagename", data.getGroup().getCover());
                            startActivity(chatIntent);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 检查是否可以加入此群申请
     */
    private void checkGroupJoin(final int groupId) {
        canAddCall.getGroupOwner(groupId, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(Object object) {
                // The result is cast to CanAddGroupEntity, the type canAddCall is declared with.
                handleCanAddResult((CanAddGroupEntity) object);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
            }

            /**
             * 处理结果
             */
            public void handleCanAddResult(CanAddGroupEntity data) {
                super.onSuccess(data);
                try {
                    // When ret is 0 and in is 1, the user is told they are already in the group;
                    // any other in value opens the apply screen with the server's tip text and
                    // this group id. A non-zero ret shows the server's text. When ret is 0 but
                    // there is no data, nothing happens.
                    if (data.getRet() == 0) {
                        if (data.getData() != null) {
                            if (data.getData().getIn() == 1) {
                                Toast.makeText(mContext, "您已经在此群中", Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(mContext, ApplyAddGroupActivity.class);
                                intent.putExtra("add_tips", data.getData().getText());
                                intent.putExtra("add_gid", groupId);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, data.getText(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载群通知列表
     */
    private void loadData() {
        // Set before the request and cleared in both onSuccess and onError, so paging can resume
        // after a failure.
        isLoading = true;
        groupListCall.getGroupApplications(currentPage, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(Object object) {
                // Cleared before the result is handled, so the next scroll can request again
                // whatever handling does.
                isLoading = false;
                handleGroupList((GroupInformEntity) object);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                isLoading = false;
                if (mLoadingView != null) {
                    mLoadingView.showFailed(code);
                    // Retry shows the loading view again and requests the same currentPage.
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mLoadingView != null)
                                mLoadingView.showLoading();
                            loadData();
                        }
                    });
                }
            }

            /**
             * 处理结果
             */
            public void handleGroupList(GroupInformEntity entity) {
                // Passes the entity on to the base callback's onSuccess before the list is
                // processed.
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0) {
                        if (mLoadingView != null)
                            mLoadingView.dismissLoadingView();
                        if (entity.getData() != null && entity.getData().getList() != null) {
                            int datasize = entity.getData().getList().size();

                            // For example, page 1 with 10 items sets the data and moves to page 2
                            // with paging still on; a later page with 4 items is appended and ends
                            // paging.
                            if (datasize > 0) {
                                if (currentPage == 1) {
                                    adapter.setData(entity.getData().getList());
                                } else {
                                    adapter.addData(entity.getData().getList());
                                }
                                currentPage++;
                                if (datasize < 10) {
                                    //数据不够10条，不用上拉
                                    adapter.setHasMore(false);
                                    hasMore = false;
                                }
                            } else {
                                //没有数据
                                adapter.setHasMore(false);
                                hasMore = false;
                            }
                        } else {
                            //没有数据
                            mLoadingView.showEmpty();
                        }
                    } else {
                        // A non-zero ret shows the failure state using ret as its code; its retry
                        // calls loadData directly.
                        if (mLoadingView != null) {
                            mLoadingView.showFailed(entity.getRet());
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        // The review screen returns APPLY_ID and STATUS. The first item with a matching apply id
        // gets the bottom label 已通过 for status 1 or 已拒绝 for status 2. Any other status keeps the
        // existing text, and the colour is set to #222222 in every case.
        if (requestCode == 1001 && data != null) {
            //更改对应item的状态
            int apply_id = data.getIntExtra("APPLY_ID", 0);
            int status_value = data.getIntExtra("STATUS", 0);

            List<GroupInformData> list = adapter.getData();
            int change_sion = 0;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    GroupInformData group = list.get(i);
                    if (group.getApply_id() == apply_id) {
                        change_sion = i;
                        if (status_value == 1) {
                            group.setBottom("已通过");
                        } else if (status_value == 2) {
                            group.setBottom("已拒绝");
                        }
                        group.setBottom_color("#222222");
                        break;
                    }
                }
                // Only that row is rebound, not the whole list.
                adapter.notifyItemChanged(change_sion);
            }
        }
    }

    @Override
    protected void preCreateSetup() {
        // Runs on SDK levels below 21 and from 23 up, so levels 21 and 22 keep the default status
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarDarkIcons(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of going through the base back handling.
        finish();
    }
}
