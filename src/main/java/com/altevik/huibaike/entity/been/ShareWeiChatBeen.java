/*
 * Mutable holder describing a client app option: integer type and optional values plus strings for
 * the package, display name, tip, download address and app id. Each field has a plain getter and
 * setter with no checks.
 */
package com.altevik.huibaike.entity.been;

/**
 * 分享客户端：type 1 为原生分享客户端(appId 为分享所用的微信 appid)，其他为浏览器中转；optional 0 必选 1 可选。
 */
public class ShareWeiChatBeen {

    /**
     * Being an int, a value never set reads as 0 rather than null.
     */
    int type;
    String packageName;
    /**
     * As with type, an unset value reads 0, and nothing here restricts which integers are stored.
     */
    int optional;
    String appName;
    String showTip;
    String downloadUrl;
    String appId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getOptional() {
        return optional;
    }

    public void setOptional(int optional) {
        this.optional = optional;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
