package com.pelmevex.app89845.fragment.pai;

/**
 * 女神: the women of meet/list, a page of PaiFriendFragment.
 */
public class PaiFriendGoddessFragment extends PaiFriendRecommendFragment {

    @Override
    protected int getGender() {
        return 2;
    }
}
