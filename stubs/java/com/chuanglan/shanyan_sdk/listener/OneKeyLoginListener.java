// Stand-in for the one-key login SDK (com.chuanglan.shanyan_sdk, not served here): reports the
// user's action on the auth page (1000 with the phone token, 1011 cancelled).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
