package com.cyrelin.wisdombookstore.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置工具类
 */
public class SharedPreferencesUtil {

	private SharedPreferencesUtil() {

	}

	private static SharedPreferences sharedPreferences;

	/**
	 * 同步
	 * 
	 * @Title: saveStringData
	 * @param @param context
	 * @param @param fileName
	 * @param @param key
	 * @param @param value 设定文件
	 * @return void 返回类型
	 * @throws
	 * @Description: 将数据保存至private的首选项中
	 */
	public static void saveStringData(Context context, String fileName,
			String key, String value) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
		}
		sharedPreferences.edit().putString(key, value).commit();
	}

	/**
	 * 
	 * @Title: getStringData
	 * @param @param context
	 * @param @param fileName
	 * @param @param key
	 * @param @return 设定文件
	 * @return String 返回类型
	 * @throws
	 * @Description: 根据键读取数据 可能返回null
	 */
	public static String getStringData(Context context, String fileName,
			String key, String defValue) {
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
		}
		return sharedPreferences.getString(key, defValue);
	}

}
