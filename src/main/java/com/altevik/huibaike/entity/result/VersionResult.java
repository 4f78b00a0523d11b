/*
 * Response wrapper that adds a VersionBeen payload in data to the fields inherited from
 * BaseResult.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.VersionBeen;

public class VersionResult extends  BaseResult{

    VersionBeen data;

    public VersionBeen getData() {
        return data;
    }

    public void setData(VersionBeen data) {
        this.data = data;
    }


}
