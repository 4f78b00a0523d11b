package com.altevik.huibaike.entity.result;

/**
 * UserEnterResult 的 data，目前没有字段被读取。
 */
public class UserEnterBody {
}
