/*
 * Response wrapper that adds a WithdrawAppInfoBody payload in data to the fields inherited from
 * BaseResult.
 */
package com.altevik.huibaike.entity.result;

public class WithdrawAppInfoResult extends BaseResult {

    WithdrawAppInfoBody data;

    public WithdrawAppInfoBody getData() {
        return data;
    }

    public void setData(WithdrawAppInfoBody data) {
        this.data = data;
    }
}
