/*
 * Shows a custom long toast announcing a gift: the sender's avatar and name, the gift's name and
 * cover, and the quantity. The constructor inflates the layout and keeps its views. It places the
 * toast 15 dp from the left edge, vertically centered, and swaps in a custom window animation.
 * show() then fills the views from the entity and displays the toast.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.gift.GiftDisplayEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;

public class GiftToast {
    private Context mContext;
    private GiftDisplayEntity mDisplayEntity;
    private Toast mToast;

    private SimpleDraweeView sdvUserAvatar;
    private TextView tvUserName;
    private TextView tvGiftName;
    private SimpleDraweeView sdvGiftCover;
    private TextView tvGiftNum;

    public GiftToast(Context context, GiftDisplayEntity displayEntity) {
        mContext = context;
        mToast = new Toast(mContext);

        // Inflated with no parent, since the toast's window hosts the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_toast, null, false);
        mToast.setView(view);
        mToast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL, ScreenUtil.dp2px(mContext, 15), 0);
        mDisplayEntity = displayEntity;
        sdvUserAvatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvGiftName = (TextView) view.findViewById(R.id.tv_gift_name);
        sdvGiftCover = (SimpleDraweeView) view.findViewById(R.id.sdv_gift_cover);
        tvGiftNum = (TextView) view.findViewById(R.id.tv_gift_num);
        mToast.setDuration(Toast.LENGTH_LONG);
        setAnimation(R.style.anim_left_toast);
    }

    /**
     * 显示吐司方法
     */
    public void show() {
        ImageUtils.loadImage(sdvUserAvatar, Uri.parse(mDisplayEntity.getAvatar()));
        tvUserName.setText(mDisplayEntity.getUserName());
        tvGiftName.setText(mDisplayEntity.getGiftName());
        sdvGiftCover.setImageURI(Uri.parse(mDisplayEntity.getGiftCover()));
        // The count is shown after a multiplication sign, so a count of 3 becomes ×3.
        tvGiftNum.setText("×" + mDisplayEntity.getGiftCount());
        mToast.show();
    }

    /**
     * 设置自定义动画 需要反射修改Toast内部mTN的WindowManager.LayoutParams的windowAnimations
     */
    private void setAnimation(int animationID) {
        try {
            // Reads Toast's private mTN field and, through it, the mParams window layout
            // parameters, then sets their windowAnimations to the given style so that the toast
            // window uses it when shown.
            Field mTNField = mToast.getClass().getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(mToast);
            // A value of -1 means no custom animation and leaves the default parameters untouched.
            if (animationID != -1) {
                Field mParamsField = mTN.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParamsField.get(mTN);
                params.windowAnimations = animationID;
            }
        } catch (Exception e) {
            // If either field is missing or inaccessible, the exception is only printed and the
            // toast keeps its default animation.
            e.printStackTrace();
        }
    }
}
