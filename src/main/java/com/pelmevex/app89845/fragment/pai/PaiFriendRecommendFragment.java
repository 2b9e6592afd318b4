/*
 * Keeps one list of users, data, that the adapter renders. loadData fills it page by page, using
 * the recommend request when getGender is 0 and the gendered request otherwise. Scrolling down to
 * the last row, the footer's retry message and pull-to-refresh all go through loadData, which the
 * loading and noMore flags guard. A say-hi tap posts to the handler, which fetches greetings and
 * shows the picker. A pick returns as a GreetClickEvent on the app bus, and this page accepts it
 * only when the event's tag is its own class name.
 */
package com.pelmevex.app89845.fragment.pai;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.hyphenate.chat.EMMessage;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.entity.BaseResponseEntity;
import com.pelmevex.app89845.entity.pai.PaiChatEntity;
import com.pelmevex.app89845.entity.pai.PaiFriendRecommendEntity;
import com.pelmevex.app89845.entity.pai.PaiHiEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiFriendGoddessAdapter;
import com.pelmevex.app89845.model.common.GreetClickEvent;
import com.pelmevex.app89845.wedgit.dialog.PaiGreetDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of PaiFriendFragment: the users of meet/list (the recommended ones here, one gender in
 * PaiFriendGoddessFragment and PaiFriendManFragment), with pull-to-refresh, load-more at the
 * footer, and the greeting picker of the say-hi button.
 */
public class PaiFriendRecommendFragment extends BaseFragment2 {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The simple class name differs between this page and its subclasses, so a greeting picked in
     * one page's dialog is ignored by the others.
     */
    private final String tag = getClass().getSimpleName();
    private final List<PaiFriendRecommendEntity.PaiFriendRecommendData> data = new ArrayList<>();
    private PaiFriendGoddessAdapter adapter;
    private ForumApi3<BaseResponseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>> loader = new ForumApi3<>();
    private ForumApi3<PaiHiEntity> hiLoader = new ForumApi3<>();
    private ForumApi3<PaiChatEntity> chatLoader = new ForumApi3<>();
    private PaiGreetDialog greetDialog;
    private int page = 1;
    /**
     * Fixed when page 1 is requested and sent unchanged with every later page until the next
     * refresh.
     */
    private long lastUpdatedAt;
    private boolean loading;
    /**
     * Set when a page comes back empty; loadData does nothing until refresh clears it.
     */
    private boolean noMore;

    // what 0: the say-hi button of the user arg1; 1103: the footer's retry.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                sayHi(msg.arg1);
            } else if (msg.what == 1103) {
                // Puts the footer in state 1103 before the retry request goes out.
                adapter.setFooterState(1103);
                loadData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_recommend;
    }

    /** 0 lists the recommended users; 1 men, 2 women. */
    protected int getGender() {
        return 0;
    }

    @Override
    protected void initData() {
        MyApplication.getBus().register(this);
        adapter = new PaiFriendGoddessAdapter(context, data, handler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on each downward scroll step while the last row is visible; loadData's
                // guards drop the repeats.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadData();
                }
            }
        });
    }

    @Override
    public void refresh() {
        // A refresh while a page is loading is dropped, and the spinner stops when that request
        // ends, since both callbacks stop it.
        if (loading) {
            return;
        }
        // Resetting page makes the next success clear data before adding, and clearing noMore lets
        // a finished list load again.
        page = 1;
        noMore = false;
        loadData();
    }

    /** Loads the next page; the first page starts the list anew. */
    @Override
    public void loadData() {
        if (loading || noMore || adapter == null) {
            return;
        }
        loading = true;
        if (page == 1) {
            // Integer division turns milliseconds into whole seconds; for example, 1234567 ms
            // becomes 1234.
            lastUpdatedAt = System.currentTimeMillis() / 1000;
        }
        BaseResultCallback<BaseResponseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>> callback =
                new BaseResultCallback<BaseResponseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> result) {
                        super.onSuccess(result);
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        // A non-zero ret leaves data and page unchanged and shows footer state
                        // 1106, as a network error does.
                        if (result.getRet() != 0) {
                            adapter.setFooterState(1106);
                            return;
                        }
                        if (page == 1) {
                            // Cleared only when the new first page arrives, so the old rows stay
                            // visible during a refresh.
                            data.clear();
                        }
                        List<PaiFriendRecommendEntity.PaiFriendRecommendData> list = result.getData();
                        // An empty first page also sets noMore, and leaves data cleared.
                        noMore = list == null || list.isEmpty();
                        if (!noMore) {
                            data.addAll(list);
                            // page advances only when rows were added, so after a failure the next
                            // call asks for the same page.
                            page++;
                        }
                        adapter.notifyDataSetChanged();
                        // Footer state 1105 when the list has ended, 1104 otherwise.
                        adapter.setFooterState(noMore ? 1105 : 1104);
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.setFooterState(1106);
                    }
                };
        // Only the default getGender of 0 takes the recommend request; subclasses returning 1 or 2
        // take the gendered request.
        if (getGender() == 0) {
            loader.fetchRecommendListSince(page, 1, lastUpdatedAt, callback);
        } else {
            loader.fetchRecommendList(page, getGender(), 0, lastUpdatedAt, callback);
        }
    }

    /** Asks for the greetings that may be sent to uid and shows them to pick one. */
    private void sayHi(final int uid) {
        hiLoader.sayHi(uid, new BaseResultCallback<PaiHiEntity>() {
            @Override
            public void onSuccess(PaiHiEntity result) {
                super.onSuccess(result);
                // A non-zero ret is ignored with no message.
                if (result.getRet() != 0) {
                    return;
                }
                if (result.getData() != null && result.getData().size() > 0) {
                    // Created once and reused for later users.
                    if (greetDialog == null) {
                        greetDialog = new PaiGreetDialog(context, tag);
                    }
                    greetDialog.showGreets(uid, result.getData());
                } else {
                    // Without greetings, the response's text is shown instead; concatenating with
                    // an empty string turns a null text into the word null rather than throwing.
                    Toast.makeText(context, "" + result.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onEvent(GreetClickEvent event) {
        // Every registered page receives the event, but only the page whose tag created the dialog
        // handles it.
        if (!tag.equals(event.getTag())) {
            return;
        }
        if (greetDialog != null && greetDialog.isShowing()) {
            greetDialog.dismiss();
        }
        chatLoader.markNotificationRead(event.getUid(), event.getAction(), new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onSuccess(PaiChatEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    // Only a user still present in data gets the chat message; otherwise just the
                    // toast is shown.
                    for (PaiFriendRecommendEntity.PaiFriendRecommendData user : data) {  // the greeting goes to the listed user's chat too
                        if (user.getUser_id() == event.getUid()) {
                            EaseMessageSender.sendTextMessage(result.getData(), EMMessage.ChatType.Chat, "" + user.getUser_id(), user.getUser_name(), user.getAvatar(), 0, 0, false, null);
                            break;
                        }
                    }
                    Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Matches the register in initData, so a destroyed view no longer receives greeting
        // events.
        MyApplication.getBus().unregister(this);
        super.onDestroyView();
    }
}
