/*
 * Event payload carrying a single login flag, which reads false until setLogin is called.
 */
package com.altevik.huibaike.entity.event;

/**
 * 登录成功后通过 EventBus 发出的事件。
 */
public class LoginEvent {

    boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
