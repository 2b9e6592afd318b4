package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;
import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.wangjing.utilslibrary.ActivityStack;

import upload.FormPublishTask;

/**
 * 预览: the post as it will read (board, title, each module's text) with the publish button, which
 * hands the page data to a background FormPublishTask; the preview and the editor close.
 */
public class ForumPreviewActivity extends BaseActivity {

    private PublishForumPageData pageData;
    private TextView publish;

    public static void navToActivity(Context context, PublishForumPageData pageData) {
        context.startActivity(new Intent(context, ForumPreviewActivity.class).putExtra("page_data", pageData));
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        pageData = (PublishForumPageData) getIntent().getSerializableExtra("page_data");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        publish = new TextView(this);
        publish.setText("发布");
        publish.setOnClickListener(v -> publish());
        page.addView(publish);
        addText(page, pageData.forum_name);
        addText(page, pageData.title);
        for (ForumItemEntity item : pageData.items_data) {
            addText(page, item.getItemType() == 7 ? item.contentWithOutHtml : item.getItemType() == 3 ? item.title : item.content);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
    }

    private void addText(LinearLayout page, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        page.addView(view);
    }

    /** The post is published in the background (its pictures uploaded first, see the upload list); preview and editor close. */
    private void publish() {
        new FormPublishTask(pageData).start();
        ActivityStack.finishActivity(NewForumPublishActivity.class);
        finish();
    }
}
