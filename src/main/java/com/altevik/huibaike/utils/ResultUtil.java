/*
 * Turns a reply into true or false and shows a toast on any failure, so callers only need to
 * handle success.
 */
package com.altevik.huibaike.utils;

import android.content.Context;
import android.widget.Toast;

import com.altevik.huibaike.entity.result.BaseResult;

/**
 * 检查接口返回码：200 为成功，否则提示服务器返回的 msg。
 */
public class ResultUtil {

    public static final int SUCCESS_CODE = 200;

    public static boolean checkCode(Context context, BaseResult result) {
        // A null result gets a fixed network-error message instead of the server text.
        if (result == null) {
            Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (result.getCode() == SUCCESS_CODE) {
            return true;
        }
        // Shows the server's msg exactly as received for any code other than 200.
        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
        return false;
    }
}
