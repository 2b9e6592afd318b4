// Stand-in for the maker's api.UserFollowApi: follows (1) or unfollows (0) a user.
package api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserFollowApi {
    @FormUrlEncoded
    @POST("user/follow")
    Call<BaseEntity<String>> follow(@Field("uid") String uid, @Field("type") int type);
}
