/*
 * Event payload carrying one code string, which reads null until setCode assigns it.
 */
package com.altevik.huibaike.entity.event;

/**
 * 微信授权返回后由 WXEntryActivity 发出的事件，code 为授权码(失败时为空)。
 */
public class WXLoginEvent {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
