// Stand-in for the maker's service.ForumApi: the Retrofit (RxJava) service of the new-style publish page: the
// page data of a post being edited and the forum's publish settings. The reply's data is unwrapped from its
// envelope by RetrofitManager (a ret other than 0 arrives as ApiException).
package service;

import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.qianfanyun.base.entity.forum.newforum.PublishInitConfig;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ForumApi {
    @GET("forum/publish-page-data")
    Observable<PublishForumPageData> getPublishPageData(@Query("target_type") int targetType, @Query("tid") int tid);

    @GET("forum/publish-init-config")
    Observable<PublishInitConfig> getPublishInitConfig(@Query("fid") int fid, @Query("target_type") int targetType, @Query("is_new") int isNew);
}
