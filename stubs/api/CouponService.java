// Stand-in for the maker's api.CouponService: the Retrofit service of the coupon list (a tab's coupons, filtered
// and paged, with the filter menu), of one coupon, and of deleting coupons (ids joined by commas).
package api;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.CouponBean;
import com.qianfanyun.base.entity.CouponEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CouponService {
    @GET("coupon/list")
    Call<BaseEntity<CouponEntity>> getCouponList(@Query("type") int type, @Query("order") int order, @Query("page") int page);

    @GET("coupon/detail")
    Call<BaseEntity<CouponBean>> getCouponDetail(@Query("user_coupon_id") int userCouponId);

    @FormUrlEncoded
    @POST("coupon/delete")
    Call<BaseEntity<String>> deleteCoupons(@Field("ids") String ids);
}
