/*
 * Shows a centered hint dialog with a title, content text and two buttons. The constructor
 * inflates the layout, binds the four views with ButterKnife, sizes the window and attaches click
 * handlers; callers then fill the text through setTitleAndContent and setButtons before showing
 * it. Either button passes the click to the listener from setButtons, if one is set, and then
 * dismisses.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

public class UmengDialog extends Dialog {
    Context context;
    public ButtonClickListener listener;

    @BindView(R.id.dialog_title)
    TextView dialog_title;
    @BindView(R.id.dialog_content)
    TextView dialog_content;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;

    public UmengDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context=context;
        initView();
    }

    private void initView(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_hint,null,false);
        setContentView(contentView);
        // Must run before bindListeners, since btnCancel and btnSure stay null until they are
        // bound.
        ButterKnife.bind(this,contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        // Width is the screen width less 36 dp, which leaves 18 dp on each side of the centered
        // dialog; for example 1080 px at 3× density gives 1080 − 108 = 972 px.
        window.setLayout(ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 36),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bindListeners();
    }
    public void setTitleAndContent(String title,String content){
        dialog_title.setText(title);
        dialog_content.setText(content);
    }

    /**
     * Replaces any earlier listener; passing null leaves both buttons only dismissing.
     */
    public void setButtons(String okStr,String cancelStr,ButtonClickListener listener){
        btnSure.setText(okStr);
        btnCancel.setText(cancelStr);
        this.listener = listener;
    }

    private void bindListeners(){
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it is called while the dialog is still
                // showing.
                if(listener != null){
                    listener.onCancel(v);
                }
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSure(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public interface ButtonClickListener{
        void onSure(View v);
        void onCancel(View v);
    }
}
