/*
 * Looks up package details through the Context's PackageManager and derives this app's version
 * code and name, and whether a package counts as third-party. The version getters both go through
 * getPackageInfo with a null name, so their results depend on that lookup. Failed lookups are
 * logged and turned into null, -1 or false instead of being thrown.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 程序包的相关工具
 */

public class PackageUtils {

	/**
	 * 根据程序包名称查找程序包信息
	 * 
	 * @param packageName
	 *            如果程序包名称为空字符串时，默认查找本应用程序信息
	 * @param context
	 * @return 若未找到符合条件的程序包时，返回null；否则返回符合条件的程序包信息
	 */
	public static PackageInfo getPackageInfo(String packageName, Context context) {
		// 程序包信息
		PackageInfo result = null;

		// Without a Context there is no PackageManager to ask, so null is returned at once.
		if (context == null) {
			return result;
		}

		// 默认查找本应用程序的包信息
		if (StringUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}
		PackageManager manager = context.getPackageManager();
		try {
			// This flag also lets the lookup match packages whose data was kept after
			// uninstalling.
			result = manager.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(e);
		}
		return result;
	}

	/**
	 * 获取本应用程序的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context) {
		// -1 signals that no package info could be found.
		int versionCode = -1;

		PackageInfo packageInfo = getPackageInfo(null, context);
		if (packageInfo != null) {
			versionCode = packageInfo.versionCode;
		}

		return versionCode;
	}

	/**
	 * 获取本应用程序的版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = null;

		PackageInfo packageInfo = getPackageInfo(null, context);
		if (packageInfo != null) {
			versionName = packageInfo.versionName;
		}

		return versionName;
	}

	/**
	 * 是否是第三方应用程序
	 * 
	 * @param packageName
	 * @param context
	 * @return
	 */
	public static boolean isThirdPartyApp(String packageName, Context context) {
		boolean result = false;

		if (context != null) {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				// Flag 0 asks only for basic info, which includes the applicationInfo that the
				// other overload reads.
				packageInfo = pm.getPackageInfo(packageName, 0);
				result = isThirdPartyApp(packageInfo);
			} catch (PackageManager.NameNotFoundException e) {
				LogUtils.e(e);
			}
		}

		return result;
	}

	/**
	 * 
	 * 
	 * @Title: isThirdPartyApp
	 * @param @param packageInfo
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 该应用是否是第三方
	 */
	public static boolean isThirdPartyApp(PackageInfo packageInfo) {
		boolean result = false;

		if (packageInfo != null && packageInfo.applicationInfo != null) {
			// For example, a package without FLAG_SYSTEM yields true, a system package with
			// FLAG_UPDATED_SYSTEM_APP also yields true, and a plain system package yields false.
			if (0 == (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)) {
				// 第三方应用
				result = true;
			}
			// 如果是已被更新过的系统应用程序
			else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				result = true;
			}
		}

		return result;
	}
}
