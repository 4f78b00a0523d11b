/*
 * Typed envelope for HBKHomeBody; SearchArticleActivity receives it from getSearchFindList.
 */
package com.altevik.huibaike.entity.result;

/**
 * 首页数据(也用于搜索推荐)，data 为 HBKHomeBody。
 */
public class HBKHomeResult extends BaseResult {

    HBKHomeBody data;

    public HBKHomeBody getData() {
        return data;
    }

    public void setData(HBKHomeBody data) {
        this.data = data;
    }
}
