/*
 * Mutable holder of four strings (id, nick, portrait and code), each with a plain getter and
 * setter. Because all four are Strings, any one never set reads as null.
 */
package com.altevik.huibaike.entity.been;

/**
 * 已绑定的队长信息。
 */
public class TeacherBeen {

    String id;
    String nick;
    String portrait;
    String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
