/*
 * Builds a RecyclerView in code and, by its type argument, asks UserRequest for either the sent or
 * the received gift list. Both answers go through show, which turns each record into a
 * DatingRowAdapter row with no image.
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

import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.gift.GiftReceiveEntity;
import com.pelmevex.app89845.entity.gift.GiftRecordEntity;
import com.pelmevex.app89845.entity.gift.GiftSendEntity;
import com.pelmevex.app89845.fragment.adapter.DatingRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of DatingGiftActivity: the gifts the signed-in user received (argument type 0) or sent (type 1),
 * each with the other user, the gift, how many and when.
 */
public class DatingGiftFragment extends Fragment {

    private final DatingRowAdapter adapter = new DatingRowAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // Only type 1 selects the sent list. A missing arguments bundle, type 0 or any other value
        // falls through to the received list.
        if (getArguments() != null && getArguments().getInt("type") == 1) {
            new UserRequest<GiftSendEntity>().getSentGiftList(1, new BaseResultCallback<GiftSendEntity>() {
                @Override
                public void onSuccess(GiftSendEntity entity) {
                    // A null data body is passed on as a null log, which show treats as empty.
                    show(entity.getData() == null ? null : entity.getData().getLog());
                }
            });
        } else {
            new UserRequest<GiftReceiveEntity>().getReceivedGiftList(1, new BaseResultCallback<GiftReceiveEntity>() {
                @Override
                public void onSuccess(GiftReceiveEntity entity) {
                    // Same null handling as the sent branch, so both lists reach show the same
                    // way.
                    show(entity.getData() == null ? null : entity.getData().getLog());
                }
            });
        }
        return list;
    }

    private void show(List<GiftRecordEntity> log) {
        List<DatingRowAdapter.Row> rows = new ArrayList<>();
        // A null log iterates as an empty list, so the adapter is still set, to no rows, replacing
        // any old ones.
        for (GiftRecordEntity g : log == null ? new ArrayList<GiftRecordEntity>() : log) {
            // The label joins name, gift and count: user amy, gift rose and num 3 give "amy rose
            // x3". The time is the row's second value, and the image is null.
            rows.add(new DatingRowAdapter.Row(null, g.getUsername() + " " + g.getGift_name() + " x" + g.getNum(), g.getTime()));
        }
        adapter.setRows(rows);
    }
}
