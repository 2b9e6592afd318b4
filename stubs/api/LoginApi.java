// Stand-in for the maker's api.LoginApi: the Retrofit service of sign-in (password and third-party).
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseEntity<UserDataEntity>> login(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> thirdLogin(@FieldMap Map<String, Object> params);
}
