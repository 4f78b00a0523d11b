/*
 * Mutable holder of an integer optional value plus desc and url strings, exposed through plain
 * getters and setters.
 */
package com.altevik.huibaike.entity.been;

/**
 * 最新版本信息：optional 0 为强制更新，desc 为更新说明，url 为 apk 下载地址。
 */
public class VersionBeen {

    /**
     * An unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    int optional;
    String desc;
    String url;

    public int getOptional() {
        return optional;
    }

    public void setOptional(int optional) {
        this.optional = optional;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
