// Stand-in for the maker's callback.HttpCallback: a Retrofit callback over the BaseEntity envelope. ret 0 goes to
// onSuc, another ret to onOtherRet, a failed call or an unreadable reply to onFail; onAfter runs after each.
package callback;

import com.qianfanyun.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseEntity> implements Callback<T> {

    public abstract void onSuc(T data);

    public void onFail(Call<T> call, Throwable t, int code) { }

    public void onOtherRet(T data, int ret) { }

    public void onAfter() { }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFail(call, new Exception("HTTP " + response.code()), response.code());
        } else if (body.getRet() == 0) {
            onSuc(body);
        } else {
            onOtherRet(body, body.getRet());
        }
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call, t, -1);
        onAfter();
    }
}
