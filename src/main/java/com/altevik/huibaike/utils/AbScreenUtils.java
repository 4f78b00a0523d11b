/*
 * Converts between dp and pixels using the display density from the Context's resources.
 */
package com.altevik.huibaike.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸换算。
 */
public class AbScreenUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度，isDp 为 true 时返回 dp，否则返回 px。
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (isDp) {
            // Uses the same rounding in reverse: 1080 px at density 2.75 is about 392.7, which
            // gives 393 dp.
            return (int) (metrics.widthPixels / metrics.density + 0.5f);
        }
        return metrics.widthPixels;
    }
}
