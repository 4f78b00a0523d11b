/*
 * Static helpers that read and write app-wide default values (an invite code, a check-update date,
 * a saved base URL and an agreement flag) in the private SharedPreferences file named by SP_NAME.
 * Each setter opens that file through the application instance and writes with a synchronous
 * commit. Each getter reads the same key back with a fixed default, so stored values survive
 * restarts and are read fresh on every call.
 */
package com.altevik.huibaike.sp;

import android.content.SharedPreferences;

import com.altevik.huibaike.application.MyApplication;

import static android.content.Context.MODE_PRIVATE;

/**
 * 这个类用来存储一些app默认的数据，比如邀请码
 * */
public class DefaultDataSp {

    //SP_NAME
    public static final String SP_NAME          = "default_data";
    public static final String INVITE_CODE      = "invite_code";
    public static final String RECORD_MAIN_NOTIFICATION      = "record_main_notification";
    public static final String CHECK_UPDATE_DATE = "check_update_date";
    public static final String BASE_URL_SAVE = "base_url_save";
    public static final String SHOW_AGREEMENT = "show_agreement";

    public static void setInviteCode(String inviteCode) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(INVITE_CODE, inviteCode);
        // commit() writes synchronously on the calling thread, blocking it until the file is
        // saved; its boolean result is ignored.
        editor.commit();
    }

    public static String getInviteCode() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // Returns the empty string when no invite code has been stored yet.
        return sp.getString(INVITE_CODE, "");
    }

    public static void setCheckUpdateDate(String date) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CHECK_UPDATE_DATE, date);
        editor.commit();
    }

    public static String getCheckUpdateDate() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getString(CHECK_UPDATE_DATE, "");
    }

    public static void setSaveUrl(String url) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BASE_URL_SAVE, url);
        editor.commit();
    }

    public static String getSaveUrl() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        return sp.getString(BASE_URL_SAVE, "");
    }

    /**
     * showAgreement must be non-null, since putBoolean takes a primitive and unboxing null throws
     * NullPointerException.
     */
    public static void setShowAgreement(Boolean showAgreement) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SHOW_AGREEMENT, showAgreement);
        editor.commit();
    }

    public static Boolean isShowAgreement() {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // Defaults to false until setShowAgreement has stored a value.
        return sp.getBoolean(SHOW_AGREEMENT, false);
    }

}
