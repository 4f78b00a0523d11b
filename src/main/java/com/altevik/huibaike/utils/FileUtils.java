/*
 * Path helper that DownloadUtil calls before it creates its output file.
 */
package com.altevik.huibaike.utils;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * 目录不存在时创建（含上级目录）。
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
