// Stand-in for the maker's api.MeetDeleteApi: deletes one of the user's dating posts.
package api;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MeetDeleteApi {
    @FormUrlEncoded
    @POST("meet/delete")
    Call<BaseEntity<Void>> deleteMeet(@Field("id") int id);
}
