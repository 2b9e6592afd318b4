/*
 * An abstract fragment that is itself a ScrollTabHolder and also holds another one, which is null
 * until setScrollTabHolder is called.
 */
package com.pelmevex.app89845.scroll;

import com.qianfanyun.base.BaseFragment;

import holder.ScrollTabHolder;

public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {


    public ScrollTabHolder scrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }


}
