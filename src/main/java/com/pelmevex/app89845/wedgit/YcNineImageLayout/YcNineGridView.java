/*
 * setData copies up to nine attachment URLs from an InfoFlowPaiEntity into photos. It then adds or
 * removes SimpleDraweeView children to match that count and binds each one its picture and a
 * click. onMeasure and onLayout read photos to place the children on a square-cell grid. Any other
 * post type leaves the grid empty, with height 0.
 */
package com.pelmevex.app89845.wedgit.YcNineImageLayout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of up to nine pictures of a Pai post; the row binds the post to it with setData and
 * the grid lays out the pictures the post holds, three a row (four in two rows of two), each a
 * square; a tap on one opens the photo viewer at it.
 */
public class YcNineGridView extends FrameLayout {

    private Object data;
    private final ArrayList<AttachesEntity> photos = new ArrayList<>();

    public YcNineGridView(Context context) {
        super(context);
    }

    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setData(Object post) {
        data = post;
        photos.clear();
        // Posts of another type, or with no attachments, give an empty list and remove every
        // child.
        List<InfoFlowPaiEntity.AttachesEntity> attaches = post instanceof InfoFlowPaiEntity ? ((InfoFlowPaiEntity) post).getAttaches() : null;
        for (int i = 0; attaches != null && i < attaches.size() && i < 9; i++) {
            AttachesEntity photo = new AttachesEntity();
            photo.setUrl(attaches.get(i).getUrl());
            photo.setBig_url(attaches.get(i).getUrl());
            photos.add(photo);
        }
        // Existing picture views are reused, and only the surplus at the end is removed: a row
        // rebound from a six-picture post to a three-picture one drops three views.
        while (getChildCount() > photos.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < photos.size()) {
            addView(new SimpleDraweeView(getContext()));
        }
        for (int i = 0; i < photos.size(); i++) {
            final int position = i;
            SimpleDraweeView picture = (SimpleDraweeView) getChildAt(i);
            picture.setImageURI(photos.get(i).getUrl() == null ? null : Uri.parse(photos.get(i).getUrl()));
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoSeeAndSaveActivity.class);
                    // Passes a copy of the list, made at click time, together with this picture's
                    // index as the viewer's start position.
                    intent.putExtra(PhotoSeeAndSaveActivity.PHOTO_LIST, new ArrayList<>(photos));
                    intent.putExtra(PhotoSeeAndSaveActivity.POSITION, position);
                    getContext().startActivity(intent);
                }
            });
        }
        requestLayout();
    }

    /** Binds the post again, e.g. once a list stops scrolling. */
    public void bindData(Object post, boolean scrolling, int isAd) {
        setData(post);
    }

    private int columns() {
        // Four pictures use two columns, making a 2 by 2 block; any other count uses three.
        return photos.size() == 4 ? 2 : 3;
    }

    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    private int side(int width) {
        // The side is always the inner width minus two gaps, divided by three, even with two
        // columns. At 330 px inner width and 8 px gaps, (330 - 16) / 3 = 104 px.
        return (width - getPaddingLeft() - getPaddingRight() - 2 * gap()) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int side = side(width);
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows, and 4 pictures in 2
        // columns also give 2.
        int rows = (photos.size() + columns() - 1) / columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        }
        // The height counts the rows of cells, with gaps only between rows, plus vertical padding;
        // no pictures give height 0 with no padding.
        int height = rows == 0 ? 0 : rows * side + (rows - 1) * gap() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int side = side(right - left);
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i sits at column i % columns and row i / columns, each step being a side plus a
            // gap; with 3 columns, i = 4 is column 1, row 1.
            int x = getPaddingLeft() + (i % columns()) * (side + gap());
            int y = getPaddingTop() + (i / columns()) * (side + gap());
            getChildAt(i).layout(x, y, x + side, y + side);
        }
    }

}
