/*
 * Plain holder for the profile fields from the user-info reply; every field is a string except the
 * day count.
 */
package com.altevik.huibaike.entity.result;

/**
 * 我的页面展示的用户信息：id、昵称、头像和注册天数。
 */
public class HBKUserInfoBody {

    String id;
    String nick;
    String portrait;
    /**
     * Because this is a primitive int, it is 0 when the reply leaves it out.
     */
    int registerDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }
}
