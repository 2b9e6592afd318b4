/*
 * Bottom-anchored dialog that lists reward options in a vertical list and reports what the user
 * picks. The constructor inflates the layout, wires the cancel and confirm buttons, and sizes the
 * window. Callers fill the list in one of two ways. initData installs a VoteDialogAdapter, and its
 * selected items go to the DialogClickListener on confirm. setData binds RewardStepBean rows and
 * reports each tap through a DataCallback. Both buttons dismiss the dialog first.
 */
package com.pelmevex.app89845.newforum.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.newforum.adapter.VoteDialogAdapter;
import com.pelmevex.app89845.newforum.entity.ItemSelectEntity;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.forum.newforum.RewardStepBean;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.wangjing.utilslibrary.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import org.jetbrains.annotations.NotNull;

public class RewardDialog extends Dialog {

    RecyclerView recyclerView;
    VoteDialogAdapter adapter;
    TextView tv_cancel, tv_title, tv_confirm;
    private DialogClickListener listener;
    public RewardDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        findView();
        initView();
    }

    private void findView() {
        // setContentView has to run before the findViewById calls below, or they would find no
        // views and return null.
        setContentView(R.layout.bottom_reward_dialog);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not lose the selection, because the adapter field is read
                // after dismissal and still holds its items.
                dismiss();
                if (getListener(RewardDialog.this) != null) {
                    // Reads the adapter set by initData; if only setData was called, adapter is
                    // still null when confirm is clicked, so an empty list is passed.
                    getListener(RewardDialog.this).onConfirmClick(adapter != null ? adapter.getSelectedItems() : new ArrayList<ItemSelectEntity>());
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    /**
     * Returns null until setListener has been called, which is why the confirm handler checks the
     * result before using it.
     */
    public static DialogClickListener getListener(RewardDialog dialog) {
        return dialog.listener;
    }

    private void initView() {
        // The window takes the full screen width and wraps its content height. With bottom gravity
        // and a dimmed background, it sits at the bottom of the screen as a sheet.
        getWindow().setLayout(DensityUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    public void initData(ArrayList<ItemSelectEntity> itemSelectEntities) {
        adapter = new VoteDialogAdapter(R.layout.item_reward, itemSelectEntities);
        recyclerView.setAdapter(adapter);
    }

    public void setCenterTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Installs its own adapter on the list but leaves the adapter field untouched. Confirm
     * therefore reports only what initData's adapter held, or an empty list if initData was never
     * called.
     */
    public void setData(List<RewardStepBean> list, DataCallback<RewardStepBean> callBack) {
        recyclerView.setAdapter(new BaseQuickAdapter<RewardStepBean, BaseView>(R.layout.item_reward, list) {
            @Override
            public void convert(@NonNull final BaseView helper, final RewardStepBean item) {
                helper.setText(R.id.iv_name, item.title);
                helper.setVisible(R.id.iv_select, item.isSelect);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击项目之后 其他的取消选中状态
                        for (RewardStepBean bean : mData) {
                            bean.isSelect = false;
                        }
                        // This keeps the list single-select. If the 3rd of 4 rows is tapped, all
                        // four flags are cleared first, then only the 3rd is set to true.
                        item.isSelect = true;
                        callBack.getData(item);
                        // A full refresh is used because the row that was selected before can be
                        // anywhere in the list, and its check mark must be hidden again.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public interface DialogClickListener {
        void onItemClick(@NotNull ItemSelectEntity entity);
        void onConfirmClick(@NotNull List<ItemSelectEntity> selectedItems);
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }
}
