/*
 * Reply for one page of articles. SearchArticleActivity reads getData().getArticles() after
 * checkCode passes, so data and articles are expected on success.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.HomeBeen;

import java.util.List;

/**
 * 分页文章列表(收藏、足迹、搜索)，data.articles 为当前页。
 */
public class HBKClassifyListResult extends BaseResult {

    HBKClassifyListBody data;

    public HBKClassifyListBody getData() {
        return data;
    }

    public void setData(HBKClassifyListBody data) {
        this.data = data;
    }

    /**
     * 一页文章。
     */
    public static class HBKClassifyListBody {

        /**
         * Replaced as a whole by setArticles; SearchArticleActivity copies the items into its
         * adapter instead of keeping this list.
         */
        List<HomeBeen> articles;

        public List<HomeBeen> getArticles() {
            return articles;
        }

        public void setArticles(List<HomeBeen> articles) {
            this.articles = articles;
        }
    }
}
