// Stand-in for the maker's service.ForumApi: the Retrofit (RxJava) service of the new-style publish page: the
// page data of a post being edited, the forum's publish settings, and the publishing of the page data. The reply's data is unwrapped from its
// envelope by RetrofitManager (a ret other than 0 arrives as ApiException).
package service;

import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.qianfanyun.base.entity.forum.newforum.PublishInitConfig;

import com.pelmevex.app89845.newforum.entity.ForumPreviewResultData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ForumApi {
    @GET("forum/publish-page-data")
    Observable<PublishForumPageData> getPublishPageData(@Query("target_type") int targetType, @Query("tid") int tid);

    @GET("forum/publish-init-config")
    Observable<PublishInitConfig> getPublishInitConfig(@Query("fid") int fid, @Query("target_type") int targetType, @Query("is_new") int isNew);

    /** Publishes a post: the page data (title, board, modules) as JSON. */
    @FormUrlEncoded
    @POST("forum/publish-forum")
    Observable<ForumPreviewResultData> publishForum(@Field("json") String json);
}
