// Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served here): the callback of
// OneKeyLoginManager.init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
