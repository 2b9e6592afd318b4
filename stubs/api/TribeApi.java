// Stand-in for the maker's api.TribeApi: one tab's feed of a circle ("tribe").
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TribeApi {
    @GET("tribe/tab-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTabData(@Query("tribe_id") int tribeId, @Query("tab_id") String tabId,
            @Query("page") String page, @Query("cursor") String cursor);
}
