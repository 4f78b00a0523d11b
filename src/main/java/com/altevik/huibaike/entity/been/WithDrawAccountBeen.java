package com.altevik.huibaike.entity.been;

/**
 * 提现账号，目前没有字段被读取。
 */
public class WithDrawAccountBeen {
}
