// Stand-in for the maker's api.ForumApi: the Retrofit service of the forum endpoints that generation B calls
// (the paths are this stand-in's own; the backend stand-in answers them).
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.forum.ThumbsUpEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.my.CollectResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForumApi {
    @GET("forum/plate-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getForumPlateData(@Query("page") int page, @Query("type_id") int typeId,
            @Query("fid") String fid, @Query("tab_id") int tabId, @Query("sort_id") int sortId, @Query("cursor") String cursor);

    @FormUrlEncoded
    @POST("forum/thumbs-up")
    Call<BaseEntity<ThumbsUpEntity>> thumbsUp(@Field("is_liked") int isLiked, @Field("author_id") String authorId,
            @Field("target_id") String targetId, @Field("content") String content, @Field("type") int type);

    @FormUrlEncoded
    @POST("forum/delete")
    Call<BaseEntity<Void>> delete(@Field("tid") String tid, @Field("fid") String fid);

    @FormUrlEncoded
    @POST("forum/collect")
    Call<BaseEntity<CollectResponse>> collect(@Field("tid") int tid, @Field("is_collect") int isCollect);

    @FormUrlEncoded
    @POST("forum/follow-forum")
    Call<BaseEntity<Void>> followForum(@Field("fid") String fid, @Field("is_favor") int isFavor);
}
