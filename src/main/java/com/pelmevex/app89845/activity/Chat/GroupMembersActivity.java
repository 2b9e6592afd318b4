/*
 * Shows a group's members in a five-column grid, loaded page by page from SocialApi, with
 * pull-to-refresh, load-more at the end of the list and a search panel. initData reads the group
 * id and counts from the intent, finishing at once if the id is 0, then builds the views and
 * requests page 1. getData keeps pageIndex, canLoadMore and the adapter footer in step with each
 * request. Typing in the search box posts a delayed message to SafeHandler, which then calls
 * searchMember. Bus events for the same group add or remove members and adjust memberCount, which
 * is pushed to the adapter.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ContactsDetailAdapter;
import com.pelmevex.app89845.activity.Chat.adapter.MemberAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.entity.chat.GroupMembersEntity;
import com.pelmevex.app89845.event.packet.ChatGroup;
import com.pelmevex.app89845.event.packet.ChatRoom;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupMembersActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView searchList;
    private RecyclerView memberList;
    private LinearLayout searchLayout;
    private SwipeRefreshLayout refreshLayout;

    private EditText searchInput;
    private RelativeLayout searchBar;
    private TextView cancelView;

    private GridLayoutManager layoutManager;
    private ContactsDetailAdapter searchAdapter;
    private MemberAdapter memberAdapter;

    private SocialApi<GroupMembersEntity> memberApi;
    private InputMethodManager inputMethodManager;

    /**
     * Group id from the intent; 0 means the extra was absent, and initData then closes the
     * activity.
     */
    private int groupId;
    private int maxMemberCount;
    private int memberCount;
    /**
     * Only read from the intent and handed to MemberAdapter, together with memberCount and
     * maxMemberCount.
     */
    private int isAdmin;
    /**
     * Each keystroke restarts this wait, so a search runs only after typing pauses this long.
     */
    private final int searchDelayMs = 500;

    /**
     * Page numbers start at 1. A refresh resets this to 1 and load-more increments it before
     * calling getData.
     */
    private int pageIndex = 1;

    /**
     * Also handed to MemberAdapter; onDestroy drops every message still queued on it.
     */
    private GroupMembersActivity.SafeHandler handler = new GroupMembersActivity.SafeHandler(this);

    /**
     * Cleared in onBefore and set again in onAfter, so the scroll listener cannot start a second
     * page request while one is in flight.
     */
    private boolean canLoadMore = true;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members);
        setSlidrCanBack();
        // Must run before initView, which uses every view looked up here.
        findViews();
        // Registering lets the onEvent methods receive ChatGroup and ChatRoom events; onDestroy
        // unregisters.
        MyApplication.getBus().register(this);
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            isAdmin = getIntent().getIntExtra("is_admin", 0);
            memberCount = getIntent().getIntExtra("groupNum", 0);
            maxMemberCount = getIntent().getIntExtra("groupMaxNum", 0);
        }
        // With no group there is nothing to load, so the activity closes before any view or
        // request is set up.
        if (groupId == 0) {
            finish();
            return;
        }
        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        initView();
        getData();
    }

    private void findViews() {
        // 初始化view
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        searchList = (RecyclerView) findViewById(R.id.recyclerView);
        memberList = (RecyclerView) findViewById(R.id.listview);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search_contacts);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);

        searchInput = (EditText) findViewById(R.id.edit_contacts_name);
        searchBar = (RelativeLayout) findViewById(R.id.rl_search);
        cancelView = (TextView) findViewById(R.id.cancel);
    }

    private void initView() {
        setupToolbar(toolbar, "全部群成员");

        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // handleSuccess clears the adapter when pageIndex is 1, so a refresh replaces the
                // list instead of appending to it.
                pageIndex = 1;
                getData();
            }
        });

        layoutManager = new GridLayoutManager(this, 5);
        // Items of view type 1203 or 3 span the whole row of 5; every other item takes one cell,
        // giving five members per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (memberAdapter.getItemViewType(i) == 1203 || memberAdapter.getItemViewType(i) == 3) {
                    return 5;
                }
                return 1;
            }
        });
        memberList.setLayoutManager(layoutManager);
        memberAdapter = new MemberAdapter(GroupMembersActivity.this, groupId, handler, isAdmin, memberCount, maxMemberCount);
        memberList.setAdapter(memberAdapter);
        memberAdapter.setOnClickCallback(new MemberAdapter.OnClickCallback() {
            @Override
            public void OnClick() {
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                showKeyboard();
            }
        });
        memberList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the last item is fully visible, scrolling has stopped
                // (state 0 is idle) and no request is pending. Example: with 23 items, a last
                // completely visible position of 22 gives 22 + 1 == 23, so the next page is
                // requested.
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == memberAdapter.getItemCount()) {
                    if (newState == 0 && canLoadMore) {
                        memberAdapter.setFooterState(1103);
                        // The page index is bumped before the request and rolled back if it
                        // fails, so a retry asks for the same page.
                        pageIndex++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 搜索结果列表
        searchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchAdapter = new ContactsDetailAdapter(this);
        searchList.setAdapter(searchAdapter);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logError("ll_search_contacts", "onClick");
                hideKeyboard();
                searchLayout.setVisibility(View.GONE);
            }
        });
        // 输入的搜索条件
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input hides the results at once. A search message that is still pending
                // then does nothing, because the handler checks the input again when it fires.
                if (StringUtils.isEmpty(s.toString())) {
                    searchAdapter.clearContacts();
                    searchList.setVisibility(View.GONE);
                } else {
                    // Example: typing "a" and then "b" 200 ms later cancels the first post, so a
                    // single search runs 500 ms after the second key.
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }
                    handler.sendEmptyMessageDelayed(1, searchDelayMs);
                }
            }
        });
        // 取消按钮
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchMember may have left loadingView in its empty state, so cancel dismisses
                // it as well.
                loadingView.dismissLoadingView();
                searchLayout.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
    }

    // 隐藏键盘
    private void hideKeyboard() {
        // The manager is fetched on first use and cached. Hiding is skipped when the window's soft
        // input mode is SOFT_INPUT_STATE_HIDDEN or when no view has focus, since the window token
        // comes from the focused view.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(GroupMembersActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            // toggleSoftInput flips the keyboard's current state rather than forcing it open.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void getData() {
        if (memberApi == null) {
            memberApi = new SocialApi<>();
        }
        // Records the page this call asked for, so the callbacks can tell whether pageIndex has
        // moved since, for example because of a refresh.
        final int requestedPage = pageIndex;
        memberApi.getGroupMembers(groupId, pageIndex, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                canLoadMore = false;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                canLoadMore = true;
            }

            @Override
            public void onSuccess(Object body) {
                handleSuccess((GroupMembersEntity) body);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Rolls back only if nothing else has changed pageIndex and it is past page 1.
                // Example: load-more moves 2 to 3, the request fails and pageIndex returns to 2;
                // retry sets it to 3 again and asks once more. If a refresh had reset it to 1,
                // nothing is undone.
                if (pageIndex == requestedPage && pageIndex > 1) {
                    pageIndex--;
                }
                // When a loadingView exists, the failure and its retry button are shown there;
                // otherwise the adapter footer is set to state 1106.
                if (loadingView != null) {
                    loadingView.showFailed(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageIndex = requestedPage;
                            getData();
                        }
                    });
                } else {
                    memberAdapter.setFooterState(1106);
                }
            }

            public void handleSuccess(GroupMembersEntity body) {
                // The onSuccess override does not call super, so the base callback's onSuccess
                // runs here instead.
                super.onSuccess(body);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Success means ret is 0 and data is present. Any other reply takes the same
                // rollback and retry path as onError, with ret passed to showFailed.
                if (body.getRet() == 0 && body.getData() != null) {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // Page 1 means a first load or a refresh, so the old rows are dropped before
                    // the new ones are added.
                    if (pageIndex == 1) {
                        memberAdapter.clearData();
                    }
                    memberAdapter.addData(body.getData().getUsers(), body.getData().getIs_end());
                    // is_end: 0 还有更多，否则已全部加载
                    if (body.getData().getIs_end() == 0) {
                        memberAdapter.setFooterState(1104);
                    } else {
                        memberAdapter.setFooterState(1105);
                    }
                } else {
                    if (pageIndex == requestedPage && pageIndex > 1) {
                        pageIndex--;
                    }
                    if (loadingView != null) {
                        loadingView.showFailed(body.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pageIndex = requestedPage;
                                getData();
                            }
                        });
                    } else {
                        memberAdapter.setFooterState(1106);
                    }
                }
            }
        });
    }

    /**
     * Searches this group's members for key through sendGroupMessage. Matches fill searchList; a
     * non-zero ret, no data or no users shows loadingView's empty state offset by the search bar's
     * height, and searchList keeps its current visibility.
     */
    public void searchMember(String key) {
        if (memberApi == null) {
            memberApi = new SocialApi<>();
        }
        memberApi.sendGroupMessage(groupId, key, new BaseResultCallback() {
            @Override
            public void onSuccess(Object body) {
                handleSearchResult((GroupMembersEntity) body);
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
            }

            public void handleSearchResult(GroupMembersEntity body) {
                super.onSuccess(body);
                if (body.getRet() == 0 && body.getData() != null) {
                    if (body.getData().getUsers() != null && body.getData().getUsers().size() > 0) {
                        searchAdapter.setContacts(body.getData().getUsers());
                        searchList.setVisibility(View.VISIBLE);
                        loadingView.dismissLoadingView();
                    } else {
                        loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", searchBar.getHeight());
                    }
                } else {
                    loadingView.showEmpty(R.mipmap.icon_empty, "没有搜索结果", searchBar.getHeight());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes directly, with no confirmation.
        finish();
    }

    public void back(View view) {
        // The keyboard is hidden first, while the focused view still has a window token.
        hideKeyboard();
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending search or reload message, so none can run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ChatGroup event) {
        // Applies only when the event's getCount() equals groupId and the event carries members.
        // Example: memberCount 10 and 3 incoming members gives 13, and the members are appended
        // with is_end 1.
        if (event != null && groupId == event.getCount() && event.getMembers() != null && event.getMembers().size() > 0) {
            memberCount += event.getMembers().size();
            memberAdapter.setGroupNum(memberCount);
            memberAdapter.addData(event.getMembers(), 1);
        }
    }

    public void onEvent(ChatRoom event) {
        if (event != null && groupId == event.getSize() && event.getContacts() != null && event.getContacts().size() > 0) {
            // Each contact in the event removes at most one entry with the same uid from the list
            // getMemberList returns. memberCount then drops by the number of contacts in the
            // event; for example, 10 with 2 contacts becomes 8.
            List<ContactsDetailEntity> contacts = memberAdapter.getMemberList();
            for (ContactsDetailEntity contact : event.getContacts()) {
                for (ContactsDetailEntity item : contacts) {
                    if (item.getUid() == contact.getUid()) {
                        // Breaking right after remove ends the for-each over the list it has just
                        // changed.
                        contacts.remove(item);
                        break;
                    }
                }
            }
            memberCount -= event.getContacts().size();
            memberAdapter.setGroupNum(memberCount);
            memberAdapter.notifyDataSetChanged();
        }
    }

    // 延迟执行搜索和加载
    private class SafeHandler extends Handler {
        private WeakReference<Activity> activityRef;

        SafeHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs delayed work: what 1 starts a search and what 1103 calls getData. The activity is
         * held only through a WeakReference.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                switch (msg.what) {
                    case 1:
                        // The input is read again when the message fires, so text cleared during
                        // the wait starts no search.
                        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                            searchMember(searchInput.getText().toString());
                        }
                        break;
                    case 1103:
                        getData();
                        break;
                }
            }
        }
    }
}
