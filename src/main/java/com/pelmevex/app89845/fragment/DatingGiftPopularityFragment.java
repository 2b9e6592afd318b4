package com.pelmevex.app89845.fragment;

import com.pelmevex.app89845.entity.UserSend;
import com.qianfanyun.base.entity.BaseEntity;

import java.util.List;

import api.DatingApi;
import callback.DataCallback;
import id.UserManager;
import net.RetrofitManager;
import retrofit2.Call;

/**
 * A page of DatingGiftPopularityActivity: who sent the user (argument uid) gifts, by their gold, this
 * week (type 0) or of all time (type 1); the signed-in user's own place (null when not in the rank) goes
 * to the screen's header through setCon.
 */
public class DatingGiftPopularityFragment extends DatingCharmFragment {

    private DataCallback<UserSend> con;

    public void setCon(DataCallback<UserSend> con) {
        this.con = con;
    }

    @Override
    protected Call<BaseEntity<List<UserSend>>> rankCall() {
        return RetrofitManager.getInstance().create(DatingApi.class).getPopularityRank(uid, type);
    }

    @Override
    protected void showRank(List<UserSend> rank) {
        super.showRank(rank);
        UserSend mine = null;
        for (UserSend u : rank) {
            if (UserManager.getInstance().isLogin() && u.getUid() == UserManager.getInstance().getUid()) {
                mine = u;
            }
        }
        if (con != null) {
            con.getData(mine);
        }
    }
}
