/*
 * Persists request parameters, a token and a device id, in the private SharedPreferences file
 * named by SP_NAME. getToken returns whatever setToken last stored, or an empty string. getUUID
 * creates its id lazily: with nothing stored, it hashes a random UUID through get, prefixes it and
 * saves it, so later calls return the same value.
 */
package com.altevik.huibaike.sp;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.altevik.huibaike.application.MyApplication;

import java.util.UUID;

import static android.content.Context.MODE_PRIVATE;

/**
 * 这个类用来存储请求中必要的参数值，如token 和UUID
 * */
public class RequestSp {

    public static final String SP_NAME = "request_data";
    public static final String TOKEN   = "token";
    public static final String UUIDStr = "uuid";


    public static void setToken(String token) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public static String getToken() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getString(TOKEN, "");
    }

    /**
     * Private, so the stored id is only written from getUUID.
     */
    private static void setUUID(String uuid) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(UUIDStr, uuid);
        editor.commit();
    }

    public static String getUUID() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        String uuid = sp.getString(UUIDStr, "");
        if (TextUtils.isEmpty(uuid)) {
            // 首次获取uuid
            uuid = UUID.randomUUID().toString();
            // get yields two hex parts of up to eight digits each, so the stored id is "a" plus at
            // most 16 hex digits.
            uuid = "a" + get(uuid);
            setUUID(uuid);
        }
        Log.i("uuid", "uuid length: " + uuid.length());
        return uuid;
    }

    // 获取16进制字符串
    public static String get(String s) {
        long hash = 1345345333L, step = 7, hash2 = 0x12345671L;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ' ' || c == '\t') continue;
            hash ^= (((hash & 0x3F) + step) * c) + (hash << 8);
            hash2 += hash2 << 8 ^ hash;
            step += c;
        }
        // Masking to 31 bits keeps each half non-negative, so toHexString never produces
        // sign-extended digits.
        return Long.toHexString(hash & 0x7FFFFFFF) + Long.toHexString(hash2 & 0x7FFFFFFF);
    }

}
