/*
 * Plain mutable holder of title, link and picUrl strings with getters and setters; the item
 * bindings read title and picUrl from it when they rebind.
 */
package com.altevik.huibaike.entity.been;

/**
 * 文章条目：首页、列表、搜索和分享信息共用；title、link(文章地址)、picUrl(配图)。
 */
public class HomeBeen {

    String title;
    String link;
    String picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
