/*
 * Returns a File under the app storage directory, creating dirName when it is missing.
 */
package com.allara.latte.util.file;

import java.io.File;

public final class FileUtil {

    // 下载文件的位置：存储目录下的dirName目录
    public static File getFile(String dirName, String fileName) {
        return FileNameUtil.createFile(dirName, fileName);
    }
}
