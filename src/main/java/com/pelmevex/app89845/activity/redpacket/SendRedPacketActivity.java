/*
 * Reads the target from the intent, collects the count, amount, wish and packet type from the
 * form, and only after checking them passes them to RedPacketUtils.sendRedPacket. A missing or
 * wrong extra yields an empty entity, which send() refuses.
 */
package com.pelmevex.app89845.activity.redpacket;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.util.RedPacketUtils;

/**
 * 发红包: the red packet for the target in extra "red_packet_entity" (a post, a pai, a chat or a group),
 * type 1 拼手气 or 2 普通, count, total amount and wish; "send" hands them to RedPacketUtils.sendRedPacket,
 * which creates the order and opens PayActivity. Opened from the share sheets.
 */
public class SendRedPacketActivity extends BaseActivity {

    private SendPacketEntity entity;
    private EditText numberView, amountView, msgView;
    private RadioGroup typeGroup;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_red_packet);
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), "发红包");
        setSlidrCanBack();
        Object extra = getIntent().getSerializableExtra("red_packet_entity");
        // The instanceof check also covers a missing extra (null), giving a blank entity whose
        // null target type makes send() refuse.
        entity = extra instanceof SendPacketEntity ? (SendPacketEntity) extra : new SendPacketEntity();
        typeGroup = (RadioGroup) findViewById(R.id.rg_packet_type);
        numberView = (EditText) findViewById(R.id.et_packet_number);
        amountView = (EditText) findViewById(R.id.et_packet_amount);
        msgView = (EditText) findViewById(R.id.et_packet_msg);
        findViewById(R.id.btn_send_packet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        int number = 0;
        double amount = 0;
        // Both fields are parsed in one try, so if the count fails, the amount is never parsed and
        // stays 0.
        try {
            number = Integer.parseInt(numberView.getText().toString().trim());
            amount = Double.parseDouble(amountView.getText().toString().trim());
        } catch (NumberFormatException e) {
            // left at 0, refused below
        }
        // For example, count "3" with amount "0.5" passes, while "", "abc" or "0" in either field
        // only shows the toast.
        if (number <= 0 || amount <= 0 || entity.getTargetType() == null) {
            Toast.makeText(this, "请填写红包个数和金额", Toast.LENGTH_SHORT).show();
            return;
        }
        String msg = msgView.getText().toString().trim();
        // An empty wish falls back to the field's hint text.
        entity.setPacketMsg(TextUtils.isEmpty(msg) ? msgView.getHint().toString() : msg);
        // Any other checked option, or none, gives type 1.
        int type = typeGroup.getCheckedRadioButtonId() == R.id.rb_packet_normal ? 2 : 1;
        // The amount is passed as the trimmed text, not the parsed double, so "5.00" goes on
        // exactly as typed.
        RedPacketUtils.sendRedPacket(this, type, number, amountView.getText().toString().trim(), entity);
    }
}
