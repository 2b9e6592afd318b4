// Stand-in for the maker's api.DatingApi: the Retrofit service of the dating endpoints generation B calls (the
// greetings one may send a user, and saying hi).
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;

import com.pelmevex.app89845.entity.pai.PaiHiEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DatingApi {
    @FormUrlEncoded
    @POST("meet/hi-list")
    Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> getSayHiList(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("meet/say-hi")
    Call<BaseEntity<PaiChatEntity.PaiChatData>> sayHi(@Field("uid") int uid, @Field("notifytext_id") int notifyTextId, @Field("type") int type);
}
