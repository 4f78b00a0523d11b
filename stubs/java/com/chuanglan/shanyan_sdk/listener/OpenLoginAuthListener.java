// Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served here): reports whether
// the auth page opened (code 1000) or why it did not.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
