/*
 * Lists the user's shipping addresses and offers several ways to change them: edit or delete from
 * a swipe menu, add from an empty-state view, or open a separate manage screen. loadAddresses
 * fetches the whole list and either fills the adapter or shows the lazily inflated empty view. The
 * editor and manage screens are started for result, and result codes 101 or 102 trigger a reload.
 * Intent extras switch the adapter into select mode. Leaving by either back path posts an
 * AddressCancelEvent with the same tag and function name, plus whether the list is empty.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.ShippingAddressAdapter2;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.reward.AddressCancelEvent;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;

/**
 * 选择或管理收货地址
 */

public class MyShippingAddressActivity extends BaseActivity {

    private Toolbar toolbar;
    private SwipeMenuRecyclerView recyclerView;
    private RelativeLayout manageLayout;
    /**
     * Stays null until the first empty result inflates the stub. A non-null value therefore means
     * inflation has already happened.
     */
    private ViewStub emptyStub;
    private Button addButton;
    /**
     * Looked up only after the stub has been inflated. While it is null, the hide step in the load
     * callback is skipped.
     */
    private LinearLayout emptyLayout;

    private ShippingAddressAdapter2 adapter;

    private ShopApi<MyShippingAddressEntity> addressRequest;
    private ShopApi<BaseResultEntity> deleteRequest;
    private ConfirmDialog2 addressDialog;
    private ProgressDialog progressDialog;

    /**
     * These three values come from the launching intent. They are passed to the adapter's select
     * mode and echoed back in AddressCancelEvent.
     */
    private boolean fromJs = false;
    private String tag;
    private String functionName;

    private boolean initialized = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shipping_address);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        adapter = new ShippingAddressAdapter2(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

//        设置滑动菜单（编辑、删除）
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(adapter);

        // If reading the extras throws, fromJs falls back to false. tag and functionName keep
        // whatever was read before the failure, possibly null.
        try {
            fromJs = getIntent().getBooleanExtra("from_js", false);
            tag = getIntent().getStringExtra("tag");
            functionName = getIntent().getStringExtra("functionName");
        } catch (Exception e) {
            fromJs = false;
            e.printStackTrace();
        }
        adapter.setSelectMode(fromJs, tag, functionName);

        loadAddresses();
        // Sets the listener on the manage row, which findViews looked up earlier.
        initListener();
    }


    @Override
    protected void preCreateSetup() {

    }

    private void initListener() {
        manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ManageShippingAddressActivity.class);
                // Started with request code 100. onActivityResult looks only at the result code,
                // so a return from here also reloads on 101 or 102.
                startActivityForResult(intent, 100);
            }
        });
    }


    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        manageLayout = (RelativeLayout) findViewById(R.id.rl_manage);
    }

    private void loadAddresses() {
        if (loadingView != null) {
            loadingView.setLoading(false);
        }
        if (addressRequest == null) {
            addressRequest = new ShopApi<>();
        }
        addressRequest.loadSummary(new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                MyShippingAddressEntity entity = (MyShippingAddressEntity) data;
                handleResult(entity);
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
            public void onError(Request request, Exception e, int errCode) {
                if (loadingView != null) {
                    loadingView.showError(false, errCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadAddresses();
                        }
                    });
                }
            }

            public void handleResult(MyShippingAddressEntity entity) {
                super.onSuccess(entity);
                // A non-zero ret shows the error page with a retry that calls loadAddresses again.
                // The list is left unchanged.
                if (entity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showError(false, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadAddresses();
                            }
                        });
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showContent();
                    }
                    // 更新数据
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        // Hides the empty view when data arrives after an earlier empty result,
                        // such as after adding the first address.
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.setData(entity.getData());
                    } else {
                        // Clearing the adapter means addresses removed on the server do not stay
                        // visible when the new list is empty.
                        adapter.clear();
                        showEmptyView();
                    }
                }
            }
        });
    }

    private void showEmptyView() {
        // A ViewStub can be inflated only once, so later empty results make the already inflated
        // stub visible instead.
        if (emptyStub == null) {
            emptyStub = (ViewStub) findViewById(R.id.vs_empty_address);
            emptyStub.inflate();
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
        // The add button exists only once the stub is inflated. Its listener is attached a single
        // time and opens the editor in add mode.
        if (addButton == null) {
            addButton = (Button) findViewById(R.id.btn_add);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditor(false, 0);
                }
            });
        }
        if (emptyLayout == null) {
            emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_address);
        }
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both menu items are 65 dp wide, converted to pixels for the current screen density.
            int width = ScreenUtil.dpToPx(context, 65.0F);
            SwipeMenuItem addItem = new SwipeMenuItem(context)
                    .setBackground(new ColorDrawable(Color.parseColor("#ff8e33")))
                    .setText("编辑")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The order in which items are added sets menuPosition in the click listener: edit is
            // 0 and delete is 1.
            rightMenu.addMenuItem(addItem);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(new ColorDrawable(Color.parseColor("#ff3b30")))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);

        }
    };

    private com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener swipeMenuItemClickListener =
            new com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) { final int position = menuBridge.getAdapterPosition(); int menuPosition = menuBridge.getPosition(), direction = menuBridge.getDirection();
            menuBridge.closeMenu();
            if (menuPosition == 0) {
                openEditor(true, position);
            } else if (menuPosition == 1) {
                // One dialog is reused. The confirm listener is replaced on every delete tap, so
                // confirming always deletes the most recently chosen row.
                if (addressDialog == null) {
                    addressDialog = new ConfirmDialog2(context);
                }
                addressDialog.setContent(getString(R.string.address_delete_notes), "确定", "取消");
                addressDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressDialog.dismiss();
                        deleteAddress(position);
                    }
                });
                addressDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressDialog.dismiss();
                    }
                });
            }


        }
    };

    private void deleteAddress(final int position) {

        // aid stays 0 when there is no item at the position. The method then returns before any
        // request or progress dialog.
        int aid = 0;
        if (adapter.getItem(position) != null) {
            aid = adapter.getItem(position).getAid();
        }
        if (aid == 0) {
            return;
        }

        if (deleteRequest == null) {
            deleteRequest = new ShopApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        deleteRequest.loadByAid(aid, new BaseResultCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity entity = (BaseResultEntity) data;
                handleResult(entity);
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
            public void onError(Request request, Exception e, int errCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            public void handleResult(BaseResultEntity entity) {
                super.onSuccess(entity);
                progressDialog.dismiss();
                // Only ret 0 removes the row. Removing the last row brings up the empty view, so
                // the screen never shows a blank list.
                if (entity.getRet() == 0) {
                    adapter.removeItem(position);
                    if (adapter.getItemCount() == 0) {
                        showEmptyView();
                    }
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从添加或编辑的行为返回此页面的action
        switch (resultCode) {
            case 101:
            case 102:
                loadAddresses();
                break;
        }
    }

    private void openEditor(final boolean isEdit, final int position) {
        Intent intent = new Intent(context, AddShippingAddressActivity.class);
        if (isEdit) {
            intent.putExtra("type_address_edit", true);
            // In edit mode the chosen adapter item is sent to the editor under
            // "data_address_edit".
            intent.putExtra("data_address_edit", adapter.getItem(position));
        }
        startActivityForResult(intent, 100);
    }


    /**
     * Public with a View parameter for a layout onClick attribute. It does the same as
     * onBackPressed: posts the event, then finishes.
     */
    public void finish(View view) {
            AddressCancelEvent event = new AddressCancelEvent(tag, functionName);
            // The posted event tells its receivers whether the user is leaving with no addresses
            // at all.
            if (adapter.getItemCount() == 0) {
                event.setNoneAddress(true);
            } else {
                event.setNoneAddress(false);
            }
            MyApplication.getBus().post(event);
            finish();
    }

    @Override
    public void onBackPressed() {
            AddressCancelEvent event = new AddressCancelEvent(tag, functionName);
            if (adapter.getItemCount() == 0) {
                event.setNoneAddress(true);
            } else {
                event.setNoneAddress(false);
            }
            MyApplication.getBus().post(event);
            finish();


    }

    @Override
    protected void onDestroy() {
        // The adapter is detached before super.onDestroy, so the recycler view no longer
        // references it while the activity is torn down.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }
}
