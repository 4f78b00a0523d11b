/*
 * Uses one static timestamp for the whole app, so an accepted click anywhere blocks every guarded
 * click for the next 1000 ms.
 */
package com.altevik.huibaike.utils;

/**
 * 防重复点击：距上次被接受的点击超过间隔才返回 true。
 */
public class OnMultiClickUtils {

    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    public static boolean isMultiClickClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes; a call 999 ms after an accepted one
        // returns false and leaves the timestamp unchanged.
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
