// Stand-in for the maker's request.BlacklistRequest: adds a user to (0) or removes one from (1) the blacklist
// through Retrofit.
package request;

import com.qianfanyun.base.entity.BaseEntity;

import callback.HttpCallback;
import network.RetrofitManager;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BlacklistRequest {
    interface Service {
        @FormUrlEncoded
        @POST("user/set-blacklist")
        Call<BaseEntity<Void>> changeBlacklist(@Field("type") String type, @Field("uid") String uid);
    }

    public void changeBlacklist(String opType, String uid, HttpCallback<BaseEntity<Void>> callback) {
        RetrofitManager.getInstance().create(Service.class).changeBlacklist(opType, uid).enqueue(callback);
    }
}
