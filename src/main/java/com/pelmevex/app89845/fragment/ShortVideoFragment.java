package com.pelmevex.app89845.fragment;

import android.os.Bundle;

import com.pelmevex.app89845.fragment.pai.NewDetailVideoFragment;
import com.pelmevex.app89845.util.StaticUtil;

/** The short-video feed as a page of its own (TYPE.NEW_PAGE): the video feed under the page's kind. */
public class ShortVideoFragment extends NewDetailVideoFragment {

    public static ShortVideoFragment newInstance(StaticUtil.ShortVideoFragment.TYPE type) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
