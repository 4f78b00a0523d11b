/*
 * Response wrapper that adds a UserBeen payload in data to the fields inherited from BaseResult.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.UserBeen;

public class UserInfoResult extends BaseResult {


    UserBeen data;

    public UserBeen getData() {
        return data;
    }

    public void setData(UserBeen data) {
        this.data = data;
    }

}
