/*
 * Independent static helpers that read app and device information from a Context or launch other
 * apps through Intents. The version getters share getPackageInfo, which turns a failed lookup into
 * null, and the getters then return 0 or an empty string. Each launch adds FLAG_ACTIVITY_NEW_TASK,
 * so callers may pass a non-activity Context.
 */
package com.altevik.huibaike.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用相关工具：版本、设备 ID、剪贴板、浏览器 / 应用市场跳转和安装包安装。
 */
public class AppUtils {

    /**
     * Must equal the authority the FileProvider is registered under, or getUriForFile throws.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.altevik.huibaike.fileprovider";

    public static String getAndroidId(Context context) {
        // Reads the per-device Settings.Secure.ANDROID_ID string through the content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when getPackageInfo returns null.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package data; a failed lookup is logged and reported as
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("gao", "getPackageInfo error: " + e.toString());
            return null;
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean exitsAppByPackageName(Context context, String packageName) {
        // A null or empty name returns false without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Presence is judged only by whether this call throws NameNotFoundException; the
            // returned info is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用浏览器打开网页
     */
    public static void goWebChorme(Context context, String url) {
        // Passes a null package so the system chooses the app that handles the URL.
        goWebChorme(context, url, null);
    }

    /**
     * 用指定包名的浏览器打开网页，packageName 为空时由系统选择
     */
    public static void goWebChorme(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(packageName)) {
            // Limiting the Intent to one package makes startActivity throw
            // ActivityNotFoundException if that app cannot open the URL.
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 去应用市场下载
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copy(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is the label of the clip, and the toast tells the user that the copy happened.
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * 剪贴板内容，没有时返回空串
     */
    public static String getClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // A null clip and an empty clip both give an empty string, never null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read, and coerceToText turns non-text items such as URIs into
        // text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * 通过 FileProvider 把安装包交给系统安装器
     */
    public static void installApk(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the installer read access to that content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
