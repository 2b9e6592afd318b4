package com.pelmevex.app89845.activity.Forum;

/** ForumListActivity's "latest reply" tab: the board's threads by their last reply. */
public class ForumListLatestReplyFragment extends ForumListLatestPublishFragment {

    @Override
    protected int tab() {
        return 0;
    }
}
