package com.pelmevex.app89845.fragment.pai;

/**
 * 男神: the men of meet/list, a page of PaiFriendFragment.
 */
public class PaiFriendManFragment extends PaiFriendRecommendFragment {

    @Override
    protected int getGender() {
        return 1;
    }
}
