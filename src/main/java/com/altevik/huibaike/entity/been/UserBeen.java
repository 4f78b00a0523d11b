package com.altevik.huibaike.entity.been;

/**
 * 用户信息(UserInfoResult 的 data)，目前没有字段被读取。
 */
public class UserBeen {
}
