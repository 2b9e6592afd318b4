/*
 * Lists the logged-in user's locally stored drafts and reloads them on every resume and on
 * pull-to-refresh. Rows are removed one at a time from the swipe menu, or all at once through the
 * clean button's confirm dialog. That dialog deletes the user's drafts and related rows in five
 * ActiveAndroid tables, then two compressed-video folders. Data comes from DraftService and those
 * tables, not the network. initView must run before initListener, because the listener wiring uses
 * the dialog that initView creates.
 */
package com.pelmevex.app89845.activity.My;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.adapter.MyDraftAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.entity.forum.AddImgTextEntity;
import com.pelmevex.app89845.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app89845.entity.forum.Forum_PublishEntity;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class MyDraftActivity extends BaseActivity{

    private static String TAG = "MyDraftActivity";

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.tv_clean)
    TextView tv_clean;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * The list loaded most recently for the current uid; the same list is handed to the adapter.
     */
    private List<MyDraftEntity> drafts;
    private MyDraftAdapter adapter;
    private ConfirmDialog2 clearDraftDialog;


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set and bound before the login check, so the view fields exist even when
        // the screen closes right away.
        setContentView(R.layout.activity_my_draft);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // A user who is not logged in goes to login and this screen finishes; the return skips
        // initView and initListener, so the adapter and dialog are never created.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }

        initView();
        initListener();
    }

    private void initView() {
        toolbar.setContentInsetsAbsolute(0,0);
        // Created once and reused by every tap on the clean button; initListener attaches its
        // buttons afterwards.
        clearDraftDialog = new ConfirmDialog2(this,
                R.style.DialogTheme);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadDrafts is a direct call, so the new list is already in the adapter when the
                // next line stops the spinner.
                adapter.clearDrafts();
                loadDrafts();
                swiperefreshlayout.setRefreshing(false);
            }
        });

        // Single-column linear list, with the swipe creator and click listener assigned before the
        // adapter is set.
        adapter = new MyDraftAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    public void initListener(){
        clearDraftDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes everything stored under the current uid: DraftService's drafts, then
                // rows in five ActiveAndroid tables matched on uid. The uid is passed as a string,
                // for example 1024 becomes "1024".
                DraftService.deleteDraftsByUid(String.valueOf(UserSession.getInstance().getUid()));
                new Delete().from(Pai_PublishEntity.class).where(" uid = ? ", ""+UserSession.getInstance().getUid()).execute();
                new Delete().from(Forum_PublishEntity.class).where(" uid = ? ", ""+UserSession.getInstance().getUid()).execute();
                new Delete().from(ThemeTypeEntity.TypesBean.class).where(" uid = ? ", ""+UserSession.getInstance().getUid()).execute();
                new Delete().from(AddImgTextEntity.class).where(" uid = ? ", ""+UserSession.getInstance().getUid()).execute();
                new Delete().from(ForumQiNiuKeyEntity.class).where(" uid = ? ", ""+UserSession.getInstance().getUid()).execute();
                // The UI changes only after every delete has returned. The list is emptied, the
                // empty view appears, and the clean button is hidden with INVISIBLE so it keeps
                // its space in the layout.
                adapter.clearDrafts();
                clearDraftDialog.dismiss();
                mLoadingView.showEmptyMessage(R.mipmap.draft_empty, "取消发送或发送失败的内容可以被存为草稿", true);
                tv_clean.setVisibility(View.INVISIBLE);
                // The two compressed-video folders are removed last, after the database rows.
                FileUtil.deleteFolder(AppConstants.editCompressVideosDir);
                FileUtil.deleteFolder(AppConstants.forumCompressVideosDir);
            }
        });
        clearDraftDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDraftDialog.dismiss();
            }
        });

    }

    private void loadDrafts() {
        // Refreshes, then fetches the current user's drafts. An empty result shows the empty
        // message and hides the clean button; otherwise it dismisses the loading view and shows
        // the button. The adapter receives the list in both cases.
        DraftService.refreshDrafts();
        drafts = DraftService.getDraftsByUid(String.valueOf(UserSession.getInstance().getUid()));
        if(drafts.size()==0){
            mLoadingView.showEmptyMessage(R.mipmap.draft_empty, "取消发送或发送失败的内容可以被存为草稿", true);
            tv_clean.setVisibility(View.INVISIBLE);
        }else{
            mLoadingView.dismissLoadingView();
            tv_clean.setVisibility(View.VISIBLE);
        }
        // Logs each draft's content and title at error level under TAG.
        for(MyDraftEntity m:drafts){
            Log.e(TAG,"type:"+m.getContent()+"title:"+m.getTitle());
        }
        adapter.setDrafts(drafts);

    }
    /**
     * 删除
     *
     */
    public void deleteDateById(Long id){
       // Looks up the draft by id. When it has a pid, the Pai_PublishEntity row whose Id equals
       // that pid is deleted first, then the draft itself.
       MyDraftEntity draftEntity= DraftService.getDraftById(id);
       if(draftEntity.getPid()!=null){
           new Delete().from(Pai_PublishEntity.class).where(" Id = ? ", draftEntity.getPid()).execute();
       }
        draftEntity.delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter so the recycler stops referencing it once the screen is destroyed.
        mRecyclerView.setAdapter(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so drafts saved or sent from other screens appear when the user
        // returns; the adapter is cleared before the reload.
        adapter.clearDrafts();
        loadDrafts();

    }

    /**
     * Adds one red delete item on the right of every row, so menu position 0 always means delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = ScreenUtil.dp2px(mContext, 65f);
            // 右侧添加一个删除。
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackground(new ColorDrawable(Color.rgb(249, 63, 37))) // 背景颜色。
                    .setText("删除") // 标题。
                    .setTextColor(Color.WHITE) // 字体颜色。
                    .setTextSize(16) // 字体大小。
                    .setWidth(width) // 宽。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高。
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge closeable) { int adapterPosition = closeable.getAdapterPosition(), menuPosition = closeable.getPosition(), direction = closeable.getDirection();
            closeable.closeMenu();
            if (menuPosition == 0) {
                deleteDateById(adapter.getDraft(adapterPosition).getId());
                adapter.removeDraft(adapterPosition);
            }
        }
    };

    /**
     * rl_finish and tv_clean reach this method through the debouncing listeners in
     * MyDraftActivity_ViewBinding. The clean button only opens the dialog; deletion waits for its
     * confirm button.
     */
    @OnClick({R.id.rl_finish,R.id.tv_clean})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_finish:
                finish();
                break;
          case R.id.tv_clean:
              clearDraftDialog.showInfo("确定是清空草稿箱","确定","取消");
              break;
            default:break;

        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }

}
