package com.altevik.huibaike.entity.result;

/**
 * 录入队长的结果，只读取 code 和 msg。
 */
public class InviteCodeResult extends BaseResult {
}
