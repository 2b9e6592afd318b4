/*
 * Shows an image list as a thumbnail block whose layout depends on how many images there are.
 * setDatas is the only entry point: it stores the list, drops any views from a previous call, and
 * inflates either a single-image layout for one to three images or a four-cell layout for four or
 * more. Every image is loaded through ImageUtils2.loadResizedImage after its URL passes through
 * ImageUtils2.toJpgUrl, with the requested size shrinking as the count grows. A small marker is
 * shown on images that ImageUtils2.isGif reports as GIFs.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.my.PaiImageEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AutoSquaredUpFour extends LinearLayout {

    /**
     * Current image list. setDatas replaces it with the caller's list reference rather than a
     * copy, so later edits to that list show up here but do not redraw the view.
     */
    private List<PaiImageEntity> datas = new ArrayList<>();
    private String formatSuffix = null;
    private Context context;

    public AutoSquaredUpFour(Context context) {
        super(context);
        this.context = context;
        formatSuffix = "/format/jpg";
    }

    public AutoSquaredUpFour(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Rebuilds the block from datas. An empty list leaves the view empty after removeAllViews. For
     * one to three images, only datas.get(0) is drawn, at a requested size of 400, 300 or 200
     * pixels. For four or more, the first four are drawn at 150 each and the rest are ignored. For
     * example, a list of 3 images inflates squareupfour_one and loads only the first URL at 200 by
     * 200.
     */
    public void setDatas(List<PaiImageEntity> datas) {
        this.datas = datas;
        // Clears the previous layout so repeated calls replace the block instead of stacking a
        // second layout after it.
        removeAllViews();
        if (this.datas.size() == 1) {
            /* 布局1 */
            View view = LayoutInflater.from(getContext()).inflate(R.layout.squareupfour_one, null);

            // The layout is inflated with a null parent, so its root layout_* attributes are not
            // applied, and addView gives it this LinearLayout's default layout parameters instead.
            if (view != null) {
                addView(view);
            }
            PaiImageEntity imageEntity = this.datas.get(0);

            SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            ImageView mImg_Hasgif = (ImageView) view.findViewById(R.id.img_hasgif);

            //加载图片
            String url = "" + imageEntity.getUrl();
            // Only the single-image case shows the GIF marker; the GIF URL still goes through
            // toJpgUrl, the same call used for still images.
            if (ImageUtils2.isGif("" + url)) {
                //显示GIF图标
                mImg_Hasgif.setVisibility(VISIBLE);
                ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl(url), 400, 400);
            } else {
                mImg_Hasgif.setVisibility(GONE);
                if (!(imageEntity.getUrl()).startsWith("http://") && !(imageEntity.getUrl()).startsWith("https://")) {
                    ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl("res:///" + Integer.parseInt(url)), 400, 400);
                } else {
                    ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl(url), 400, 400);
                }
            }
        } else if (this.datas.size() == 2) {
            /* 布局1 */
            View view = LayoutInflater.from(getContext()).inflate(R.layout.squareupfour_one, null);

            if (view != null) {
                addView(view);
            }
            PaiImageEntity imageEntity = this.datas.get(0);

            SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            ImageView mImg_Hasgif = (ImageView) view.findViewById(R.id.img_hasgif);

            //加载图片
            String url = "" + imageEntity.getUrl();
            if (ImageUtils2.isGif(url)) {
                ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl(url), 300, 300);
            } else {
                if (!(imageEntity.getUrl()).startsWith("http://") && !(imageEntity.getUrl()).startsWith("https://")) {
                    ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl("res:///" + Integer.parseInt(url)), 300, 300);
                } else {
                    ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl(url), 300, 300);
                }
            }
            // Two images still use the single-image layout, so the marker is hidden whether or not
            // the first image is a GIF.
            mImg_Hasgif.setVisibility(GONE);
        } else if (this.datas.size() == 3) {
            /* 布局1 */
            View view = LayoutInflater.from(getContext()).inflate(R.layout.squareupfour_one, null);

            if (view != null) {
                addView(view);
            }
            PaiImageEntity imageEntity = this.datas.get(0);

            SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            ImageView mImg_Hasgif = (ImageView) view.findViewById(R.id.img_hasgif);

            //加载图片
            String url = "" + imageEntity.getUrl();
            // Same as the two-image case, except the requested size drops to 200 by 200.
            if (ImageUtils2.isGif(url)) {
                ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl(url), 200, 200);
            } else {
                if (!(imageEntity.getUrl()).startsWith("http://") && !(imageEntity.getUrl()).startsWith("https://")) {
                    ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl("res:///" + Integer.parseInt(url)), 200, 200);
                } else {
                    ImageUtils2.loadResizedImage(mSimpleDraweeView, ImageUtils2.toJpgUrl(url), 200, 200);
                }
            }
            mImg_Hasgif.setVisibility(GONE);
        } else if (this.datas.size() >= 4) {
            /* 布局2 */
            View view = LayoutInflater.from(getContext()).inflate(R.layout.squareupfour_four, null);
            // Four or more images use the four-cell layout; entries past index 3 are never read.
            if (view != null) {
                addView(view);
            }
            SimpleDraweeView mSimpleDraweeView1 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            SimpleDraweeView mSimpleDraweeView2 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_two);
            SimpleDraweeView mSimpleDraweeView3 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_three);
            SimpleDraweeView mSimpleDraweeView4 = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_four);
            ImageView mImg_Hasgif1 = (ImageView) view.findViewById(R.id.img_hasgif_one);
            ImageView mImg_Hasgif2 = (ImageView) view.findViewById(R.id.img_hasgif_two);
            ImageView mImg_Hasgif3 = (ImageView) view.findViewById(R.id.img_hasgif_three);
            ImageView mImg_Hasgif4 = (ImageView) view.findViewById(R.id.img_hasgif_four);

            //加载图片
            String url1 = "" + this.datas.get(0).getUrl();
            String url2 = "" + this.datas.get(1).getUrl();
            String url3 = "" + this.datas.get(2).getUrl();
            String url4 = "" + this.datas.get(3).getUrl();

            /******  Item 1  ******/
            if (ImageUtils2.isGif(url1)) {
                //显示GIF图标
                mImg_Hasgif1.setVisibility(VISIBLE);
            } else {
                mImg_Hasgif1.setVisibility(GONE);
            }
            // Each cell sets its own marker from isGif before loading at 150 by 150, so every
            // marker reflects the current list rather than a previous call.
            ImageUtils2.loadResizedImage(mSimpleDraweeView1, ImageUtils2.toJpgUrl(url1), 150, 150);

            /******  Item 2  ******/
            if (ImageUtils2.isGif(url2)) {
                //显示GIF图标
                mImg_Hasgif2.setVisibility(VISIBLE);
            } else {
                mImg_Hasgif2.setVisibility(GONE);
            }
            ImageUtils2.loadResizedImage(mSimpleDraweeView2, ImageUtils2.toJpgUrl(url2), 150, 150);

            /******  Item 3  ******/
            if (ImageUtils2.isGif(url3)) {
                //显示GIF图标
                mImg_Hasgif3.setVisibility(VISIBLE);
            } else {
                mImg_Hasgif3.setVisibility(GONE);
            }
            ImageUtils2.loadResizedImage(mSimpleDraweeView3, ImageUtils2.toJpgUrl(url3), 150, 150);

            /******  Item 4  ******/
            if (ImageUtils2.isGif(url4)) {
                //显示GIF图标
                mImg_Hasgif4.setVisibility(VISIBLE);
            } else {
                mImg_Hasgif4.setVisibility(GONE);
            }
            ImageUtils2.loadResizedImage(mSimpleDraweeView4, ImageUtils2.toJpgUrl(url4), 150, 150);
        }
    }

}
