/*
 * A fragment dialog that opens a red packet without a code. showDialog stores the list, and only
 * its first entry is used, both for the name shown and for the envelope id passed to
 * receiveEnvelope with an empty code. A reply with ret 0 posts a RedPacketItem with that id and
 * closes the dialog; any other non-null reply shows its text as a toast and keeps the dialog up. A
 * null or empty list gives a blank name and an open button that does nothing.
 */
package com.pelmevex.app89845.wedgit.dialog.RedPacketDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.RedPacketJsEntity;
import com.pelmevex.app89845.event.RedPacketItem;

import java.util.List;

/**
 * The red packet to open: shows its name; "open" receives it (envelope id, no code) and tells the
 * list (RedPacketItem).
 */
public class OpenRedPacketDialog extends DialogFragment {

    /**
     * Set by showDialog before show() and read in onCreateDialog, so calling show() directly
     * leaves it null.
     */
    private List<RedPacketJsEntity> packets;

    public void showDialog(List<RedPacketJsEntity> list, FragmentManager manager, String tag) {
        packets = list;
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_open_red_packet);
        // Resolved once, when the dialog is built; later changes to the list do not change the
        // name shown or the id that is opened.
        final RedPacketJsEntity packet = packets == null || packets.isEmpty() ? null : packets.get(0);
        ((TextView) dialog.findViewById(R.id.tv_name)).setText(packet == null ? "" : packet.getPacketName());
        dialog.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packet != null) {
                    open(packet.getUser_envelope_id());
                }
            }
        });
        return dialog;
    }

    private void open(final int userEnvelopeId) {
        // Same request as CheckCodeDialog makes, but with an empty code instead of a typed one.
        new UserRequest<BaseResultEntity>().receiveEnvelope(userEnvelopeId, "", new BaseResultCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity result) {
                super.onSuccess(result);
                if (result != null && result.getRet() == 0) {
                    RedPacketItem item = new RedPacketItem();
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
