// Stand-in for the maker's network.HttpCallback: the same Retrofit envelope callback as callback.HttpCallback.
package network;

import com.qianfanyun.base.entity.BaseEntity;

public abstract class HttpCallback<T extends BaseEntity> extends callback.HttpCallback<T> {
}
