/*
 * Shows one coupon kind as a single list with no layout file: onCreateView builds the
 * RecyclerView, creates the adapter and starts load. load sets a footer state, asks the coupon
 * service for the kind from the arguments, then either fills the list or sets a failure footer
 * state. The adapter's retry callback runs load again.
 */
package com.pelmevex.app89845.fragment.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.fragment.adapter.CouponListAdapter;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.CouponEntity;

import api.CouponService;
import callback.HttpCallback;
import kotlin.Unit;
import network.RetrofitManager;
import retrofit2.Call;

/** One tab of CouponHistoryActivity: the user's coupons of one kind (2 used, 4 expired, 3 deleted). */
public class CouponHistoryFragment extends Fragment {

    private CouponListAdapter adapter;

    /**
     * The system needs a no-argument constructor to recreate the fragment; the kind then comes
     * back from the arguments.
     */
    public CouponHistoryFragment() {}

    public CouponHistoryFragment(int type) {
        Bundle args = new Bundle();
        // Stored as an argument, not a field, so it survives recreation.
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The first callback ignores the count it gets; the second reloads on the footer's retry.
        adapter = new CouponListAdapter(inflater.getContext(), count -> Unit.INSTANCE, () -> {
            load();
            return Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        load();
        return list;
    }

    /** Asks for the tab's coupons; the footer's 加载失败，点击重试 asks again. */
    private void load() {
        // State 1103 is set before every request, the first one included.
        adapter.setFooterState(1103);
        // The kind comes from the arguments; the 0 and 1 are sent as they stand.
        RetrofitManager.getInstance().create(CouponService.class).getCouponList(getArguments().getInt("type"), 0, 1).enqueue(new HttpCallback<BaseEntity<CouponEntity>>() {
            @Override
            public void onSuc(BaseEntity<CouponEntity> entity) {
                // Replaces the list with the reply, then sets footer state 1105.
                adapter.setData(entity.getData().getList());
                adapter.setFooterState(1105);
            }

            @Override
            public void onFail(Call<BaseEntity<CouponEntity>> call, Throwable t, int code) {
                // Any failure sets footer state 1106, whose retry runs load again.
                adapter.setFooterState(1106);
            }
        });
    }
}
