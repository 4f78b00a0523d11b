package com.altevik.huibaike.entity.result;

/**
 * 分栏推荐数据，目前没有字段被读取。
 */
public class HBKClassifyResult extends BaseResult {
}
