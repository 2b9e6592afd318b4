/*
 * Lets the user enter one red packet amount and a wish message in a chat, then send it. Views are
 * looked up first, then the packet entity and backend limits are loaded, then listeners are
 * attached. Each edit of the amount runs refreshSendState, which parses the amount into
 * currentMoney and updates the shown total, the reason text and the send button. The click handler
 * checks the limits again, ignores fast repeated taps, fills in a default wish when none is given
 * and passes the amount and entity to RedPacketUtils.
 */
package com.pelmevex.app89845.fragment.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.entity.packet.SendPacketEntity;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;

import java.text.DecimalFormat;

public class RedPacketSendFragment extends BaseFragment {
    private Button sendButton;
    private EditText moneyInput;
    private EditText wishInput;
    private TextView hintView;
    private TextView totalMoneyView;
    private TextView reasonView;
    /**
     * 单个金额
     */
    private float currentMoney;

    private DecimalFormat moneyFormat;
    /**
     * 后台配置
     */
    private BaseSettingDataEntity settings;
    /**
     * 参数中传入的发包接口实体
     */
    private SendPacketEntity packetEntity;

    /**
     * Per-packet limits in yuan, read from settings; both stay 0 when settings are null.
     */
    private float maxMoney;
    private float minMoney;


    public static RedPacketSendFragment newInstance(Bundle args) {
        RedPacketSendFragment fragment = new RedPacketSendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void init() {
        // Views must exist first, because initDataInner sets input filters and calls
        // refreshSendState on them.
        initViewsInner();
        initDataInner();
        bindListeners();
    }

    private void initViewsInner() {
        sendButton = getContentView().findViewById(R.id.btn_send);
        moneyInput = getContentView().findViewById(R.id.et_money);
        wishInput = getContentView().findViewById(R.id.et_wishs);
        hintView = getContentView().findViewById(R.id.tv_hint);
        totalMoneyView = getContentView().findViewById(R.id.tv_all_money);
        reasonView = getContentView().findViewById(R.id.tv_reason);
    }

    private void initDataInner() {
        moneyFormat = new DecimalFormat("0.00");
        if (getArguments() != null) {
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }
        settings = SettingsManager.getInstance().getBaseSetting();
        if (settings != null) {
            // A zero setting counts as unset, so the maximum falls back to 200 and the minimum to
            // 0.01.
            maxMoney = settings.getPackage_chat_max() != 0 ? settings.getPackage_chat_max() : 200;
            minMoney = settings.getPackage_chat_min() != 0 ? settings.getPackage_chat_min() : 0.01f;
            String maxStr = moneyFormat.format(maxMoney);
            InputFilter[] filters = new InputFilter[1];
            // The filter gets the length of the formatted maximum, with 3 as the floor; for
            // example, 200 formats as "200.00", which gives 6.
            filters[0] = new com.pelmevex.app89845.wedgit.EditText.DecimalInputFilter(maxStr.length() > 3 ? maxStr.length() : 3);
            moneyInput.setFilters(filters);
        }
        // With the input still empty, this shows ¥ 0.00 and leaves the button disabled.
        refreshSendState();
    }

    private void bindListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(moneyInput.getText())) {
                    return;
                }
                // Checks the same limits as refreshSendState, but reports a failure with a toast.
                if (currentMoney < minMoney) {
                    Toast.makeText(RedPacketSendFragment.this.context, "单个红包金额不可低于" + minMoney + "元，请重新填写金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (currentMoney > maxMoney) {
                    Toast.makeText(RedPacketSendFragment.this.context, "单个红包金额不可超过" + maxMoney + "元", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**检查点击间隔*/
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                // A blank or whitespace-only wish falls back to the default wish string resource.
                String wishStr = wishInput.getText().toString().trim();
                if (TextUtils.isEmpty(wishStr)) {
                    wishStr = RedPacketSendFragment.this.getResources().getString(R.string.red_packet_chat_default_wish);
                }
                packetEntity.setPacketMsg(wishStr);
                // The amount is sent as Float's string form, so 12.5 becomes "12.5", not the
                // two-decimal display text.
                RedPacketUtils.sendRedPacket(RedPacketSendFragment.this.getActivity(), 0, 1, String.valueOf(currentMoney), packetEntity);
            }
        });

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every change, so the total and the button state follow the input as it
                // is typed.
                refreshSendState();
                // The hint is shown only while the amount field is empty.
                if (TextUtils.isEmpty(charSequence)) {
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void refreshSendState() {

        String info = "";
        try {
            if (TextUtils.isEmpty(moneyInput.getText())) {
                currentMoney = 0;
                totalMoneyView.setText("¥ 0.00");
            } else {
                // Input such as "." throws NumberFormatException, which is caught below and resets
                // the amount to 0.
                currentMoney = Float.parseFloat(moneyInput.getText().toString());
                totalMoneyView.setText("¥ " + moneyFormat.format(currentMoney));
                if (currentMoney < minMoney) {
                    info = "单个红包金额不可低于" + minMoney + "元，请重新填写金额";
                }
                // Checked after the minimum, so if both held, the maximum message would replace
                // the minimum one.
                if (currentMoney > maxMoney) {
                    info = "单个红包金额不可超过" + maxMoney + "元";
                }
            }
        } catch (NumberFormatException e) {
            currentMoney = 0;
            totalMoneyView.setText("¥ 0.00");
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(info)) {
            reasonView.setText(info);
            reasonView.setVisibility(View.VISIBLE);
        } else {
            reasonView.setVisibility(View.GONE);
        }
        // The button is enabled only for non-empty input with a positive amount and no limit
        // message. For example, "0" parses to 0 and stays disabled, and "250" against a maximum of
        // 200 sets info and disables it.
        if (!TextUtils.isEmpty(moneyInput.getText()) && currentMoney > 0 && TextUtils.isEmpty(info)) {
            sendButton.setEnabled(true);
            // The full color marks the enabled state; the _40 color is used while disabled.
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.color_cf3a3f_40));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the ids that initViewsInner looks up.
        return R.layout.fragment_person_red_packet;
    }


}
