/*
 * Lists the tags held in MyApplication.mTags, one per row, with a back button that finishes the
 * screen. mTags is handed to the adapter once, when the screen is created; nothing here reloads
 * the list afterwards.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;

/**
 * 个性标签：列出资料页读到的标签（MyApplication.mTags），标题栏带返回。
 */
public class CharacterTagsActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_character_tags);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_tags);
        // simple_list_item_1 shows each item's toString() in its single text view.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MyApplication.mTags));
    }
}
