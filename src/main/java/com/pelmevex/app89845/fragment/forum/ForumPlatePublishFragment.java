/*
 * Shows the board's publish tab as a paged feed and can place a locally built card for the user's
 * just-posted thread near the top. The first page arrives as a ForumModules event or from loadFeed
 * and is kept in cachedItems; showWithPendingThread rebuilds the list from it with type 116 items
 * first, then the pending card, then the rest. buildPendingThread reads the draft row for the
 * stored publish id and current user from the local database and turns it into a thread with a
 * title, author and up to three local images. ForumPublishDraft and UserLevel events change
 * publishState and redraw the card, while filter, score and index events reload from page 1.
 */
package com.pelmevex.app89845.fragment.forum;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.home.InfoFlowEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.event.forum.ForumBuffer;
import com.pelmevex.app89845.event.forum.ForumIndex;
import com.pelmevex.app89845.event.forum.ForumLevel;
import com.pelmevex.app89845.event.forum.ForumModules;
import com.pelmevex.app89845.event.forum.ForumPost;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.model.upload.ForumPublishDraft;
import com.pelmevex.app89845.model.upload.UserLevel;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumPlatePublishFragment extends BaseFragment {
    /**
     * filterId and keyword come from a confirmed filter ForumPost and go out with every request;
     * they are 0 and null until then.
     */
    private int page = 1, typeId = -1, filterId = 0;
    private String keyword;
    private String fid;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter adapter;
    private ForumApi2<ModuleDataEntity> feedLoader;

    /**
     * Card source for the just-posted thread; null when logged out, when no draft row matches, or
     * after an index event or a reload outside sourceMode 1.
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity pendingThread;

    /**
     * Latest first-page feed, set by a ForumModules event or a page 1 response;
     * showWithPendingThread always builds from it.
     */
    private List<ModuleItemEntity> cachedItems;
    /**
     * Draft row id read from AppConfig in reloadPublish and used by buildPendingThread.
     */
    private long publishId;
    /**
     * Picks the card's status text: 0 shows the pending thread's replies text, 1 shows nothing,
     * any other value shows "发送失败".
     */
    private int publishState = 0;
    /**
     * Copied from ForumModules.getPage(); stays -1 until such an event. Only value 1 lets draft
     * events redraw the card and lets reloadPublish reuse cached items instead of fetching.
     */
    private int sourceMode = -1;

    @Override
    protected void initData() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        Bundle bundle = getArguments();
        fid = bundle.getString("fid");
        typeId = bundle.getInt("typeid", -1);
        // No request is made here; the first page comes from a ForumModules event.
        initRecyclerView();

        setupLoadMore();
        // The board's first page may have been handed out before this tab was there to hear it.
        if (getActivity() instanceof ForumPlateActivity && ((ForumPlateActivity) getActivity()).getFirstPage() != null) {
            onEvent(((ForumPlateActivity) getActivity()).getFirstPage());
        }
    }

    private void initRecyclerView() {
        feedLoader = new ForumApi2<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);

        adapter = new InfoFlowAdapter(context, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(adapter);
        adapter.setTopOffset(1);
    }

    private void loadFeed() {
        // Sends page, typeId and fid with the constant 2 plus the current filterId and keyword.
        feedLoader.fetchThreadsByTab(page, typeId, fid, 2, filterId, keyword, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity entity) {
                handleFeed(entity);

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // On failure the retry click is re-armed to call loadFeed with the current page.
                statusView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadFeed();
                    }
                });
            }

            public void handleFeed(ModuleDataEntity data) {
                super.onSuccess(data);
                try {
                    if (data.getRet() == 0 && data.getData() != null) {
                        if (data.getData().getFeed() != null && data.getData().getFeed().size() > 0) {
                            //请求数据成功
                            adapter.setLoadState(1104);

                            if (page == 1) {
                                // Page 1 replaces the cached feed and resets the card to its
                                // sending text; showWithPendingThread then merges in the pending
                                // card, or shows the feed unchanged when there is none.
                                cachedItems = data.getData().getFeed();
                                adapter.resetItems();
                                publishState = 0;
                                showWithPendingThread(0);
                            } else {
                                // Later pages append directly and do not touch cachedItems.
                                adapter.setModuleItems(data.getData().getFeed());
                            }
                        } else {
                            //页面没有更多数据了
                            if (page == 1) {
                                // An empty feed clears the list only on page 1.
                                adapter.resetItems();
                            }
                            adapter.setLoadState(1105);
                        }
                    } else {
                        //失败
                        adapter.setLoadState(3);
                    }
                    // Posted after every handled response unless an exception was thrown first.
                    ForumBuffer buffer = new ForumBuffer();
                    MyApplication.getBus().post(buffer);
                } catch (Exception e) {
                    // Errors in the response are only printed, leaving the load state as it was.
                    e.printStackTrace();
                }

            }
        });
    }

    private void setupLoadMore() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //拉到底，进行加载更多操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() &&
                        adapter.isLoadingMore()) {
                    //加载更多
                    page++;
                    // Reached when scrolling stops on the last item and isLoadingMore is true;
                    // page was already raised, so page 2 is requested after page 1.
                    adapter.setLoadState(1103);
                    loadFeed();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refreshed on every scroll for the idle check above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 生成虚拟的ThreadEntity，之后转成卡片用于显示刚刚发的帖子。
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity buildPendingThread() {
        // Without a logged-in user there is no card.
        if (!UserSession.getInstance().isLoggedIn()) {
            return null;
        }
        //清空上传失败列表
        MyApplication.getUploadFailedList().clear();
        String uid = "" + UserSession.getInstance().getUid();
        // Matches both the stored publish id and the current uid, so a row saved by another user
        // is not picked up; returns one row or null.
        Forum_PublishEntity item = new com.activeandroid.query.Select().from(Forum_PublishEntity.class).where(" id = ? and uid = ?", publishId, "" + uid).executeSingle();
        ForumListActivityEntity.DataEntity.ThreadEntity generic = new ForumListActivityEntity.DataEntity.ThreadEntity();
        if (item != null) {
            List<Forum_PublishEntity.ForumImagePathEntity> imagePathEntities = item.imagePaths();
            generic.setUploadItemDBId(item.getId());
            generic.setTid(0);
            // fid must parse as an integer here.
            generic.setFid(Integer.valueOf(fid));
            String subject = item.getForumTitle() + "";//标题
            if (StringUtils.isEmpty(subject.trim())) {
                //取本文内容的 6-25字
                String content = item.getForumContent();
                // [s:digits] tags are removed before the length is measured, e.g.
                // "hello[s:12]world" becomes "helloworld".
                Pattern p = Pattern.compile("\\[s:[0-9]+\\]");
                Matcher m = p.matcher(content);
                while (m.find()) {
                    content = content.replace(m.group(), "");
                }
                if (!StringUtils.isEmpty(content)) {
                    // The stripped length picks the branch, and the 6-25 and over-25 branches take
                    // the title from the stripped content; e.g. a 40 char stripped text
                    // yields its first 25 chars.
                    if (content.length() < 6) {
                        // Stripped content shorter than 6 chars falls back to the "来自<user>的帖子"
                        // template.
                        subject = "来自" + UserSession.getInstance().getUserName() + "的帖子";
                    } else if (content.length() >= 6 && content.length() <= 25) {
                        subject = "" + content;
                    } else {
                        subject = content.substring(0, 25);
                    }
                }
            } else {
                //去掉 [s:数字] 标记
                Matcher m = Pattern.compile("\\[s:[0-9]+\\]").matcher(subject);
                while (m.find()) {
                    subject = subject.replace(m.group(), "");
                }
                subject = subject.trim();
                if (subject.length() > 25) {
                    subject = subject.substring(0, 25);
                }
            }
            //定制title的模板
            subject = StringUtils.isEmpty(subject) ? "来自" + UserSession.getInstance().getUserName() + "的帖子" : subject;
            // An empty subject from either path was replaced by the user-name template just above.
            generic.setSubject(subject);
            generic.setAuthorid(UserSession.getInstance().getUid());
            generic.setAuthor("" + UserSession.getInstance().getUserName());
            generic.setPostdate("刚刚");
            generic.setHits(0);
            // Placeholder values for a thread not yet on the server; this replies text is shown as
            // the card's status while publishState is 0.
            generic.setReplies("发送中...");
            generic.setIcon("");
            generic.setFname("");
            generic.setThreadtype(0);
            generic.setLastdate("");
            generic.setAttnum("0");
            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntities = new ArrayList<>();
            if (imagePathEntities != null && imagePathEntities.size() > 0) {
                int imagePathSize = imagePathEntities.size();
                // attnum counts every image, while only the first three are copied; e.g. 5 images
                // give attnum "5" and three imgs.
                generic.setAttnum(imagePathSize + "");
                LogUtils.logError("getUploadFailItemList", "imagePathSize: " + imagePathSize);
                if (imagePathSize > 3) {
                    //超过3 按照3取
                    for (int i = 0; i < 3; i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
                        imgsEntity.setAttachurl(imagePathEntities.get(i).getLocalImagePath());
                        imgsEntities.add(imgsEntity);
                    }
                } else {
                    for (int i = 0; i < imagePathSize; i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
                        imgsEntity.setAttachurl(imagePathEntities.get(i).getLocalImagePath());
                        imgsEntities.add(imgsEntity);
                    }
                }

            }
            generic.setImgs(imgsEntities);
            return generic;
        }
        // No matching draft row gives no card.
        return null;
    }

    /**
     * 显示带发送状态的内容，发送中，失败等
     */
    private void showWithPendingThread(int save_state) {
        // save_state becomes the card's id; it is 0 except after a ForumPublishDraft event. With a
        // pending card but no cachedItems nothing is added.
        if (pendingThread != null) {
            List<ModuleItemEntity> headItemList = new ArrayList<>();    //修饰的Head文案
            List<ModuleItemEntity> bodyItemList = new ArrayList<>();   //的主文
            if (cachedItems != null) {
                for (int i = 0; i < cachedItems.size(); i++) {
                    ModuleItemEntity oldItemEntity = cachedItems.get(i);
                    // Type 116 items are moved to the head list in their original order and stay
                    // above the card.
                    if (oldItemEntity.getType() != 116) {
                        bodyItemList.add(oldItemEntity);
                    } else {
                        headItemList.add(oldItemEntity);
                    }
                }
                //将 pendingThread -> ModelItemEntity对象
                InfoFlowListEntity item = new InfoFlowListEntity();
                item.setTitle(pendingThread.getSubject());
                item.setTime_text(pendingThread.getPostdate());
                item.setDesc(pendingThread.getAuthor());
                // attnum must be a numeric string, as buildPendingThread sets it.
                item.setAttach_num(Integer.valueOf(pendingThread.getAttnum()));
                // publishState picks the status text as described at its field.
                if (publishState == 0) {
                    item.setPublishState(pendingThread.getReplies());
                } else if (publishState == 1) {
                    item.setPublishState("");
                } else {
                    item.setPublishState("发送失败");
                }
                item.setId(save_state);

                List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntities = pendingThread.getImgs();
                List<InfoFlowEntity.AttacheEntity> entityList = new ArrayList<>();
                if (imgsEntities != null && imgsEntities.size() > 0) {
                    for (int i = 0; i < imgsEntities.size(); i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity image = imgsEntities.get(i);
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        String path = "file://" + image.getAttachurl();
                        attacheEntity.setUrl(path);
                        attacheEntity.setHeight(image.getHeight());
                        attacheEntity.setWidth(image.getWidth());
                        entityList.add(attacheEntity);
                    }
                }
                item.setAttaches(entityList);
                // The card is converted with fastjson's JSON.toJSON and stored as the entity's
                // data.
                Object object = JSON.toJSON(item);

                ModuleItemEntity entity = new ModuleItemEntity();
                entity.setData(object);
                entity.setLine(2);
                // Card type follows image count: 3 images give 113, 1 or 2 give 112, none gives
                // 111.
                if (entityList.size() > 2) {
                    entity.setType(113);
                } else if (entityList.size() == 0) {
                    entity.setType(111);
                } else {
                    entity.setType(112);
                }

                //将pendingThread的对象组装成ModelItemEntity
                bodyItemList.add(0, entity);
                //将headItemList放到bodyItemList前面
                bodyItemList.addAll(0, headItemList);
                // Final order is head items, card, then the rest; e.g. cached [116, A, B] shows as
                // [116, card, A, B].
                adapter.setModuleItems(bodyItemList);
            }
        } else if (cachedItems != null) {
            // No pending card: the cached feed is shown as it is.
            adapter.setModuleItems(cachedItems);
        }
    }

    /**
     * Clears the list and rebuilds the card from the stored publish id. With sourceMode 1 it shows
     * the cached feed with or without the card; otherwise it drops the card and fetches page 1.
     */
    private void reloadPublish() {
        adapter.resetItems();
        publishId = AppConfig.getInstance().getPublishEntityId();
        pendingThread = buildPendingThread();
        if (pendingThread != null && sourceMode == 1) {
            publishState = 0;
            showWithPendingThread(0);
        } else if (sourceMode == 1) {
            // Cached feed without a card when no draft row was found.
            adapter.setModuleItems(cachedItems);
        } else {
            pendingThread = null;
            page = 1;
            loadFeed();
        }
    }


    @Override
    public void scrollToTop() {
        if (rv_content == null)
            return;
        if (layoutManager.findFirstVisibleItemPosition() > 20)
            rv_content.scrollToPosition(20);
        rv_content.smoothScrollToPosition(0);

    }

    /**
     * Only level 1 scrolls this tab; the hot tab reacts to level 2.
     */
    public void onEvent(ForumLevel bus) {
        if (bus.getLevel() == 1) {
            scrollToTop();
        }

    }

    /**
     * Value 1 restarts at page 1 and drops the pending card, so the reload shows only server
     * items.
     */
    public void onEvent(ForumIndex bus) {
        if (bus.getValue() == 1) {
            page = 1;
            pendingThread = null;
            loadFeed();
        }
    }

    /**
     * Only a confirmed filter for selected index 1 applies: the reply count becomes filterId and
     * the subtitle the keyword.
     */
    public void onEvent(ForumPost bus) {
        if ("fliter_confirm".equals(bus.getTitle()) && bus.getSelectedIndex() == 1) {
            filterId = bus.getReplyCount();
            keyword = bus.getSubtitle();
            page = 1;
            loadFeed();
        }
    }

    /**
     * Every ForumScore switches the type filter and reloads from page 1.
     */
    public void onEvent(ForumScore bus) {
        page = 1;
        typeId = bus.getScore();
        loadFeed();
    }

    /**
     * Sets sourceMode and overwrites cachedItems even with null; the list is rebuilt only when
     * items are present and the tab is still on page 1.
     */
    public void onEvent(ForumModules bus) {
        sourceMode = bus.getPage();
        adapter.setLoadState(1104);
        cachedItems = bus.getItems();
        if (cachedItems != null) {
            if (page == 1) {
                reloadPublish();
            }
        }
    }

    /**
     * Only with sourceMode 1: the card's status text is cleared and its id is parsed from the
     * draft's title, 0 when that is empty.
     */
    public void onEvent(ForumPublishDraft item) {
        if (sourceMode == 1) {
            publishState = 1;
            adapter.resetItems();
            String dbid = item.getTitle();
            int dbId = StringUtils.isEmpty(dbid) ? 0 : Integer.valueOf(dbid);
            showWithPendingThread(dbId);

        }
    }

    /**
     * Only with sourceMode 1: publishState 2 makes the card show "发送失败".
     */
    public void onEvent(UserLevel item) {
        if (sourceMode == 1) {
            publishState = 2;
            adapter.resetItems();
            showWithPendingThread(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Avoids registering twice, as initData also registers.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Registration is restored in onResume.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Returns true when the first fully visible item index is above 0; false when rv_content is
     * missing, item 0 is fully shown, none is fully shown, or a call throws.
     */
    public boolean isNotAtTop() {
        boolean isAtTop = false;
        try {
            if (null != rv_content) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    isAtTop = true;
                }
            }
        } catch (Exception e) {

        }
        return isAtTop;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }
}
