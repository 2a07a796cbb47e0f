/*
 * Turns a byte count into text with one unit, dividing by 1024 until the value drops below 1024 or
 * TB is reached. For example, 1536 gives "1.50KB" and 500 gives "500B".
 */
package com.cyrelin.wisdombookstore.common.util;

import java.math.BigDecimal;

/**
 * 缓存大小显示
 */
public class DataCleanManager {

	private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

	/**
	 * 字节数格式化为B/KB/MB/GB/TB，保留两位小数
	 */
	public static String getFormatSize(double size) {
		if (size < 1024) {
			return (long) size + "B";
		}
		double value = size / 1024;
		int unit = 0;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + UNITS[unit];
	}
}
