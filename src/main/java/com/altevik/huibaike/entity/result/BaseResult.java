/*
 * Common reply envelope that the typed results here extend; ResultUtil.checkCode reads code and
 * msg to decide success.
 */
package com.altevik.huibaike.entity.result;

/**
 * 接口返回的公共部分：code 为 200 表示成功，msg 为提示信息；data 由子类按类型定义。
 */
public class BaseResult {

    /**
     * Being a primitive, it is 0 when never set, and checkCode treats 0 as failure.
     */
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
