// Stand-in for the maker's loading view of its base screens: the app's own wedgit.LoadingView with the calls
// the maker's screens make on it.
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class LoadingView extends com.pelmevex.app89845.wedgit.LoadingView {
    private View.OnClickListener backListener;

    public LoadingView(Context context) {
        super(context);
    }

    public void dismissLoadingView() { hide(); }

    public void dismissLoading() { hide(); }

    public boolean isShowing() { return getVisibility() == VISIBLE; }

    /** The back action offered while the page waits; mode 0 is the default title bar. */
    public void setOnBackClickListener(View.OnClickListener listener, int mode) { backListener = listener; }

    public void dismissBackView() { backListener = null; }

    /** The empty state with the given picture above its text. */
    public void showCustomEmpty(Drawable drawable, String text, boolean istitle) {
        showEmpty(istitle, text);
        getTextEmpty().setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
    /** The empty state with a hint line under its text. */
    public void showEmpty(String text, String hint, boolean istitle) {
        showEmpty(text, istitle);
        getTextEmptyHint().setText(hint);
        getTextEmptyHint().setVisibility(VISIBLE);
    }

}
