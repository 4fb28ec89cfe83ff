/*
 * Formats a byte count as a short readable string with a binary unit suffix.
 */
package com.meltavan.benefit.key;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件大小显示
 */
public class FileSize {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 按 1024 进位换成最大的单位，保留两位小数并去掉末尾的 0，如 1536 -> "1.5KB"，1048576 -> "1MB"
     */
    public static class BTrim {

        public static String format(long size) {
            double value = size;
            int unit = 0;
            // Stops at TB, so 2048 TB prints as 2048TB. Sizes under 1024, including negative ones,
            // stay in B, so 1023 gives 1023B.
            while (value >= 1024 && unit < UNITS.length - 1) {
                value /= 1024;
                unit++;
            }
            BigDecimal number = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return number.toPlainString() + UNITS[unit];
        }
    }
}
