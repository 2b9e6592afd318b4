// Stand-in for the maker's network.RetrofitManager: one Retrofit 2 instance on OkHttp 3 with fastjson
// conversion, on the app's base URL setting (util.AppConfig.getBaseUrl()).
package network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.pelmevex.app89845.util.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")) {
            instance = new RetrofitManager(baseUrl);
        }
        return instance;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }
}
