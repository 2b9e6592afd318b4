package com.pelmevex.app89845.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;

/**
 * The app-wide ad shown over a screen: the ad image, sized to the screen width at the ad's aspect
 * ratio, a close button, and an "ad" mark for paid ads.
 */
public class AdDialog extends Dialog {

    private final SimpleDraweeView adImage;
    private final ImageView closeButton;
    private final View adMark;

    public AdDialog(Context context, int width, int height) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_ad);
        adImage = (SimpleDraweeView) findViewById(R.id.sdv_ad);
        closeButton = (ImageView) findViewById(R.id.imv_close);
        adMark = findViewById(R.id.tv_ad_mark);
        int shown = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        ViewGroup.LayoutParams lp = adImage.getLayoutParams();
        lp.width = shown;
        lp.height = width > 0 ? shown * height / width : shown;
        adImage.setLayoutParams(lp);
    }

    /** Shows the image; isAd 1 marks it as an ad. */
    public void showAd(String imageUrl, int isAd) {
        adImage.setImageURI(Uri.parse(imageUrl));
        adMark.setVisibility(isAd == 1 ? View.VISIBLE : View.GONE);
        show();
    }

    public SimpleDraweeView getAdImage() {
        return adImage;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }
}
