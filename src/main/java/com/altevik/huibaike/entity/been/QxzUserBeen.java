package com.altevik.huibaike.entity.been;

/**
 * 本地存储的用户信息(UserSp)，目前没有字段被读取。
 */
public class QxzUserBeen {
}
