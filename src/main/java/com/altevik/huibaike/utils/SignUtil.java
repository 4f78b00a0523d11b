package com.altevik.huibaike.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 表单请求签名，结果放在请求头 sign 中。规则：
 * <ol>
 * <li>取表单全部字段，去掉值为 null 或空串的字段；</li>
 * <li>按字段名升序排列，拼成 {@code k1=v1&k2=v2&...}(值为原文，不做 URL 编码)；</li>
 * <li>末尾接上 {@code &key=}{@link #SIGN_KEY}(没有字段时整串就是 {@code key=SIGN_KEY})；</li>
 * <li>对整串的 UTF-8 字节做 MD5，结果为 32 位小写十六进制。</li>
 * </ol>
 * 例：{phone=13800000000, ver=2, img_uuid=""} 签的是
 * {@code phone=13800000000&ver=2&key=hbk-sign-key}。
 */
public class SignUtil {

    public static final String SIGN_KEY = "hbk-sign-key";

    public static String getSign(Map<String, String> map) {
        List<String> pairs = new ArrayList<>();
        // TreeMap orders keys by plain String order, not by locale. Copying leaves the caller's
        // map untouched.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        // Always appended, even for an empty map, so the signed string is never empty.
        pairs.add("key=" + SIGN_KEY);
        return md5(TextUtils.join("&", pairs));
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0..255 as an int and %02x pads to two digits, so the 16 digest
                // bytes become 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this only wraps a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
