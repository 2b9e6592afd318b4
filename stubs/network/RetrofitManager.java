// Stand-in for the maker's network.RetrofitManager: one Retrofit 2 instance on OkHttp 3 with fastjson
// conversion, on the app's base URL setting (util.AppConfig.getBaseUrl()). A service method that declares its
// data type rather than the BaseEntity envelope gets the envelope's data (a ret other than 0 fails with
// ApiException); RxJava return types work when RxJava 2's Retrofit adapter is on the class path.
package network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.UserSession;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.retrofit.rx.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                // the signed-in user goes along as BaseApi sends it (user_id, login_token)
                .addInterceptor(chain -> !UserSession.getInstance().isLoggedIn() ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .addQueryParameter("user_id", "" + UserSession.getInstance().getUid())
                        .addQueryParameter("login_token", UserSession.getInstance().getLoginToken()).build()).build()))
                .build();
        Retrofit.Builder b = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // callbacks on the main thread, as Retrofit's Android platform delivers them
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .addConverterFactory(new EnvelopeConverterFactory())
                .addConverterFactory(new Retrofit2ConverterFactory());
        try {
            b.addCallAdapterFactory((CallAdapter.Factory) Class.forName("retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory")
                    .getMethod("create").invoke(null));
        } catch (ReflectiveOperationException e) {
            // without RxJava 2 only Call<...> services are available
        }
        retrofit = b.build();
    }

    public static synchronized RetrofitManager getInstance() {
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        baseUrl += "v3_3/"; // the API's root, as ApiUrls.apiBase
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(baseUrl)) {
            instance = new RetrofitManager(baseUrl);
        }
        return instance;
    }

    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /** Unwraps {ret, text, data} for services whose declared type is the data itself. */
    static class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                    : type instanceof Class ? (Class<?>) type : null;
            if (raw == null || BaseEntity.class.isAssignableFrom(raw) || raw == ResponseBody.class || raw == Void.class) return null;
            return body -> {
                BaseEntity<?> envelope = JSON.parseObject(body.string(), BaseEntity.class);
                if (envelope.getRet() != 0) throw new ApiException(envelope);
                Object data = envelope.getData();
                return data == null ? null : JSON.parseObject(data instanceof JSONObject ? ((JSONObject) data).toJSONString() : JSON.toJSONString(data), type);
            };
        }
    }
}
