/*
 * Mutable holder of share content: an integer shareType plus title, des, url and pic strings, each
 * with a plain getter and setter and no validation.
 */
package com.altevik.huibaike.entity.been;

/**
 * 赚钱页面JS桥传来的分享内容；shareType 为 3 时 url 是海报图片地址。
 */
public class MoneyShareBeen {

    /**
     * Like any int field, it reads 0 until setShareType is called.
     */
    int shareType;
    String title;
    String des;
    String url;
    String pic;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
