package com.pelmevex.app89845.scroll;

/** Base of the list pages under a shared scrolling header (the user page's tabs). */
public abstract class BaseListFragment extends ScrollTabHolderFragment {
}
