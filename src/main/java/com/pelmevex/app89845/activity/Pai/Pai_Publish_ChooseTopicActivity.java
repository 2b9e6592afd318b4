/*
 * Lists the topics a post can carry and returns the tapped one wrapped in # signs. Callers either
 * start it for a result and read the extra, or go through navToActivity, which parks a callback in
 * the static pending field before starting it. choose hands the name to that callback once and
 * also sets the result.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.pai.PaiSearchTopicEntity;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;

import java.util.List;

import callback.DataCallback;

/**
 * 选择话题: the topics a post can carry (side/post-topic-list); a tap hands "#name#" back, as
 * result extra "pai_name" (PaiPublishActivity, request 1314) or to the callback of navToActivity.
 */
public class Pai_Publish_ChooseTopicActivity extends BaseActivity {

    /** side/post-topic-list's data. */
    public static class TopicsEntity extends BaseResultEntity {
        private List<PaiSearchTopicEntity.DataEntity> data;

        public List<PaiSearchTopicEntity.DataEntity> getData() {
            return data;
        }

        public void setData(List<PaiSearchTopicEntity.DataEntity> data) {
            this.data = data;
        }
    }

    /**
     * Static so it carries over from navToActivity to the new activity instance; it is cleared
     * after one use.
     */
    private static DataCallback<InfoFlowTopicEntity> pending;
    ListView listView;

    public static void navToActivity(Context context, DataCallback<InfoFlowTopicEntity> callback) {
        pending = callback;
        context.startActivity(new Intent(context, Pai_Publish_ChooseTopicActivity.class));
    }

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView = new ListView(this);
        setContentView(listView);
        new ForumApi3<TopicsEntity>().fetchUserSides(1, new BaseResultCallback<TopicsEntity>() {
            @Override
            public void onSuccess(final TopicsEntity result) {
                // A non-zero ret or null data leaves the list empty, with no click handling.
                if (result.getRet() != 0 || result.getData() == null) {
                    return;
                }
                ArrayAdapter<String> names = new ArrayAdapter<>(Pai_Publish_ChooseTopicActivity.this, android.R.layout.simple_list_item_1);
                for (PaiSearchTopicEntity.DataEntity topic : result.getData()) {
                    // Example: a topic named travel is listed, and returned on tap, as #travel#.
                    names.add("#" + topic.getName() + "#");
                }
                listView.setAdapter(names);
                listView.setOnItemClickListener((parent, view, position, id) -> choose(names.getItem(position)));
            }
        });
    }

    private void choose(String name) {
        if (pending != null) {
            InfoFlowTopicEntity topic = new InfoFlowTopicEntity();
            topic.title = name;
            // The callback gets an InfoFlowTopicEntity with only title set, holding the name with
            // its # signs.
            pending.getData(topic);
            // Nulled so a later launch with startActivityForResult does not reach an old callback.
            pending = null;
        }
        // The result is set on both paths, including when a callback was used.
        setResult(RESULT_OK, new Intent().putExtra("pai_name", name));
        finish();
    }
}
