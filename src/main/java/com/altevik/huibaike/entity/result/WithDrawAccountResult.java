/*
 * Response wrapper that adds a WithDrawAccountBeen payload in data to BaseResult's fields. The
 * getter and setter expose it as the data property.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.WithDrawAccountBeen;

public class WithDrawAccountResult extends BaseResult {

    WithDrawAccountBeen data;

    public WithDrawAccountBeen getData() {
        return data;
    }

    public void setData(WithDrawAccountBeen data) {
        this.data = data;
    }
}
