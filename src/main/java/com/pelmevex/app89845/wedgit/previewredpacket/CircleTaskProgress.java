package com.pelmevex.app89845.wedgit.previewredpacket;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmevex.app89845.wedgit.listVideo.widget.CircleProgressView;

/** The ring on a video page that fills while the viewer earns its red packet. */
public class CircleTaskProgress extends CircleProgressView {

    public CircleTaskProgress(Context context) {
        super(context);
    }

    public CircleTaskProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
