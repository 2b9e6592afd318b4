package com.pelmevex.app89845.activity.Pai;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishSuccessEntity;
import com.pelmevex.app89845.fragment.PaiCustomFragment;
import com.pelmevex.app89845.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Jobs 25, 28, 29, 30: the Pai feed, topics, nearby and my Pai, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaiJobsTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4712", "1");
        UserDataEntity user = new UserDataEntity();
        user.setUid(1);
        user.setUsername("demo");
        user.setLogin_token(4712);
        UserSession.getInstance().setUser(user);
    }

    static int publish(String content) throws Exception {
        Pai_PublishSuccessEntity[] box = new Pai_PublishSuccessEntity[1];
        new ForumApi3<Pai_PublishSuccessEntity>().publishSide(content, "", "", "Mill St", new JSONArray(), null, new int[0], 0,
                "", "", "", "", "", "331", new BaseResultCallback<Pai_PublishSuccessEntity>() {
                    @Override
                    public void onSuccess(Pai_PublishSuccessEntity result) {
                        box[0] = result;
                    }
                });
        await(() -> box[0] != null);
        return box[0].getData().getId();
    }

    /** The texts a list shows, laid out on a phone-sized screen. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void thePaiTabShowsTheNewestPostsFirst() throws Exception {
        publish("Snow on the hills");
        publish("Market opens at 8");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.ll_pai).performClick();
        RecyclerView feed = fragment(main, PaiCustomFragment.class).getView().findViewById(R.id.recyclerView);
        await(() -> texts(feed).contains("Snow on the hills"));
        List<String> shown = texts(feed);
        assertTrue(shown.indexOf("Market opens at 8") < shown.indexOf("Snow on the hills"));
    }
}
