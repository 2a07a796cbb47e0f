/*
 * Runs once at process start to fill shared ApplicationVar fields: a session ID, the screen size
 * and, if a login token is saved, its decrypted value. It also installs a crash handler that logs
 * to a file and then kills the process, and it builds a device JSON.
 */
package com.cyrelin.wisdombookstore;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.SystemUtils;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.crypt.CryptUtil;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import org.json.JSONObject;

/**
 * 初始化的操作
 */
public class SysApplication extends Application {
	private SysApplication mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because every helper call below receives it as the Context.
		mContext = this;
		// 友盟统计setDebugmod
		MobclickAgent.setDebugMode(true);

		// 创建session ID
		ApplicationVar.Sessionid = Utils.getUUID(mContext);

		// 获取手机分辨率
		ApplicationVar.height = SystemUtils.getResolution(mContext)[1];
		ApplicationVar.width = SystemUtils.getResolution(mContext)[0];

		// Installed after the session and resolution setup, so exceptions thrown by those steps do
		// not reach this handler.
		Thread.setDefaultUncaughtExceptionHandler(new GlobarCatchException());
		initTokenValue();
		getDeviceInfo(this);
	}

	/**
	 * 生成imei或者mac信息
	 * 
	 * @param context
	 * @return 包含mac和device_id的JSON字符串，出错时为null
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			// Falls back to the MAC when there is no device ID, then to the Android ID when the
			// MAC is also empty; the JSON keeps the raw MAC either way.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, such as a missing system service or permission, ends here with null.
		return null;
	}

	/**
	 * 有本地token，就放到内存中
	 */
	private void initTokenValue() {
		String tokenCode = SharedPreferencesUtil.getStringData(mContext,
				"bmowodata", "loginToken", "NODATA");
		// NODATA is the default that means no token is stored, and in that case tokenCode keeps
		// its prior value.
		if (!tokenCode.equals("NODATA")) {
			ApplicationVar.tokenCode = CryptUtil
					.decryptAES((tokenCode), "TOKEN_AES_KEY_PLACEHOLDER");
		}
	}

	// 监听用户操作时候的异常处理类
	class GlobarCatchException implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/error.log");
			try {
				// PrintWriter(File) truncates, so error.log only ever holds the latest crash.
				PrintWriter writer = new PrintWriter(file);
				ex.printStackTrace(writer);
				writer.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
