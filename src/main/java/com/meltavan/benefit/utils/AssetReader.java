/*
 * Reads a whole text file from the app's assets as UTF-8. The lines are joined with no separator
 * between them, so line breaks are lost. That is harmless for JSON, but the result can't be split
 * back into lines.
 */
package com.meltavan.benefit.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets下的文本文件
 */
public class AssetReader {

    /**
     * @param fileName assets下的文件名，如 province.json
     * @return 文件内容（UTF-8），读不到时为空串
     */
    public String readAsset(Context context, String fileName) {
        // On an IOException, such as a missing file, the stack trace is printed and whatever was
        // read so far is returned; with nothing read, that is the empty string.
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the reader and the asset stream even when reading fails.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
