/*
 * Response wrapper that adds a UserEnterBody payload in data to the fields inherited from
 * BaseResult.
 */
package com.altevik.huibaike.entity.result;

public class UserEnterResult extends BaseResult {


    UserEnterBody data;

    public UserEnterBody getData() {
        return data;
    }

    public void setData(UserEnterBody data) {
        this.data = data;
    }
}
