package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.view.View;

/**
 * The publish sheet: a video choice and a picture choice, whose listeners the callers give; the
 * video choice is left out where video is off or there is no network.
 */
public class ChooseMediaDialog2 extends ChooseMediaDialog {

    public ChooseMediaDialog2(Context context) {
        super(context);
    }

    public void setListeners(View.OnClickListener first, View.OnClickListener second) {
        setItemClickListeners(first, second);
    }

    public void setClickListeners(View.OnClickListener first, View.OnClickListener second) {
        setItemClickListeners(first, second);
    }

    public void setOnItemClickListeners(View.OnClickListener first, View.OnClickListener second) {
        setItemClickListeners(first, second);
    }

    /** Shows the sheet with or without the video choice, as showWithVideo. */
    public void setShowVideoOption(boolean show) {
        showWithVideo(show);
    }

    public void showWithVideo(boolean withVideo) {
        firstItem.setVisibility(withVideo ? View.VISIBLE : View.GONE);
        show();
    }

    /** Offline, the sheet shows without the video choice. */
    public void setOnlineMode(boolean online) {
        showWithVideo(online);
    }
}
