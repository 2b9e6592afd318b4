// Stand-in for the maker's api.ColumnService: one page of a column's feed.
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ColumnService {
    @GET("channel/column-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getColumnData(@Query("column_id") int columnId, @Query("source_id") int sourceId,
            @Query("page") int page, @Query("category_id") String categoryId, @Query("order") String order, @Query("value") String value);
}
