/*
 * Closes each given stream in order. An IOException from one is printed, and the remaining streams
 * are still closed.
 */
package com.allara.latte.net.download;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流，为null的跳过
 */
public final class CloseUtil {

    /**
     * Null elements are skipped, but a null array itself throws NullPointerException in the loop.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
