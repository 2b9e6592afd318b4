/*
 * Shows one board tab's thread list in a RecyclerView and can put the logged-in user's latest
 * local pending post near its top. Data arrives two ways: a ForumModules event from outside, or
 * loadData calling fetchThreadsByTab. On page 1 a fetch replaces moduleItems; later pages are
 * appended to the adapter. reloadData and bindPublishItems rebuild the visible list from
 * moduleItems plus a thread made from the local publish record, and publishState picks that
 * entry's label. Filter, score and index events reset page to 1 and refetch, and stopping at the
 * list's end fetches the next page.
 */
package com.pelmevex.app89845.fragment.forum;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowAdapter;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.forum.ForumModules;
import com.pelmevex.app89845.event.forum.ForumFilterEvent;
import com.pelmevex.app89845.event.forum.ForumIndex;
import com.pelmevex.app89845.event.forum.ForumLoadedEvent;
import com.pelmevex.app89845.event.forum.ForumScore;
import com.pelmevex.app89845.event.forum.ForumScrollTopEvent;
import com.pelmevex.app89845.event.publish.ForumPublishFailedEvent;
import com.pelmevex.app89845.event.publish.ForumPublishSuccessEvent;
import com.pelmevex.app89845.entity.forum.ForumListActivityEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.home.InfoFlowEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版块界面 回复列表
 */
public class ForumPlateReplyFragment extends BaseFragment {
    /**
     * Assigned by ForumPlateReplyFragment_ViewBinding and set back to null on unbind, which is why
     * scrollToTop and isNotAtTop check it for null.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    private ForumApi2<ModuleDataEntity> dataLoader;
    private VirtualLayoutManager layoutManager;
    private InfoFlowAdapter adapter;

    /**
     * Page requested from fetchThreadsByTab, starting at 1; page 1 replaces the list and any
     * higher page appends. The scroll listener increments it and refreshes reset it.
     */
    private int page = 1;
    private String forumId;

    /**
     * Latest first-page feed, taken from the network or from a ForumModules event; reloadData and
     * bindPublishItems rebuild the visible list from it.
     */
    private List<ModuleItemEntity> moduleItems;

    /**
     * Type filter sent with each fetch; -1 unless the arguments or a ForumScore event supply one.
     */
    private int typeId = -1;

    /**
     * Set only by a confirmed ForumFilterEvent and then reused by every later page load.
     */
    private int filterType = 0;
    private String filterKeyword;

    /**
     * Label state of the pending post read by bindPublishItems: 0 shows the thread's replies text,
     * 1 an empty label, 2 the failure text.
     */
    private int publishState = 0;
    /**
     * Page number from the last ForumModules event. Only at 0 do reloadData and the publish events
     * show the pending post. At -1, before any event, reloadData fetches from the network instead.
     */
    private int listState = -1;
    /**
     * Id of the newest local publish record, re-read from AppConfig in reloadData before
     * buildPublishThread looks it up.
     */
    private long publishDbId;
    /**
     * Null when there is no pending post or after a refresh; bindPublishItems then shows
     * moduleItems unchanged.
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity publishThread;

    public ForumPlateReplyFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    protected void init() {
        // Both init and onResume check isRegistered first, so the fragment is never registered
        // twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        Bundle arguments = getArguments();
        // Expects arguments holding "fid"; buildPublishThread later parses it with
        // Integer.valueOf, so it must be numeric.
        forumId = arguments.getString("fid");
        typeId = arguments.getInt("typeid", -1);
        initRecyclerView();
        initScrollListen();
        // The board's first page may have been handed out before this tab was there to hear it.
        if (getActivity() instanceof ForumPlateActivity && ((ForumPlateActivity) getActivity()).getFirstPage() != null) {
            onEvent(((ForumPlateActivity) getActivity()).getFirstPage());
        }
    }

    private void initRecyclerView() {
        dataLoader = new ForumApi2<>();
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        adapter = new InfoFlowAdapter(context, rv_content.getRecycledViewPool(), layoutManager, true);
        rv_content.setAdapter(adapter);
        adapter.setTopOffset(0);
    }

    private void loadData() {
        // Requests the current page with typeId, forumId, the fixed value 1 and the current
        // filter; the callback receives an Object that is cast to ModuleDataEntity.
        dataLoader.fetchThreadsByTab(page, typeId, forumId, 1, filterType, filterKeyword, new BaseResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((ModuleDataEntity)result);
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
            public void onError(com.squareup.okhttp.Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);

                // page is not rolled back on failure, so the retry click asks for the same page
                // again.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }


            // ret 0 with a non-empty feed sets load state 1104. Page 1 then replaces moduleItems,
            // resets publishState to 0 and rebuilds with the pending post; later pages are
            // appended. An empty feed clears page 1 and sets 1105, and any other ret sets 3.
            public void handleSuccess(ModuleDataEntity jsonResult) {
                super.onSuccess(jsonResult);

                try {
                    if (jsonResult.getRet() == 0 && jsonResult.getData() != null) {
                        if (jsonResult.getData().getFeed() != null && jsonResult.getData().getFeed().size() > 0) {
                            adapter.setLoadState(1104);
                            if (page == 1) {
                                moduleItems = jsonResult.getData().getFeed();
                                adapter.resetItems();
                                publishState = 0;
                                // When publishThread is null, this just shows the plain feed.
                                bindPublishItems(0);
                            } else {
                                adapter.setModuleItems(jsonResult.getData().getFeed());
                            }
                        } else {
                            if (page == 1) {
                                adapter.resetItems();
                            }
                            adapter.setLoadState(1105);
                        }
                    } else {
                        adapter.setLoadState(3);
                    }

                    // Posted after each handled response, successful or not, unless an exception
                    // was thrown above.
                    ForumLoadedEvent event = new ForumLoadedEvent();
                    MyApplication.getBus().post(event);

                } catch (Exception e) {
                    // An exception while binding is only printed, and ForumLoadedEvent is then
                    // skipped.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Re-reads the newest publish record id and rebuilds the pending post. When listState is 0, it
     * shows moduleItems with the post on top if one exists, or plain otherwise. Any other
     * listState drops the post and fetches page 1 from the network.
     */
    private void reloadData() {
        adapter.resetItems();
        publishDbId = AppConfig.getInstance().getLatestPublishDbId();
        publishThread = buildPublishThread();

        if (publishThread != null && listState == 0) {
            publishState = 0;
            bindPublishItems(0);
        } else if (listState == 0) {
            adapter.setModuleItems(moduleItems);
        } else {
            page = 1;
            publishThread = null;
            loadData();
        }
    }

    private void initScrollListen() {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll so the idle check uses the latest last visible position.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling stops with the final adapter item visible and the
                // adapter reports more to load; e.g. 20 items with last visible position 19
                // requests the next page.
                if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() &&
                        adapter.isLoadingMore()) {
                    // loading next page
                    page++;
                    adapter.setLoadState(1103);
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * @return the pending post of the logged-in user as a thread entry, or null
     */
    private ForumListActivityEntity.DataEntity.ThreadEntity buildPublishThread() {
        if (!UserSession.getInstance().isLoggedIn()) {
            return null;
        }

        // Each call with a logged-in user also clears the app-wide upload failed list.
        MyApplication.getUploadFailedList().clear();
        String uid = "" + UserSession.getInstance().getUid();
        // Matches on both publishDbId and the current uid, so another account's record is not
        // shown; no match returns null.
        Forum_PublishEntity publishEntity = new Select().from(Forum_PublishEntity.class).where(" id = ? and uid = ?",
                publishDbId, "" + uid).executeSingle();
        ForumListActivityEntity.DataEntity.ThreadEntity threadEntity = new ForumListActivityEntity.DataEntity.ThreadEntity();
        if (publishEntity != null) {
            String title;
            List<Forum_PublishEntity.ForumImagePathEntity> imagePaths = publishEntity.imagePaths();
            threadEntity.setUploadItemDBId(publishEntity.getId());
            threadEntity.setTid(0);
            // forumId must parse as an int here.
            threadEntity.setFid(Integer.valueOf(forumId));
            title = "" + publishEntity.getForumTitle();
            if (!StringUtils.isBlank(title.trim())) {
                // Strips every [s:N] token, e.g. "Hi[s:12] there" becomes "Hi there", then trims
                // and keeps at most the first 25 characters.
                Pattern p = Pattern.compile("\\[s:[0-9]+\\]");
                Matcher m = p.matcher(title);
                while (m.find()) {
                    title = title.replace(m.group(), "");
                }
                title = title.trim();
                title = title.length() > 25 ? title.substring(0, 25) : title;
            } else {
                String content = publishEntity.getForumContent();
                Pattern p = Pattern.compile("\\[s:[0-9]+\\]");
                Matcher m = p.matcher(content);
                while (m.find()) {
                    content = content.replace(m.group(), "");
                }
                // With no title, the content decides the subject. Under 6 characters after
                // stripping gives the from-user default, 6 to 25 uses the content, and longer
                // keeps its first 25 characters. Lengths are counted on the stripped text, while
                // the subject text comes from getForumContent() as stored.
                if (!StringUtils.isBlank(content)) {
                    if (content.length() < 6) {
                        title = "来自" + UserSession.getInstance().getUserName() + "的帖子";
                    } else if (content.length() >= 6 && content.length() <= 25) {
                        title = "" + publishEntity.getForumContent();
                    } else {
                        title = publishEntity.getForumContent().substring(0, 25);
                    }
                }
            }
            // A blank subject falls back to the from-user default text.
            threadEntity.setSubject(StringUtils.isBlank(title) ?
                    "来自" + UserSession.getInstance().getUserName() + "的帖子" : title);
            threadEntity.setAuthorid(UserSession.getInstance().getUid());
            threadEntity.setAuthor("" + UserSession.getInstance().getUserName());
            // Fills placeholders for a post not yet on the server: tid is 0, and postdate and
            // replies hold display labels. bindPublishItems shows replies while publishState is 0.
            threadEntity.setPostdate("刚刚");
            threadEntity.setHits(0);
            threadEntity.setReplies("发送中...");
            threadEntity.setIcon("");
            threadEntity.setFname("");
            threadEntity.setThreadtype(0);
            threadEntity.setLastdate("");
            threadEntity.setAttnum("0");

            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = new ArrayList<>();

            if (imagePaths != null && imagePaths.size() > 0) {
                int imagePathSize = imagePaths.size();
                // attnum keeps the full image count, but only the first three local paths become
                // imgs; e.g. 5 images gives attnum "5" and 3 imgs.
                threadEntity.setAttnum(imagePathSize + "");
                LogUtils.logError("getUploadFailItemList", "imagePathSize: " + imagePathSize);
                int forNum = imagePathSize > 3 ? 3 : imagePathSize;
                for (int i = 0; i < forNum; i++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgesEntity = new ForumListActivityEntity.DataEntity
                            .ThreadEntity.ImgsEntity();
                    imgesEntity.setAttachurl(imagePaths.get(i).getLocalImagePath());
                    imgs.add(imgesEntity);
                }
            }
            threadEntity.setImgs(imgs);
        } else {
            return null;
        }

        return threadEntity;
    }

    /**
     * Puts publishThread after any type 116 items and before the rest of moduleItems, and gives
     * the inserted entry the passed id. If moduleItems is null, nothing is shown.
     */
    private void bindPublishItems(int id) {
        if (publishThread != null) {
            List<ModuleItemEntity> headerItemList = new ArrayList<>();
            List<ModuleItemEntity> sourceModuleList = new ArrayList<>();
            if (moduleItems != null) {
                for (int i = 0; i < moduleItems.size(); i++) {
                    ModuleItemEntity moduleItemEntity = moduleItems.get(i);
                    // Items of type 116 keep their order and stay ahead of the pending post.
                    if (moduleItemEntity.getType() == 116) {
                        headerItemList.add(moduleItemEntity);
                    } else {
                        sourceModuleList.add(moduleItemEntity);
                    }
                }

                InfoFlowListEntity infoFlowListEntity = new InfoFlowListEntity();
                infoFlowListEntity.setTitle(publishThread.getSubject());
                infoFlowListEntity.setTime_text(publishThread.getPostdate());
                infoFlowListEntity.setDesc(publishThread.getAuthor());
                // buildPublishThread always stores attnum as a numeric string, so this parse
                // succeeds.
                infoFlowListEntity.setAttach_num(Integer.valueOf(publishThread.getAttnum()));

                if (publishState == 0) {
                    infoFlowListEntity.setPublishState(publishThread.getReplies());
                } else if (publishState == 1) {
                    infoFlowListEntity.setPublishState("");
                } else {
                    infoFlowListEntity.setPublishState("发送失败");
                }

                infoFlowListEntity.setId(id);

                List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = publishThread.getImgs();
                List<InfoFlowEntity.AttacheEntity> attaches = new ArrayList<>();
                if (imgs != null && imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity img = imgs.get(i);
                        InfoFlowEntity.AttacheEntity fileEntity = new InfoFlowEntity.AttacheEntity();
                        fileEntity.setUrl("file://" + img.getAttachurl());
                        fileEntity.setHeight(img.getHeight());
                        fileEntity.setWidth(img.getWidth());
                        attaches.add(fileEntity);
                    }
                }

                infoFlowListEntity.setAttaches(attaches);
                // The item holds the JSON tree fastjson builds from the entity, not the entity
                // itself.
                Object data = JSON.toJSON(infoFlowListEntity);

                ModuleItemEntity publishItem = new ModuleItemEntity();
                publishItem.setData(data);
                publishItem.setLine(2);
                // Item type follows the attachment count: none gives 111, one or two gives 112,
                // three gives 113. buildPublishThread caps images at three.
                if (attaches.size() > 2) {
                    publishItem.setType(113);
                } else if (attaches.size() == 0) {
                    publishItem.setType(111);
                } else {
                    publishItem.setType(112);
                }
                // Inserting the post at 0 and then the header items at 0 yields: headers, post,
                // rest of the feed.
                sourceModuleList.add(0, publishItem);
                sourceModuleList.addAll(0, headerItemList);
                adapter.setModuleItems(sourceModuleList);
            }
        } else {
            if (moduleItems != null) {
                adapter.setModuleItems(moduleItems);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (rv_content == null) {
            return;
        }
        // From far down it first jumps to position 20, so the smooth scroll runs over at most
        // about 20 items.
        if (layoutManager.findFirstVisibleItemPosition() > 20) {
            rv_content.scrollToPosition(20);
        }
        rv_content.smoothScrollToPosition(0);
    }

    public void onEvent(ForumScrollTopEvent event) {
        // Only events addressed to list 0 affect this fragment.
        if (event.getList() == 0) {
            scrollToTop();
        }
    }

    /**
     * A value of 0 drops the pending post and refetches page 1.
     */
    public void onEvent(ForumIndex event) {
        if (event.getValue() == 0) {
            page = 1;
            publishThread = null;
            loadData();
        }
    }

    public void onEvent(ForumFilterEvent event) {
        // Only the confirm action addressed to list 0 applies; the new filter is kept for later
        // page loads.
        if ("fliter_confirm".equals(event.getAction())) {
            if (event.getList() == 0) {
                filterType = event.getFilterType();
                filterKeyword = event.getKeyword();
                page = 1;
                loadData();
            }
        }
    }

    /**
     * Every ForumScore event, whichever list it targets, sets typeId and refetches page 1.
     */
    public void onEvent(ForumScore event) {
        page = 1;
        typeId = event.getScore();
        loadData();
    }

    /**
     * listState takes the event's page number. The list is rebuilt only while this fragment is on
     * page 1, so a later page only replaces moduleItems.
     */
    public void onEvent(ForumModules event) {
        listState = event.getPage();
        adapter.setLoadState(1104);
        moduleItems = event.getItems();
        if (moduleItems != null) {
            if (page == 1) {
                reloadData();
            }
        }
    }

    /**
     * Marks the pending post as sent, only when listState is 0; a non-blank draft id becomes the
     * entry's id and must be numeric.
     */
    public void onEvent(ForumPublishSuccessEvent event) {
        if (listState == 0) {
            adapter.resetItems();
            publishState = 1;
            String draftId = event.getDraftId();
            if (!StringUtils.isBlank(draftId)) {
                bindPublishItems(Integer.valueOf(draftId));
            } else {
                bindPublishItems(0);
            }
        }
    }

    /**
     * Relabels the pending post with the failure text, only when listState is 0.
     */
    public void onEvent(ForumPublishFailedEvent event) {
        if (listState == 0) {
            adapter.resetItems();
            publishState = 2;
            bindPublishItems(0);
        }
    }

    /**
     * True when the first fully visible item is past position 0. False when the view is unbound,
     * when no item is fully visible (-1), or on any exception.
     */
    public boolean isNotAtTop() {
        try {
            boolean notTop = false;
            if (rv_content != null) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                notTop = position > 0;
            }
            return notTop;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again here because onPause and onStop unregister.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // With unregister in onPause, onStop and onDestroy, bus events reach the fragment only
        // from init or onResume until the next pause.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }
}
