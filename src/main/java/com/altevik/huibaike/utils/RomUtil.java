/*
 * Tells whether Build.MANUFACTURER names an oppo or a vivo device, ignoring letter case.
 */
package com.altevik.huibaike.utils;

import android.os.Build;

/**
 * 手机厂商判断。
 */
public class RomUtil {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
