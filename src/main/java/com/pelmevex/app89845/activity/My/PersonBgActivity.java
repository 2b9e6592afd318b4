/*
 * Shows background choices in a three-column vertical staggered grid through PersonBgAdapter. A
 * tap on an item opens PersonBgChangeActivity with the tapped position under "select_bg_index",
 * which that screen reads through its SELECT_BG_INDEX key, and closes this one. Views come from
 * ButterKnife bindings, so initData binds before initView uses recyclerView or toolbar.
 */
package com.pelmevex.app89845.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.PersonBgAdapter;
import com.pelmevex.app89845.base.BaseActivity;

public class PersonBgActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    PersonBgAdapter adapter;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        initView();
    }

    private void initView() {
        // Hides the default title; the toolbar was installed as the action bar in initData before
        // this runs.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        adapter = new PersonBgAdapter(this);
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnBgClickListener(new PersonBgAdapter.OnBgClickListener() {
            @Override
            public void onBgClick(int position) {
                // The position passed on is zero-based; the next screen shows it as position + 1
                // in its title.
                Intent intent = new Intent(context, PersonBgChangeActivity.class);
                intent.putExtra("select_bg_index", position);
                // This screen finishes before the next one starts, so going back from there does
                // not return to this grid.
                finish();
                context.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.rl_finish)
    public void onClick(View v) {
        // Only the close area is bound to this handler, and its id is checked before finishing.
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
