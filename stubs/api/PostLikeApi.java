// Stand-in for the maker's api.PostLikeApi: like, favourite and delete of a Pai post.
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.my.CollectResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PostLikeApi {
    @FormUrlEncoded
    @POST("side/like")
    Call<BaseEntity<Void>> like(@Field("id") String id, @Field("is_server_num") int isServerNum, @Field("type") int type);

    @FormUrlEncoded
    @POST("side/collect")
    Call<BaseEntity<CollectResponse>> collect(@Field("id") String id);

    @FormUrlEncoded
    @POST("side/delete")
    Call<BaseEntity<Void>> delete(@Field("id") int id);
}
