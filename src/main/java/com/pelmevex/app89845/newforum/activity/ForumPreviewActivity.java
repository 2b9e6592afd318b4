package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;
import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.wangjing.utilslibrary.ActivityStack;

import image.ImageLoader;
import upload.FormPublishTask;

/**
 * 预览: the post as it will read (board, title, each module's pictures and text) under a bar with the back and the publish button, which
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
        setContentView(R.layout.activity_forum_preview);
        findViewById(R.id.rl_finish).setOnClickListener(v -> finish());
        publish = findViewById(R.id.tv_publish);
        publish.setOnClickListener(v -> publish());
        LinearLayout page = findViewById(R.id.ll_content);
        addText(page, pageData.forum_name);
        addText(page, pageData.title);
        for (ForumItemEntity item : pageData.items_data) {
            for (int i = 0; item.attaches != null && i < item.attaches.size(); i++) {  // the module's pictures above its text, as the editor shows them
                ImageView picture = new ImageView(this);
                picture.setAdjustViewBounds(true);
                page.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageLoader.INSTANCE.loadImage(picture, item.attaches.get(i).getUrl());
            }
            addText(page, item.getItemType() == 7 ? item.contentWithOutHtml : item.getItemType() == 3 ? item.title : item.content);
        }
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
