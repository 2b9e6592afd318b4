/*
 * Shows a centered confirmation dialog holding a phone number and cancel and OK buttons, and on OK
 * starts a direct call. showPhone stores the number, writes it into tvPhone and shows the dialog,
 * so the constructor (which runs bindViews) must complete first. onClick dismisses on either
 * button; OK then starts an ACTION_CALL intent only when CALL_PHONE is granted, otherwise it shows
 * a toast.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 *@Description 拨打电话
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button btnCancel, btnOk;
    private String phoneNumber;
    private TextView tvPhone;

    public CallPhoneDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // Inflated with a null parent, so the size comes from the window layout set below rather
        // than from parent layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_call_phone, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is fixed at 270 dp converted to pixels by ScreenUtil; height follows the content.
        window.setLayout(ScreenUtil.dp2px(this.context,270),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(view);
    }

    private void bindViews(View view){
        tvPhone =  view.findViewById(R.id.tv_phone);
        btnCancel =  view.findViewById(R.id.btn_cancel);
        btnOk =  view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * A null or empty number is ignored: nothing is stored or shown, and any number from an
     * earlier call stays in phoneNumber.
     */
    public void showPhone(String phone){
        if(!TextUtils.isEmpty(phone)){
            phoneNumber = phone;
            tvPhone.setText(phone);
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                context = null;
                break;
            case R.id.btn_ok:
                // Dismissing first closes the dialog whether the call starts, the permission is
                // missing or the number is empty.
                dismiss();
                if(!TextUtils.isEmpty(phoneNumber)){
                    // Uses the Dialog's own getContext() rather than the context field, which the
                    // cancel branch or an earlier OK may already have set to null.
                    if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED){
                        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse(""+phoneNumber));
                        getContext().startActivity(intent);
                    }else{
                        Toast.makeText(getContext(),"没有拨打电话权限",Toast.LENGTH_SHORT).show();
                    }
                    context = null;
                }
                break;
        }
    }
}
