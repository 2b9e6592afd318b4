package com.pelmevex.app89845.fragment.pai;

import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiNewTopicEntity;

/** 最新话题 (the second tab of PaiTopicSquareActivity): the newest topics (side/new-topics). */
public class PaiNewTopicFragment extends PaiTopicRankFragment {

    @Override
    void request(int page, BaseResultCallback<PaiNewTopicEntity> callback) {
        new ForumApi3<PaiNewTopicEntity>().fetchSidePage(page, callback);
    }
}
