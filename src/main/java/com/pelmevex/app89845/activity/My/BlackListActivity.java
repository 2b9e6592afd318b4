/*
 * Shows a list of users fetched from the server and lets each one be removed from it. initData
 * builds the adapter over the users list, then requests the first page; the callback appends the
 * rows and redraws. A row's button calls remove, which asks the server first. Only on success does
 * it update the local list and report the change through BlacklistReporter.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.FriendsEntity;
import com.pelmevex.app89845.entity.ResultFriendsEntity;
import com.pelmevex.app89845.entity.chat.Chat_BadManEntity;
import com.pelmevex.app89845.util.BlacklistReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's blacklist (user/badman-list): one row per blocked user with a button that
 * takes the user off the list again.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Shared with the adapter: ArrayAdapter keeps this same list object, so the activity changes
     * it directly and then calls notifyDataSetChanged.
     */
    private final List<FriendsEntity> users = new ArrayList<>();
    private ArrayAdapter<FriendsEntity> adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_list);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.listview);
        // Resource id 0 is passed because getView is overridden and builds each row in code, so
        // ArrayAdapter's own row inflation is never used.
        adapter = new ArrayAdapter<FriendsEntity>(this, 0, users) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // user is final, so the click listener below captures the entity at this position
                // rather than an index that could shift after a removal.
                final FriendsEntity user = getItem(position);
                LinearLayout row = new LinearLayout(getContext());
                TextView name = new TextView(getContext());
                name.setText(user.getUsername());
                Button remove = new Button(getContext());
                remove.setText("移出黑名单");
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                row.addView(remove);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlackListActivity.this.remove(user);
                    }
                });
                return row;
            }
        };
        list.setAdapter(adapter);
        // Only page 1 is requested. A non-zero ret or null data leaves the list empty with no
        // message.
        new UserRequest<ResultFriendsEntity>().loadLatestPage(1, new BaseResultCallback<ResultFriendsEntity>() {
            @Override
            public void onSuccess(ResultFriendsEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0 && response.getData() != null) {
                    users.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void remove(final FriendsEntity user) {
        // The list changes only after the server answers with ret 0. A failed request leaves the
        // row shown and toasts the server's text instead.
        new SocialApi<Chat_BadManEntity>().getBadmanStatus("1", user.getUid(), new BaseResultCallback<Chat_BadManEntity>() {
            @Override
            public void onSuccess(Chat_BadManEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    BlacklistReporter.removeFromBlacklist(user.getUid());
                    // List.remove matches by equals. The entity here is the same instance taken
                    // from the list, so it is found even if FriendsEntity does not override
                    // equals.
                    users.remove(user);
                    adapter.notifyDataSetChanged();
                } else {
                    // Prefixing "" turns whatever getText returns into a String for makeText.
                    Toast.makeText(BlackListActivity.this, "" + result.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Nothing needs preparing before creation on this screen.
     */
    @Override
    protected void preCreateSetup() {
    }
}
