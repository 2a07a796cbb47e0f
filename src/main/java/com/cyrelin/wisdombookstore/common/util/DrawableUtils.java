package com.cyrelin.wisdombookstore.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的工具
 */
public class DrawableUtils {

	/**
	 * 
	 * @Title: scaleByScreen
	 * @param @param imageUri 图片的路径
	 * @param @param act
	 * @param @return 设定文件
	 * @return Bitmap 返回类型
	 * @throws
	 * @Description: 根据屏幕的大小来缩放图片 缺点是如果图片太大，可能在取nitmap时需要占用太多内存，可能导致内存溢出。
	 */
	public static Bitmap scaleByScreen(String imageUri, Activity act) {

		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true; // 这个取true的时候图片并不会真正加载
		Bitmap bm = BitmapFactory.decodeFile(imageUri, opts);
		int scale = estimateScale(opts, screenWidth, screenHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;

		bm = BitmapFactory.decodeFile(imageUri, opts);

		return bm;
	}

	/**
	 * 
	 * @Title: scaleByMultiple
	 * @param @param imageUri 图片路径
	 * @param @param multiple 要缩减的倍数
	 * @param @return 设定文件
	 * @return Bitmap 返回类型
	 * @throws
	 * @Description: 根据倍数
	 */
	public static Bitmap scaleByMultiple(String imageUri, int multiple) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false; // 这个取true的时候图片并不会真正加载
		opts.inSampleSize = multiple;

		Bitmap bm = BitmapFactory.decodeFile(imageUri, opts);
		return bm;
	}

	/**
	 * 
	 * @Title: scaleByPixel
	 * @param @param imageUri 图片路径
	 * @param @param width 要缩减的宽度
	 * @param @param height 要缩减的高度
	 * @param @return 设定文件
	 * @return Bitmap 返回类型
	 * @throws
	 * @Description: 缩减的具体数值
	 */
	public static Bitmap scaleByPixel(String imageUri, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true; // 这个取true的时候图片并不会真正加载
		Bitmap bm = BitmapFactory.decodeFile(imageUri, opts);
		int scale = estimateScale(opts, width, height);

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;

		bm = BitmapFactory.decodeFile(imageUri, opts);

		return bm;
	}

	/**
	 * 
	 * @Title: estimateScale
	 * @param @param opts
	 * @param @param width
	 * @param @param height
	 * @param @return 设定文件
	 * @return int 返回类型
	 * @throws
	 * @Description: 估算要取bitmap时所需的倍数
	 */
	private static int estimateScale(BitmapFactory.Options opts, int width,
			int height) {
		int srcPicHeigth = opts.outHeight;
		int srcPicWidth = opts.outWidth;

		int scale = 1;

		int xs = srcPicWidth / width;

		int ys = srcPicHeigth / height;

		if (xs > ys) { // 如果宽度缩小的倍数大于高度
			if (xs > 1) {
				scale = xs;
			}
		} else {
			if (ys > 1) {
				scale = ys;
			}
		}

		return scale;
	}

	/**
	 * 
	 * @Title: getBitmapByUri
	 * @param @param uri uri地址
	 * @param @param act
	 * @param @return 设定文件
	 * @return Bitmap 返回类型
	 * @throws
	 * @Description: 根据Uri生成Bitmap
	 */
	public static Bitmap getBitmapByUri(Uri uri, Activity act) {

		// Get the image
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = act.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	/**
	 * 获取图片的大小
	 * 
	 * @param drawable
	 * @return
	 */
	public static int getDrawableSize(Drawable drawable) {
		if (drawable == null) {
			return 0;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();

		}
	}
}
