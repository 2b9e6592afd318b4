/*
 * Shows one tab of module data for a tribe as a paged list, first loaded lazily through lazyLoad.
 * The tab id and tribe id come from arguments set by newInstance. Each request sends them with the
 * list view's current page and a cursor that each successful response replaces. refreshList
 * restarts from a reset page and cursor "0".
 */
package com.pelmevex.app89845.fragment.circle;

import android.os.Bundle;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.QfPullRefreshRecycleView;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.base.fragment.BaseLazyFragment;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.List;

import api.TribeApi;

import callback.HttpCallback;

import retrofit2.Call;

import network.RetrofitManager;

/**
 * 党建子页面
 */
public class DangZhiBuChildFragment extends BaseLazyFragment {
    @BindView(R.id.recyclerView)
    QfPullRefreshRecycleView recyclerView;

    public int tabId = -1;
    public int tribeId = -1;
    /**
     * Cursor sent with each request; starts at "0", goes back to "0" in refreshList and is
     * replaced by each successful response that carries data.
     */
    public String cursor = "0";

    /**
     * Stores the ids under the "tabid" and "tribe_id" keys that initView reads back, so the
     * fragment needs to be created through this method.
     */
    public static DangZhiBuChildFragment newInstance(int tabid, int tribe_id) {
        DangZhiBuChildFragment fragment = new DangZhiBuChildFragment();
        Bundle args = new Bundle();
        args.putInt("tabid", tabid);
        args.putInt("tribe_id", tribe_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        loadingView.showLoading(false);
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dang_zhi_bu_child;
    }


    @Override
    public void initView() {
        tabId = (int) getArguments().get("tabid");
        tribeId = (int) getArguments().get("tribe_id");
        // Zero change duration stops change animations when rows are updated in place.
        if (recyclerView.getRecycleView().getItemAnimator() != null) {
            recyclerView.getRecycleView().getItemAnimator().setChangeDuration(0);
        }
        // Pull-to-refresh is disabled; a retry from the list's error state sends another request.
        recyclerView.setLoadingView(loadingView).setEmptyText(context.getString(R.string.loading_empty))
                .setPullRefreshEnabled(false).setOnRetryListener(page -> retryLoad(page)).setAdapter(new BaseQfDelegateAdapter(getActivity(), recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager()) {
            @Override
            public void addExtraSingleData(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity moduleItemEntity) {
            }
        });
    }

    public void refreshList() {
        recyclerView.resetPage();
        cursor = "0";
        requestList();
    }

    /**
     * The page argument is not used because requestList reads the current page from the list view.
     */
    private void retryLoad(int page) {
        requestList();
    }

    private void requestList() {
        // Failures and non-success replies both go to onLoadFailed with the raw code. On success
        // the data goes to the list before the cursor is updated, and a null data body keeps the
        // old cursor.
        RetrofitManager.getInstance().create(TribeApi.class).getTabData(tribeId, "" + tabId, "" + recyclerView.getmPage(), cursor).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int rawCode) {
                recyclerView.onLoadFailed(rawCode);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int rawCode) {
                recyclerView.onLoadFailed(rawCode);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                loadingView.dismissLoadingView();
                recyclerView.onLoadSuccess(data);
                if (data.getData() != null) {
                    cursor = data.getData().getCursors();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

}
