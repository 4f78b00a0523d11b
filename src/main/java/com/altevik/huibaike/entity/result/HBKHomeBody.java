/*
 * Data body shared by the home reply and the search-suggestion reply, holding three separate
 * HomeBeen lists.
 */
package com.altevik.huibaike.entity.result;

import com.altevik.huibaike.entity.been.HomeBeen;

import java.util.List;

/**
 * 首页数据：轮播、视频和知识列表。
 */
public class HBKHomeBody {

    List<HomeBeen> banners;
    List<HomeBeen> videos;
    /**
     * SearchArticleActivity uses only this list as suggestions and adds all of it, so it must be
     * non-null on a successful reply.
     */
    List<HomeBeen> bests;

    public List<HomeBeen> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBeen> banners) {
        this.banners = banners;
    }

    public List<HomeBeen> getVideos() {
        return videos;
    }

    public void setVideos(List<HomeBeen> videos) {
        this.videos = videos;
    }

    public List<HomeBeen> getBests() {
        return bests;
    }

    public void setBests(List<HomeBeen> bests) {
        this.bests = bests;
    }
}
