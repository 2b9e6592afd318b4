// Stand-in for the maker's callback.ApiSuccessCallback: an HttpCallback that only acts on success.
package callback;

import com.qianfanyun.base.entity.BaseEntity;

public abstract class ApiSuccessCallback<T extends BaseEntity> extends HttpCallback<T> {
    public abstract void onSuccess(T data);

    @Override
    public void onSuc(T data) {
        onSuccess(data);
    }
}
