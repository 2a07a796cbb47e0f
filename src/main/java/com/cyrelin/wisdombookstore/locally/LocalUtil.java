/*
 * Launches the system crop activity for an image, asking for a square 150x150 bitmap. Also builds
 * timestamp-named PNG files for avatars.
 */
package com.cyrelin.wisdombookstore.locally;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地图片：系统裁剪、头像文件名
 */
public class LocalUtil {

	/** 裁剪结果的请求码（onActivityResult里从"data"取Bitmap） */
	private static final int REQUEST_CROP = 3;

	/**
	 * 启动系统裁剪：1:1，150x150，结果Bitmap放在返回Intent的"data"里
	 */
	public static void cropImage(Uri uri, Activity activity) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks for the bitmap inside the result Intent, so the caller's
		// onActivityResult must check request code 3 and read "data".
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 目录dir下按当前时间命名的头像文件
	 */
	public static File getPicName(File dir) {
		// Names have one-second resolution, so two calls within the same second return the same
		// File.
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".png";
		return new File(dir, name);
	}
}
