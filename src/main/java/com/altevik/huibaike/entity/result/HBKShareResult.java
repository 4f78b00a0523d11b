/*
 * Typed envelope whose data is a single HomeBeen describing what to share, not a list.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.HomeBeen;

/**
 * 文章分享信息，data 为分享用的文章条目。
 */
public class HBKShareResult extends BaseResult {

    HomeBeen data;

    public HomeBeen getData() {
        return data;
    }

    public void setData(HomeBeen data) {
        this.data = data;
    }
}
