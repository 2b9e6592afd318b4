/*
 * Non-modal, toast-like dialog fragment that announces a sent gift with the sender's avatar and
 * name, the gift name, cover and count. Callers store the data with setData and then call show.
 * initViews fills the views from that data, and setupDialog places the window near the left edge,
 * shifted down by the offset index. show and dismiss use fragment transactions directly, guarded
 * by isAdded.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseDialogFragment;
import com.pelmevex.app89845.entity.gift.GiftDisplayEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class GiftDisplayDialog extends BaseDialogFragment {
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.sdv_gift_cover)
    SimpleDraweeView sdvGiftCover;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;

    /**
     * Read in initViews; when it is null the views keep their layout defaults.
     */
    private GiftDisplayEntity displayEntity;
    /**
     * Vertical slot used to stack several toasts; slot 0 sits at the vertical centre.
     */
    private int offsetIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gift_toast;
    }

    @Override
    protected void initViews() {
        if (displayEntity != null) {
            ImageUtils.loadImage(sdvAvatar, Uri.parse(displayEntity.getAvatar()));
            tvUserName.setText(displayEntity.getUserName());
            tvGiftName.setText(getString(R.string.send_gift) + displayEntity.getGiftName());
            sdvGiftCover.setImageURI(Uri.parse(displayEntity.getGiftCover()));
            // The count is shown as × followed by the number, so 3 becomes ×3.
            tvGiftNum.setText("×" + displayEntity.getGiftCount());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // Assigning the field replaces all window flags with not-focusable and not-touch-modal, so
        // touches outside the toast and key input go to the window behind it.
        dialog.getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.getWindow().getAttributes().x = ScreenUtil.dp2px(getContext(), 15.0F);
        // Each slot moves the toast 55 dp down from the vertical centre: slot 2 sits 110 dp below
        // it, 15 dp in from the left edge.
        dialog.getWindow().getAttributes().y = ScreenUtil.dp2px(getContext(), 55.0F) * offsetIndex;
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialog.getWindow().setWindowAnimations(R.style.anim_left_toast);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called before show, because both values are read when the dialog's views and window
     * are set up.
     */
    public void setData(GiftDisplayEntity displayEntity, int offsetIndex) {
        this.displayEntity = displayEntity;
        this.offsetIndex = offsetIndex;
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //先判断是否被add过
        if (!this.isAdded()) {
            fragmentTransaction.add(this, this.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            //先判断是否被add过
            if (this.isAdded()) {
                fragmentTransaction.remove(this);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
