/*
 * Holds a collect-status reply whose data is a plain string rather than an object.
 */
package com.altevik.huibaike.entity.result;

/**
 * 文章收藏状态：查询时 data 为 "1" 表示已收藏。
 */
public class ArticleCollectResult extends BaseResult {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
