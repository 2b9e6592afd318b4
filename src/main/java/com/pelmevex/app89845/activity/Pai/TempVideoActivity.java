/*
 * Shows saved draft videos in a three-column grid, passing along any text the caller supplied in
 * the "content" extra. On creation it registers with the application bus, binds views, loads the
 * drafts and then builds the grid. That order matters because initView reads the fields the first
 * two steps set. Each resume reloads the drafts and refreshes the adapter. The top-right button
 * switches the adapter's edit mode and flips its label between 编辑 and 完成. The screen closes on the
 * finish button, the back key, or a FinishTempVideoEvent posted on the bus.
 */
package com.pelmevex.app89845.activity.Pai;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.TempVideoAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.pai.TempVideoEntity;
import com.pelmevex.app89845.event.pai.FinishTempVideoEvent;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.LogUtils;

import java.util.List;

/**
 * 草稿视频
 */
public class TempVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in bindViews, then given a layout manager and adapter in initView.
     */
    private RecyclerView                  recyclerView;
    private GridLayoutManager             layoutManager;
    private RelativeLayout                finishLayout;
    private TextView                      rightToolView;
    private List<TempVideoEntity> videos;
    private TempVideoAdapter adapter;
    /**
     * Text from the launching intent, passed to the adapter with setContent.
     */
    private String                content;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_temp_video);
        // Registering here is paired with unregistering in onDestroy; it lets onEvent receive
        // FinishTempVideoEvent.
        MyApplication.getBus().register(this);

        bindViews();
        loadData();
        initView();
    }


    /**
     * Sets up the grid, adapter and click listeners. It must run after bindViews and loadData,
     * because it reads recyclerView, videos and content.
     */
    private void initView() {

        layoutManager = new GridLayoutManager(this, 3);
        // Span sizes decide the rows: a view type of 3 takes all three spans, and any other type
        // takes one. For example, a type-3 header followed by six videos gives one full row and
        // then two rows of three.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 3 的条目占满一行
                if (adapter.getItemViewType(position) == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        // The adapter gets the list that loadData just stored in videos.
        adapter = new TempVideoAdapter(this, videos);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setContent(content);

        finishLayout.setOnClickListener(this);
        rightToolView.setOnClickListener(this);
    }

    /**
     * 加载草稿视频和传入的内容
     */
    private void loadData() {

        // Asks DraftService to reload its drafts before the list is read, so getTempVideos
        // reflects what is currently stored.
        DraftService.loadTempVideos();
        videos = DraftService.getTempVideos();

        LogUtils.logObject("--------videoentity size:" + videos.size());
        // The empty-string fallback applies only when reading the intent throws. An absent extra
        // leaves content as null.
        try {
            content = getIntent().getStringExtra("content");
        } catch (Exception e) {
            content = "";
        }
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        finishLayout = (RelativeLayout) findViewById(R.id.rl_finish);
        rightToolView = (TextView) findViewById(R.id.tool_right);
    }

    @Override
    protected void onResume() {
        // Reloads drafts each time the screen returns, so changes made on other screens appear.
        // This uses adapter, which initView creates, so initData must have run before.
        super.onResume();
        loadData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                closeActivity();
                break;
            case R.id.tool_right:

                // The current label decides the next one. Any text other than 编辑 switches it back
                // to 编辑, and the adapter mode toggles in both cases.
                if (rightToolView.getText().toString().equals("编辑")) {
                    rightToolView.setText("完成");
                } else {
                    rightToolView.setText("编辑");
                }
                adapter.switchEditMode();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the custom exit animation. The event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
        // Called right after finish so the transition applies to this close: no enter animation,
        // and the slide-out-top exit.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so the bus no longer delivers events to a
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Delivered through the bus registration, so another screen can close this one by posting the
     * event.
     */
    public void onEvent(FinishTempVideoEvent event) {
        finish();
    }

}
