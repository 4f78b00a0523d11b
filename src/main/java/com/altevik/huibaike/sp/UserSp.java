/*
 * Stores one user string under a single key in the private "user_data" SharedPreferences file;
 * setUserBeen writes it synchronously and getUser reads it back, returning an empty string until
 * something has been stored.
 */
package com.altevik.huibaike.sp;

import android.content.SharedPreferences;

import com.altevik.huibaike.application.MyApplication;

import static android.content.Context.MODE_PRIVATE;

public class UserSp {

    public static final String SP_NAME = "user_data";
    public static final String USER    = "user";

    public static void setUserBeen(String userStr) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER, userStr);
        editor.commit();
    }

    public static String getUser() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getString(USER, "");
    }

}
