/*
 * Shows other users one card at a time and sends a like or a pass for the card on top.
 * cardsCallback fills the shared cards list and resets current to 0. showCard then renders
 * cards[current], or the finished state once current is past the end. choose reports the choice
 * for cards[current] and advances current without waiting for the reply. times counts the rounds
 * of cards requested and goes out with every choice; it starts at 1 and rises with each tap on
 * again.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResponseEntity;
import com.pelmevex.app89845.entity.pai.PaiFriendMeetEntity.PaiFriendMeetData.PaiFriendMeetList;
import com.pelmevex.app89845.fragment.pai.adapter.PaiFriendMeetAdapter;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.DragCardsView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 遇见: one user's card at a time from meet/view; like or pass on it (meet/choice). A like that the
 * other user has already given opens PaiFriendPairActivity. When the cards run out, "again" shows
 * the passed ones once more (meet/view-again).
 */
public class PaiFriendMeetActivity extends BaseActivity {

    Toolbar tool_bar;
    RelativeLayout rl_finish;
    DragCardsView mDragCardsView;
    ImageView btn_dislike;
    ImageView btn_like;
    RelativeLayout rl_time;
    TextView tv_time;
    Button btn_again;
    RelativeLayout rl_edit;
    Button btn_edit;
    SimpleDraweeView smv_pai_friend;
    RelativeLayout rl_tips;
    TextView tv_tips;
    RelativeLayout rl_nodata;
    ImageView iv_magnifying_glass;
    ImageView sdw_edit_data;
    ViewStub iv_pai_friend_meet;

    /**
     * Shared with the adapter, which renders entries from it by index; cleared and refilled on
     * each card response.
     */
    private final List<PaiFriendMeetList> cards = new ArrayList<>();
    private PaiFriendMeetAdapter adapter;
    private ForumApi3<BaseResponseEntity<List<PaiFriendMeetList>>> cardLoader = new ForumApi3<>();
    private ForumApi3<BaseResponseEntity<JSONObject>> choiceLoader = new ForumApi3<>();
    /**
     * Index of the card on top, from 0 up to cards.size(); the value cards.size() means the deck
     * is used up.
     */
    private int current;
    /**
     * Round number sent with each choice: 1 for the first load, then 2, 3 and so on after each tap
     * on again.
     */
    private int times = 1;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_friend_meet);
        ButterKnife.bind(this);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The adapter gets this same list object, so the entries added in cardsCallback are the
        // ones getView later reads by index.
        adapter = new PaiFriendMeetAdapter(this, cards);
        rl_edit.setVisibility(View.GONE);
        rl_tips.setVisibility(View.GONE);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1);
            }
        });
        btn_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(2);
            }
        });
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // times is raised before the request goes out, so choices made on the new cards
                // carry the new round number.
                times++;
                cardLoader.fetchUserFollowers(1, cardsCallback());
            }
        });
        // First load; the deck keeps whatever the layout shows until this response or its error
        // reaches showCard.
        cardLoader.fetchNearbyUsers(1, 0, cardsCallback());
    }

    private BaseResultCallback<BaseResponseEntity<List<PaiFriendMeetList>>> cardsCallback() {
        return new BaseResultCallback<BaseResponseEntity<List<PaiFriendMeetList>>>() {
            @Override
            public void onSuccess(BaseResponseEntity<List<PaiFriendMeetList>> result) {
                super.onSuccess(result);
                // Clearing first means a response with a non-zero ret or null data leaves an empty
                // deck, which showCard turns into the finished state.
                cards.clear();
                current = 0;
                if (result.getRet() == 0 && result.getData() != null) {
                    cards.addAll(result.getData());
                }
                showCard();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // An error keeps the previous cards and current, so the deck shows the same card,
                // or the finished state, again.
                showCard();
            }
        };
    }

    /** The card on top, or, with none left, the way to see the passed ones again. */
    private void showCard() {
        // The deck holds at most one card view: the old one is removed before the next is added.
        mDragCardsView.removeAllViews();
        // Example: with 3 cards and current 3, empty is true. The no-data and time panels show,
        // and both choice buttons are disabled, so choose is not reached from them.
        boolean empty = current >= cards.size();
        if (!empty) {
            mDragCardsView.addView(adapter.getView(current, null, mDragCardsView));
        }
        rl_nodata.setVisibility(empty ? View.VISIBLE : View.GONE);
        rl_time.setVisibility(empty ? View.VISIBLE : View.GONE);
        tv_time.setText(empty ? "今天的遇见已经看完了" : "");
        btn_like.setEnabled(!empty);
        btn_dislike.setEnabled(!empty);
    }

    /** type 1 likes the card on top, 2 passes on it. */
    private void choose(int type) {
        // Guards against a tap past the end, where cards.get(current) would throw
        // IndexOutOfBoundsException.
        if (current >= cards.size()) {
            return;
        }
        // A logged-out user is sent to log in, and current is not advanced, so the same card stays
        // up.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Captured as final so the callback still refers to this user after current has moved on.
        final PaiFriendMeetList card = cards.get(current);
        choiceLoader.reportUserAction(card.getUser_id(), type, times, current, new BaseResultCallback<BaseResponseEntity<JSONObject>>() {
            @Override
            public void onSuccess(BaseResponseEntity<JSONObject> result) {
                super.onSuccess(result);
                // Only a reply with ret 0 and is_pair equal to 1 opens the pair screen; any other
                // reply just leaves the next card showing.
                if (result.getRet() == 0 && result.getData() != null && result.getData().getIntValue("is_pair") == 1) {
                    Intent intent = new Intent(PaiFriendMeetActivity.this, PaiFriendPairActivity.class);
                    intent.putExtra("uid", card.getUser_id());
                    intent.putExtra("is_join", 1);
                    intent.putExtra("user_name", card.getUser_name());
                    intent.putExtra("user_avater", card.getUser_avatar());
                    intent.putExtra("age", card.getAge());
                    intent.putExtra("distance", card.getDistance());
                    intent.putExtra("height", card.getHeight());
                    startActivity(intent);
                }
            }
        });
        // The deck advances as soon as the request is sent, not on its reply, so a failed report
        // still moves past the card.
        current++;
        showCard();
    }
}
