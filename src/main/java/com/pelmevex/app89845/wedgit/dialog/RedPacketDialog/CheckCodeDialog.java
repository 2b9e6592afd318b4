/*
 * A fragment dialog that claims an envelope guarded by a code. showDialog must run first, because
 * it stores the envelope id that the confirm button sends along with the trimmed code to
 * receiveEnvelope. A reply with ret 0 posts a RedPacketItem on the application bus and closes the
 * dialog. Any other non-null reply shows its text in a toast and leaves the dialog open, so the
 * code can be typed again.
 */
package com.pelmevex.app89845.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.event.RedPacketItem;

/**
 * Receives a red packet that needs a code: the user types the code, which is sent with the
 * envelope id; on success the list is told (RedPacketItem) and the dialog closes.
 */
public class CheckCodeDialog extends DialogFragment {

    /**
     * This field is not kept when the system recreates the fragment, so it is 0 on a rebuilt
     * instance.
     */
    private int userEnvelopeId;

    public void showDialog(int userEnvelopeId, FragmentManager manager, String tag) {
        this.userEnvelopeId = userEnvelopeId;
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_check_code);
        final EditText codeEdit = (EditText) dialog.findViewById(R.id.et_code);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are removed before sending; an empty code is still sent.
                receive(codeEdit.getText().toString().trim());
            }
        });
        return dialog;
    }

    private void receive(String code) {
        new UserRequest<BaseResultEntity>().receiveEnvelope(userEnvelopeId, code, new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
                super.onSuccess(result);
                // A null result does nothing: there is no toast and no dismiss.
                if (result != null && result.getRet() == 0) {
                    RedPacketItem item = new RedPacketItem();
                    // The event carries the envelope id as its position, and a count of 5.
                    item.setPosition(userEnvelopeId);
                    item.setCount(5);
                    MyApplication.getBus().post(item);
                    dismiss();
                } else if (result != null && getActivity() != null) {
                    Toast.makeText(getActivity(), result.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
