package com.altevik.huibaike.entity.been;

/**
 * 提现记录，目前没有字段被读取。
 */
public class WithDrawRecordBeen {
}
