// Stand-in for the maker's api.VideoService: the short-video feed, a paid video's detail, its like and its watch heartbeat.
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.PraiseResult;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoService {
    @GET("video/short-video-list")
    Call<BaseEntity<List<PaiNewDetailEntity>>> getShortVideoList(@Query("page") int page);

    @GET("video/detail")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getVideoDetail(@Query("id") String id, @Query("cursor") String cursor);

    @FormUrlEncoded
    @POST("video/praise")
    Call<BaseEntity<PraiseResult>> praiseVideo(@Field("type") int type, @Field("id") Integer id);

    @FormUrlEncoded
    @POST("video/report-watch")
    Call<BaseEntity<Void>> reportWatch(@Field("id") int id);
}
