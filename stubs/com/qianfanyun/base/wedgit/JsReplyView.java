// Stand-in for the maker's JsReplyView: the reply box configured by a ReplyConfig (as the web pages open it);
// the reply is posted through Retrofit and the server's answer handed to the ReplyListener.
package com.qianfanyun.base.wedgit;

import androidx.fragment.app.FragmentManager;

import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;
import com.qianfanyun.base.wedgit.custom.ReplyConfig;

public class JsReplyView extends VideoCommentView {

    public interface ReplyListener {
        void onReplySuccess(PaiReplyCallBackEntity data);
    }

    public void show(FragmentManager fm, ReplyConfig config, Object webConfig, boolean showKeyboard, int replyId, int forumId,
                     int targetId, String toReplyId, String toUid, String pid, String content, Object extra) {
        String title = config == null ? "" : (config.page_title_pre == null ? "" : config.page_title_pre)
                + (config.page_title_after == null ? "" : config.page_title_after);
        show(fm, targetId, replyId, title.replaceFirst("^回复 ", ""), content, showKeyboard, config == null ? 0 : config.hideUser);
    }

    public void setReplyListener(final ReplyListener listener) {
        setOnReplySuccess(data -> {
            listener.onReplySuccess(data);
            return kotlin.Unit.INSTANCE;
        });
    }
}
