/*
 * Lists the user's shipping addresses and keeps that list in step with the server. loadAddressList
 * fetches the addresses through ShopApi. A non-empty answer is diffed against the adapter's
 * current items on a worker thread, and the result is posted to ActivityHandler. The handler
 * applies it on the main thread only while the activity is alive and the answer is still the
 * latest. An empty answer, or the adapter dropping its last item, swaps in an empty view inflated
 * from a ViewStub. Adding opens AddShippingAddressActivity, and results 101, 102 or 106 reload the
 * list; addressChanged decides whether back returns 101.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.ShippingAddressAdapter;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity.MyShippingAddressData;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.List;

public class ManageShippingAddressActivity extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private Button addAddressButton;
    private ViewStub emptyViewStub;
    private Button addButton;
    private LinearLayout emptyLayout;

    /**
     * Created on the first load and reused by every retry and reload.
     */
    private ShopApi<MyShippingAddressEntity> loader;
    private ShippingAddressAdapter adapter;
    /**
     * Latest non-empty list from the server, or null after an empty answer; ActivityHandler
     * compares posted diffs against it by identity.
     */
    private List<MyShippingAddressData> addressList;
    /**
     * Set by any removal, edit or accepted add result; once true it stays true, and onBackPressed
     * turns it into result 101.
     */
    private boolean addressChanged;
    /**
     * onDestroy sets this field to null, so a diff thread started after that finds a null target
     * and posts nothing.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_manage_shipping_address);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        // Must run after findViews, which binds recyclerView, and before bindListeners, which
        // registers on the adapter created here.
        initRecyclerView();

        bindListeners();
        loadAddressList();
    }

    private void initRecyclerView() {
        adapter = new ShippingAddressAdapter(this);
        // Fixed size tells RecyclerView that item changes never alter its own dimensions, so diff
        // updates need not relayout the whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        addAddressButton = (Button) findViewById(R.id.btn_add_address);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void bindListeners() {
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddAddress();
            }
        });

        // The adapter reports removals and edits made from its rows; both mark the list as changed
        // for the caller.
        adapter.setOnDataChangeListener(new ShippingAddressAdapter.OnDataChangeListener() {
            @Override
            public void onItemRemoved() {
                // Checked after the removal, so a count of 0 means the last address has just gone
                // and the empty view takes the list's place.
                if (adapter.getItemCount() == 0) {
                    showEmptyView();
                }
                addressChanged = true;
            }

            @Override
            public void onItemChanged() {
                addressChanged = true;
            }
        });
    }

    /**
     * 加载收货地址列表
     */
    private void loadAddressList() {
        // The loading state is shown on every call, including retries from the failed state.
        if (mLoadingView != null) mLoadingView.showLoading(false);

        if (loader == null) loader = new ShopApi<>();
        // onSuccess casts the answer and hands it to showAddresses; onBefore and onAfter only
        // defer to the base class.
        loader.loadSummary(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                showAddresses((MyShippingAddressEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // A transport failure shows the failed state with its error code, and a tap on that
            // view reruns the whole load.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (mLoadingView != null) {
                    mLoadingView.showFailed(false, errorCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadAddressList();
                        }
                    });
                }
            }

            public void showAddresses(MyShippingAddressEntity response) {
                // Base success handling runs before the ret check, for server-side failures as
                // well as successes.
                super.onSuccess(response);
                // A ret of 0 means the server accepted the request; any other value is shown as
                // the failure code in the else branch.
                if (response.getRet() == 0) {
                    if (mLoadingView != null) mLoadingView.dismissLoadingView();

                    // Null data dismisses the loading view but leaves the list and the empty view
                    // exactly as they were.
                    if (response.getData() == null) return;

                    // Example: if the adapter holds nothing, getOldListSize is 0, so each returned
                    // address is dispatched as an insert.
                    if (response.getData().size() > 0) {
                        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
                        if (addAddressButton.getVisibility() != View.VISIBLE)
                            addAddressButton.setVisibility(View.VISIBLE);

                        // The newest load's list: the handler applies a diff only if it was made
                        // for this list, so an older diff never reaches the adapter.
                        final List<MyShippingAddressData> newList = addressList = response.getData();
                        final List<MyShippingAddressData> oldList = adapter.getDataList();
                        // Captured now so the worker posts to the handler that existed when this
                        // load answered, even if onDestroy clears the field meanwhile.
                        final ActivityHandler target = handler;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The diff runs off the main thread with move detection on, between
                                // the adapter's list as it was when this load answered and the new one.
                                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AddressDiffCallback(oldList, newList), true);
                                // Null only when onDestroy had already run before this load
                                // answered; the computed diff is then discarded.
                                if (target == null) return;
                                Message msg = target.obtainMessage(1);
                                // The result travels with its own new list, so the handler can
                                // test it against addressList before applying it.
                                msg.obj = new Object[]{result, newList};
                                msg.sendToTarget();
                            }
                        }).start();
                    } else {
                        // Setting addressList to null also makes the handler drop any diff still
                        // in flight from an earlier load.
                        addressList = null;
                        adapter.clearData();
                        showEmptyView();
                    }
                } else {
                    if (mLoadingView != null) {
                        // The server's ret takes the place of a transport error code in the failed
                        // state.
                        mLoadingView.showFailed(false, response.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadAddressList();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 没有收货地址时 展示空视图
     */
    private void showEmptyView() {
        // The first call inflates the stub. Later calls only set its visibility, which for an
        // inflated ViewStub applies to the view it was replaced by.
        if (emptyViewStub == null) {
            emptyViewStub = (ViewStub) findViewById(R.id.vs_empty_address);
            emptyViewStub.inflate();
        } else {
            emptyViewStub.setVisibility(View.VISIBLE);
        }

        // The button lookup happens only while addButton is null, so its listener is attached
        // once.
        if (addButton == null) {
            addButton = (Button) findViewById(R.id.btn_add);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddAddress();
                }
            });
        }

        if (emptyLayout == null) {
            emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_address);
        }

        // The list's add button stays hidden while the empty view and its own add button are
        // shown; showAddresses makes it visible again.
        addAddressButton.setVisibility(View.GONE);
    }

    /**
     * 打开添加收货地址界面
     */
    private void openAddAddress() {
        // Request code 100 is never checked on return; onActivityResult acts on the result code
        // alone.
        startActivityForResult(new Intent(mContext, AddShippingAddressActivity.class), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so any started activity returning 101, 102 or 106 reloads
        // the list, whatever its request code.
        switch (resultCode) {
            case 101:
            case 102:
            case 106:
                loadAddressList();
                addressChanged = true;
                break;
            default:
                break;
        }
    }

    public void finish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (addressChanged) {
            // With no change, no result is set, and the caller gets RESULT_CANCELED, the platform
            // default.
            setResult(101);
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the adapter frees it from the RecyclerView. A diff already posted still
        // reaches the handler it captured, which checks the activity first.
        recyclerView.setAdapter(null);
        handler = null;
    }

    /**
     * Tells DiffUtil how the adapter's old list maps onto a new server list. Rows match by aid and
     * count as unchanged when all seven compared fields agree.
     */
    class AddressDiffCallback extends DiffUtil.Callback {
        private List<MyShippingAddressData> oldList;
        private List<MyShippingAddressData> newList;

        public AddressDiffCallback(List<MyShippingAddressData> oldList, List<MyShippingAddressData> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty, so a first load with no old items becomes pure inserts
            // without calling the per-item methods.
            return oldList != null ? oldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newList != null ? newList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is aid alone, so an address whose fields change but whose aid stays the
            // same is an update, not a remove plus an insert.
            return oldList.get(oldItemPosition).getAid() == newList.get(newItemPosition).getAid();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MyShippingAddressData oldAddress = oldList.get(oldItemPosition);
            MyShippingAddressData newAddress = newList.get(newItemPosition);
            // Strings are compared with equals called on the old item, so each of these fields
            // must be non-null there.
            if (!oldAddress.getName().equals(newAddress.getName())) return false;
            if (!oldAddress.getMobile().equals(newAddress.getMobile())) return false;
            if (!oldAddress.getProvince().equals(newAddress.getProvince())) return false;
            if (!oldAddress.getCity().equals(newAddress.getCity())) return false;
            if (!oldAddress.getArea().equals(newAddress.getArea())) return false;
            if (!oldAddress.getDetail().equals(newAddress.getDetail())) return false;
            return oldAddress.getIs_default() == newAddress.getIs_default();
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            MyShippingAddressData oldData = oldList.get(oldItemPosition);
            MyShippingAddressData newData = newList.get(newItemPosition);
            Bundle bundle = new Bundle();

            if (!oldData.getName().equals(newData.getName())) {
                bundle.putString("name", newData.getName());
            }
            if (!oldData.getMobile().equals(newData.getMobile())) {
                bundle.putString("mobile", newData.getMobile());
            }
            if (!oldData.getProvince().equals(newData.getProvince())) {
                bundle.putString("province", newData.getProvince());
            }
            if (!oldData.getCity().equals(newData.getCity())) {
                bundle.putString("city", newData.getCity());
            }
            if (!oldData.getArea().equals(newData.getArea())) {
                bundle.putString("area", newData.getArea());
            }
            if (!oldData.getDetail().equals(newData.getDetail())) {
                bundle.putString("detail", newData.getDetail());
            }
            if (oldData.getIs_default() != newData.getIs_default()) {
                bundle.putInt("is_default", newData.getIs_default());
            }

            // Null means this pair has no partial payload.
            if (bundle.size() == 0) return null;

            return bundle;
        }
    }

    /**
     * Applies diff results on the main thread; it reads addressList and adapter from the enclosing
     * activity.
     */
    private class ActivityHandler extends Handler {
        private WeakReference<ManageShippingAddressActivity> activityRef;

        ActivityHandler(ManageShippingAddressActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ManageShippingAddressActivity activity = activityRef.get();
            // A gone or finishing activity gets no update, and every other queued message for this
            // handler is removed.
            if (activity != null && !activity.isFinishing()) {
                // What 1 is the only message kind, posted by the diff thread in loadAddressList.
                if (msg.what == 1) {
                    // 调度更新
                    Object[] diff = (Object[]) msg.obj;
                    // Example: loads A then B answer in turn. A's diff arriving after addressList
                    // became B fails this identity test and is dropped, so only B's diff is
                    // applied.
                    if (addressList != null && diff[1] == addressList) {
                        DiffUtil.DiffResult result = (DiffUtil.DiffResult) diff[0];
                        // The adapter takes the new list, then hears what changed from the old one.
                        adapter.updateData(addressList);
                        result.dispatchUpdatesTo(adapter);
                    }
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
