/*
 * Holds app-wide settings as static fields. The address fields and server switches are non-final,
 * so any code can overwrite them at run time and later readers see the new value. APP_ROOT_DIR is
 * built once, when the class first loads, from the external storage root plus a folder name ending
 * in a slash.
 */
package com.altevik.huibaike.base;

import android.os.Environment;

/**
 * 全局配置。接口地址和协议页面由 CheckBaseUrlUtil 按检测到的域名改写，开关由登录页从服务器配置读取。
 */
public class Constant {

    // 接口地址，检测域名成功后改为 https://<domain>/api/
    public static String Base_Url = "https://localhost/api/";
    // 用户协议
    public static String USER_AGREEMENT = "https://localhost/contract.html";
    // 隐私政策
    public static String PRIVACY_POLICY_URL = "https://localhost/privacy_policy.html";
    // 实名认证页面
    public static String AUTH_HUMAN = "https://localhost/humanAuth.html";

    // 切换登录方式的提示，为空时不显示
    public static String CHANGE_LOGIN_APP_TIP = "";
    // 服务器下发的开关，值为 "true" 时开启
    public static String IMAGE_CODE_ENABLE = "";
    public static String IMAGE_CODE_REG_ENABLE = "";
    public static String SHARE_TYPE = "";
    public static String ANDROID_SHARE_MOCK_TYPE = "";
    // 金额单位
    public static String MONEY_UNIT = "";

    // 第三方平台的 appid
    public static final String SAN_YAN_APPID = "YOUR_SAN_YAN_APPID";
    /**
     * Like SAN_YAN_APPID, these ids are final compile-time constants, so their values are copied
     * into each class that reads them.
     */
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static final String WEICHAT_APPID = "YOUR_WEICHAT_APPID";

    // 应用文件目录（下载的安装包存放于此）
    public static String APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HuiBaiKe/";
}
