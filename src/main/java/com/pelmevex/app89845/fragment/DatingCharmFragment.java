/*
 * Builds a RecyclerView in code, reads its type and uid arguments, and sends one rank request; on
 * success, each user becomes a DatingRowAdapter row. DatingGiftPopularityFragment overrides
 * rankCall and showRank to swap the request and add a step after the rows.
 */
package com.pelmevex.app89845.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.entity.UserSend;
import com.pelmevex.app89845.fragment.adapter.DatingRowAdapter;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import api.DatingApi;
import net.RetrofitManager;
import network.HttpCallback;
import retrofit2.Call;

/**
 * A page of DatingCharmListActivity: the dating charm rank, the users by the gold of the gifts they
 * received, this week (argument type 0) or of all time (type 1).
 */
public class DatingCharmFragment extends Fragment {

    protected final DatingRowAdapter adapter = new DatingRowAdapter();
    protected int type;
    protected String uid;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before rankCall runs, because the request is built from type. Without
        // arguments, type is 0 and uid is "0".
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        uid = getArguments() == null ? "0" : getArguments().getString("uid", "0");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        rankCall().enqueue(new HttpCallback<BaseEntity<List<UserSend>>>() {
            @Override
            public void onSuc(BaseEntity<List<UserSend>> response) {
                // A null data list becomes an empty one, so showRank never sees null.
                showRank(response.getData() == null ? new ArrayList<>() : response.getData());
            }
        });
        return list;
    }

    /**
     * This request uses type only; uid is read for the subclass, whose rankCall sends both.
     */
    protected Call<BaseEntity<List<UserSend>>> rankCall() {
        return RetrofitManager.getInstance().create(DatingApi.class).getCharmRank(type);
    }

    protected void showRank(List<UserSend> rank) {
        List<DatingRowAdapter.Row> rows = new ArrayList<>();
        for (UserSend u : rank) {
            // The label is the rank, two spaces, then the name: rank 3 and user amy give "3  amy".
            // A null avatar becomes an empty string.
            rows.add(new DatingRowAdapter.Row(u.getAvatar() == null ? "" : u.getAvatar(), u.getRank() + "  " + u.getUsername(), u.getGold()));
        }
        adapter.setRows(rows);
    }
}
