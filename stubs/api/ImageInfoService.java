// Stand-in for the maker's api.ImageInfoService: asks an image URL for its info (the "?imageInfo" query of the
// image host).
package api;

import com.pelmevex.app89845.entity.QiNiuImageInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ImageInfoService {
    @GET
    Call<QiNiuImageInfo> getImageInfo(@Url String url);
}
