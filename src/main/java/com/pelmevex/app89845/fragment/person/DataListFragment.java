/*
 * Builds a scrolling column of text rows in code from the user information in its arguments, one
 * row per field. The surrounding scrollable page can ask whether that column can still scroll.
 */
package com.pelmevex.app89845.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmevex.app89845.entity.my.ResultUserInformationEntity;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * The data tab of a user's page: the user's profile as label and value rows, from the
 * "bundle_userinfo" argument that the page hands on.
 */
public class DataListFragment extends Fragment implements CanScrollVerticallyDelegate {

    /** The profile tab of uid; without the user's information in its arguments it shows its empty state. */
    public static DataListFragment newInstance(int uid) {
        DataListFragment fragment = new DataListFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    private ScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scroll = new ScrollView(getActivity());
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        // Missing arguments or a missing entry give null, and then no rows are added.
        ResultUserInformationEntity.UserInformationEntity user = getArguments() == null ? null
                : (ResultUserInformationEntity.UserInformationEntity) getArguments().getSerializable("bundle_userinfo");
        if (user != null) {
            addRow(rows, "用户名", user.getUsername());
            addRow(rows, "签名", user.getSign());
            // Gender 1 and 2 map to their own labels; any other value shows the third label.
            addRow(rows, "性别", user.getGender() == 1 ? "男" : user.getGender() == 2 ? "女" : "保密");
            // The level reads "Lv" and the number, plus a space and the level name when one is
            // set; level 3 without a name gives "Lv3".
            addRow(rows, "等级", "Lv" + user.getLevel() + (user.getLevel_name() == null || user.getLevel_name().isEmpty() ? "" : " " + user.getLevel_name()));
            addRow(rows, "关注", user.getFollows());
            addRow(rows, "粉丝", user.getFans());
        }
        return scroll;
    }

    private void addRow(LinearLayout rows, String label, String value) {
        TextView row = new TextView(getActivity());
        // Converts 12 dp to pixels, giving 24 px at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // A null value shows as nothing after the label and four spaces.
        row.setText(label + "    " + (value == null ? "" : value));
        rows.addView(row);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until onCreateView has built the scroll view.
        return scroll != null && scroll.canScrollVertically(direction);
    }
}
