package com.pelmevex.app89845.fragment.pai;

/**
 * The active users of the last 24 hours (the first tab of PaiSubscribeActivity): the all-time
 * list's screen asking for ranking type 1.
 */
public class Pai24hActiveFragment extends PaiTotalActiveFragment {

    @Override
    int type() {
        return 1;
    }
}
