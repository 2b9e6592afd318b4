// Stand-in for the maker's api.NameApi: the dating nickname's info and its change, as Retrofit calls.
package api;

import com.pelmevex.app89845.entity.home.NameInfoEntity;
import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NameApi {
    @GET("meet/name-info")
    Call<BaseEntity<NameInfoEntity>> getNameInfo();

    @FormUrlEncoded
    @POST("meet/update-nickname")
    Call<BaseEntity<Object>> updateNickname(@Field("nickname") String nickname);
}
