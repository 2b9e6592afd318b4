/*
 * Lists notification items, each with a name and a switch that is on when the item's ignore_notice
 * flag is false. Flipping a switch calls UserRequest.setIgnoreItem with type 0 to receive notices
 * or 1 to ignore them. On ret 0 the matching items' flags are updated; on a non-zero ret or a
 * network error the list is redrawn, so the switches go back to the stored flags. Rows are
 * appended through addData.
 */
package com.pelmevex.app89845.activity.Setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.my.SettingEMChatEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.wedgit.ToggleButton;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SettingEMChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; getItemViewType returns itemType for every position.
     */
    private final int itemType = 1204;              //显示的是内容
    private final int footerType = 1203;            //尾部的
    private Context context;
    private List<SettingEMChatEntity.SettingEMChatData> items;
    private String logTag;

    /**
     * 设置Adapter
     *
     * @param context
     */
    public SettingEMChatAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // The class name serves both as the log tag and as the tag passed with each request.
        logTag = this.getClass().getName();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants gives a null holder.
        if (viewType == itemType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == footerType) {
            //尾部显示
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            LogUtils.logError("onBindViewHolder", "FooterViewHolder");
        }
    }

    /**
     * 绑定item
     *
     * @param holder
     * @param position
     */
    private void bindItem(final MyViewHolder holder, final int position) {
        // An empty name shows a blank title and logs an error.
        if (items.get(position).getItem_name().equals("")) {
            holder.title.setText("");
            LogUtils.logError(logTag, "没有获取到名称");
        } else {
            holder.title.setText(items.get(position).getItem_name());
        }
        // ignore_notice false means notices are on, so the switch is shown on.
        if (!items.get(position).isIgnore_notice()) {
            holder.setting_togglebutton.toggleOn();
        } else {
            holder.setting_togglebutton.toggleOff();
        }
        final ToggleButton toggle = holder.setting_togglebutton;
        // The listener keeps the position from bind time and reads the item id from items at that
        // position when the switch changes.
        holder.setting_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                // The switch is set right away, before the server answers; on means type 0 and off
                // means type 1.
                if (on) {
                    toggle.toggleOn();
                    updateNotice(items.get(position).getItem(), 0);
                } else {
                    toggle.toggleOff();
                    updateNotice(items.get(position).getItem(), 1);
                }
            }
        });
    }

    /**
     * 提交免打扰设置
     *
     * @param ignore_item
     * @param type
     */
    private void updateNotice(int ignore_item, int type) {
        UserRequest request = new UserRequest();
        request.setIgnoreItem(ignore_item, type, logTag, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to SettingEMChatEntity before its ret is checked.
                SettingEMChatEntity entity = (SettingEMChatEntity) response;
                onSuccessEntity(entity);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                // A failing toast is ignored. The redraw rebinds each switch from the unchanged
                // items, which puts the switch back to its previous state.
                try {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                } catch (Exception es) {
                }
                SettingEMChatAdapter.this.notifyDataSetChanged();
            }

            public void onSuccessEntity(SettingEMChatEntity entity) {
                super.onSuccess(entity);
                // With a non-zero ret the items are left unchanged, so the redraw resets the
                // switch the user just flipped.
                if (entity.getRet() != 0) {
                    LogUtils.logError(logTag, "no such ret");
                    SettingEMChatAdapter.this.notifyDataSetChanged();
                } else {
                    // The stored row follows the saved switch, so a later rebind shows it.
                    for (SettingEMChatEntity.SettingEMChatData data : items) {
                        if (data.getItem() == ignore_item) {
                            // For example, turning off item 5 sends type 1, which sets
                            // ignore_notice true, so a later bind calls toggleOff.
                            data.setIgnore_notice(type == 1);
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加内容
     *
     * @param datas
     */
    public void addData(List<SettingEMChatEntity.SettingEMChatData> datas) {
        // Rows are appended, never replaced. A null or empty list adds nothing but still triggers
        // a redraw.
        if (datas != null && datas.size() != 0) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }


    /**
     * 获取item的数目
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return itemType;
    }


    /**
     * footer的viewholder
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * title and setting_togglebutton are filled by ButterKnife.bind in the constructor, from ids
     * in item_setting_emchat.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_title)
        TextView title;

        @BindView(R.id.setting_togglebutton)
        ToggleButton setting_togglebutton;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
