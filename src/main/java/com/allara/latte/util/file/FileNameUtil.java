/*
 * Builds file names and File objects under the app's external files directory, turns a content or
 * file Uri into a path, and re-encodes an image as JPEG. ROOT_DIR is read once, when the class
 * loads, through Latte's application context, so every method resolves against that one directory.
 */
package com.allara.latte.util.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.allara.latte.app.Latte;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件与文件名工具，文件都放在应用自己的存储目录下
 */
public final class FileNameUtil {

    // 应用存储根目录
    private static final File ROOT_DIR = Latte.getApplicationContext().getExternalFilesDir(null);
    // 拍照图片目录
    public static final String CAMERA_DIR = new File(ROOT_DIR, "camera").getPath();

    // 按时间生成文件名，head为空时用IMG，extension为空时用jpg
    public static String createFileName(String head, String extension) {
        // The timestamp has millisecond precision, so two calls in the same millisecond with the
        // same head and extension give the same name. A null head with extension "png" gives IMG_,
        // then the timestamp, then .png.
        final String date = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return (head == null || head.isEmpty() ? "IMG" : head) + "_" + date
                + "." + (extension == null || extension.isEmpty() ? "jpg" : extension);
    }

    // 在存储目录下的dirName目录中创建文件（不存在的目录会被创建）
    public static File createFile(String dirName, String fileName) {
        final File dir = new File(ROOT_DIR, dirName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    public static boolean deleteFile(String dirName, String fileName) {
        final File file = new File(new File(ROOT_DIR, dirName), fileName);
        // Returns false when the file is absent, without calling delete.
        return file.exists() && file.delete();
    }

    // 把content://或file://的Uri转成文件路径
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        final String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            final Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // The index is -1 when the provider returns no DATA column, and path then
                    // stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // Any other scheme, a null cursor or an empty cursor returns null.
        return path;
    }

    // 压缩图片到目标文件，供上传使用
    public static void compressToFile(File source, File target) throws IOException {
        final Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        // try-with-resources closes the stream even if compress throws. The output is always JPEG
        // at quality 80, whatever the source format.
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}
