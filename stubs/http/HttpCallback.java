// Stand-in for the maker's http.HttpCallback: the same Retrofit envelope callback as callback.HttpCallback.
package http;

import com.qianfanyun.base.entity.BaseEntity;

public abstract class HttpCallback<T extends BaseEntity> extends callback.HttpCallback<T> {
}
