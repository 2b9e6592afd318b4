// Stand-in for the maker's api.LiveApi: opens the signed-in user's live (its streamer and counts) and closes it
// (the gifts it got and how many lives the user has held).
package api;

import com.pelmevex.app89845.entity.live.LiveEntity;
import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveApi {
    @FormUrlEncoded
    @POST("live/start")
    Call<BaseEntity<LiveEntity>> startLive(@Field("orientation") int orientation);

    @FormUrlEncoded
    @POST("live/close")
    Call<BaseEntity<LiveEntity>> closeLive(@Field("live_id") int liveId);
}
