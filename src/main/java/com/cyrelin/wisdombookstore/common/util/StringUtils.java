/*
 * Static string helpers with no shared state: emptiness checks, case-insensitive equality across
 * several values, coloring a character range of a string, and turning a byte count into a short
 * number string whose unit the caller must choose by the same 1024-based thresholds.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class StringUtils {


    public final static String UTF_8 = "utf-8";

    /**
     * 判断给定字符串是否为空：null、去掉首尾空白后为空串或为"null"。
     *
     */
    public static boolean isEmpty(String input) {
        // Trimming happens before both comparisons, so "  NULL  " or all-whitespace input also
        // counts as empty.
        return input == null || "".equalsIgnoreCase(input.trim()) || "null".equalsIgnoreCase(input.trim());
    }

    /**
     * 是否相等
     *
     * @param agrs
     * @return boolean
     */
    public static boolean isEquals(String... agrs) {
        // Each argument is compared only with the one before it, so ("a", "A", "a") gives true;
        // any empty or "null" argument gives false, and zero arguments give true because the loop
        // never runs.
        String lastString = null;
        for (int i = 0; i < agrs.length; i++) {
            String string = agrs[i];
            if (isEmpty(string)) {
                return false;
            }
            // lastString is null only on the first pass, so the first string is stored without a
            // comparison.
            if (lastString != null && !string.equalsIgnoreCase(lastString)) {
                return false;
            } else {
                lastString = string;
            }
        }
        return true;
    }


    /**
     * 获取高亮显示文本
     *
     */
    public static CharSequence getHighLightText(String originalText, int highLightColor, int from, int to) {
        // Null or empty text returns a plain empty string, not a SpannableString.
        if (TextUtils.isEmpty(originalText)) {
            return "";
        }

        // Only the low end of from and the high end of to are clamped, so text "hello" with from
        // -2 and to 10 colors 0 to 5.
        if (from < 0) {
            from = 0;
        }

        if (to > originalText.length()) {
            to = originalText.length();
        }

        SpannableString highLightedText = new SpannableString(originalText);
        ForegroundColorSpan highLightSpan = new ForegroundColorSpan(highLightColor);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range uncolored.
        highLightedText.setSpan(highLightSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return highLightedText;
    }

    public static boolean isNull(String str)// 判断字符串是否为空
    {
        // Unlike isEmpty, the literal "null" is not treated as empty here.
        if ((str == null) || (str.length() == 0) || (str.trim().equals("")) || (str.trim() == "")) {
            return true;
        }

        return false;
    }

    /**
     * 转换文件大小
     * @param fileS
     * @return 换算后的数值字符串（不带单位）
     */
    public static String formatFileSize(long fileS) {
        return formatFileSize(fileS, false);
    }

    /**
     * 转换文件大小
     * @param fileS
     * @param isKeepZero 是否保留0
     * @return 换算后的数值字符串（不带单位）
     */
    public static String formatFileSize(long fileS, boolean isKeepZero) {
        // Long integer division truncates before the float divide, e.g. 1536 bytes gives
        // 100*1536/1024 = 150, then 150/100.0F = 1.5, returned as "1.5".
        DecimalFormat df1 = new DecimalFormat("#.00");
        DecimalFormat df2 = new DecimalFormat("#.0");
        String fileSizeStr = "";
        if (fileS < 1024) {
            fileSizeStr = fileS + "";
        } else if (fileS < 10240) {
            fileSizeStr = (100 * fileS / 1024 / 100.0F) + "";
        } else if (fileS < 102400) {
            fileSizeStr = (10 * fileS / 1024 / 10.0F) + "";
        } else if (fileS < 1048576) {
            // 100 KB up to 1 MB returns whole kilobytes, e.g. 500000 gives 488.
            fileSizeStr = (fileS / 1024) + "";
        } else if (fileS < 10485760) {
            if (isKeepZero) {
                // With isKeepZero, 1572864 bytes gives 1.5 formatted by "#.00" as "1.50"; without
                // it the float prints as "1.5".
                fileSizeStr = (df1.format(100 * fileS / 1024 / 1024 / 100.0F)) + "";
            } else {
                fileSizeStr = (100 * fileS / 1024 / 1024 / 100.0F) + "";
            }
        } else if (fileS < 104857600) {
            if (isKeepZero) {
                fileSizeStr = (df2.format(10 * fileS / 1024 / 1024 / 10.0F)) + "";
            } else {
                fileSizeStr = (10 * fileS / 1024 / 1024 / 10.0F) + "";
            }
        } else if (fileS < 1073741824) {
            fileSizeStr = (fileS / 1024 / 1024) + "";
        } else {
            // Sizes of 1 GB and more keep two truncated decimals in gigabytes.
            fileSizeStr = (100 * fileS / 1024 / 1024 / 1024 / 100.0F) + "";
        }
        return fileSizeStr;
    }
}
