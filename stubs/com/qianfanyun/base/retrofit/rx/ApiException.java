// Stand-in for the maker's error of a reply whose ret is not 0: carries the reply's envelope to ApiObserver.
package com.qianfanyun.base.retrofit.rx;

import com.qianfanyun.base.entity.BaseEntity;

public class ApiException extends RuntimeException {
    public final BaseEntity entity;

    public ApiException(BaseEntity entity) {
        super(entity.getText());
        this.entity = entity;
    }
}
