/*
 * Lists the current user's browsing history from the local ActiveAndroid table, highest id first.
 * Swiping an item left removes it, and a confirm dialog guards clearing everything. initData
 * creates the adapter and fills it through loadHistory; initView then attaches it to the
 * RecyclerView and sets up the swipe helper and click listeners. The clear button is visible only
 * when rows were found; otherwise an empty-state view is shown instead.
 */
package com.pelmevex.app89845.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.ViewHistoryAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.ViewHistoryItemEntity;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;

import java.util.List;

public class ViewHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;


    /**
     * The adapter is created before loadHistory so rows can be added before it is attached to the
     * RecyclerView.
     */
    ViewHistoryAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_history);
        ButterKnife.bind(this);
        setSlidrCanBack();
        adapter = new ViewHistoryAdapter(this);
        loadHistory();
        initView();
    }

    private void loadHistory() {
        try {
            // 历史记录
            List<ViewHistoryItemEntity> viewHistoryItemEntities = new Select().from(ViewHistoryItemEntity.class)
                    .orderBy("id DESC")
                    .where("uid=?", UserSession.getInstance().getUid())
                    .execute();
            // An empty result hides the clear button and shows the empty-state image and text.
            if (viewHistoryItemEntities.size() > 0) {
                adapter.addData(viewHistoryItemEntities);
                rl_clear_msg.setVisibility(View.VISIBLE);
            } else {
                // 数据为空显示
                rl_clear_msg.setVisibility(View.GONE);
                statusView.showEmpty(R.mipmap.icon_empty, "浏览的内容，以后都会藏在这里哦~", true);
            }
        } catch (Exception e) {
            // A failed query is printed and swallowed, so the list stays empty without showing the
            // empty-state view.
            e.printStackTrace();
        }
    }


    private void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 左滑删除单条记录
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means items are never reordered by dragging.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The swiped holder's adapter position is passed to the adapter, which decides how
                // the item is removed.
                int position = viewHolder.getAdapterPosition();
                adapter.deleteItem(position);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        bindClickListeners();
    }

    private void bindClickListeners() {
        rl_finish.setOnClickListener(this);
        rl_clear_msg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_clear_msg) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.showInfo("确定要清空吗", "清空", "取消");
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is cleared first, then the empty-state view is shown, and the
                    // dialog is closed last.
                    adapter.clearData();
                    statusView.showEmpty(R.mipmap.icon_empty, "浏览的内容，以后都会藏在这里哦~", true);
                    dialog.dismiss();
                }
            });
            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (id == R.id.rl_finish) {
            // The finish button goes through onBackPressed, which here just finishes the activity.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }
}
