package com.altevik.huibaike.entity.result;

/**
 * WithdrawAppInfoResult 的 data，目前没有字段被读取。
 */
public class WithdrawAppInfoBody {
}
