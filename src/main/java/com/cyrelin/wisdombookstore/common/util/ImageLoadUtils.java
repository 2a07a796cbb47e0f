/*
 * Builds two-element handles that pair the shared Universal-Image-Loader instance with display
 * options, and displays images through them. Both factory methods call getImageLoader, so
 * whichever runs first initializes the library. loadImage casts handle[0] and handle[1] back, so
 * the order must stay loader first, then options.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyrelin.wisdombookstore.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal-Image-Loader）。handle为 {ImageLoader, DisplayImageOptions}；
 * 第一次取handle时为整个应用初始化ImageLoader。
 */
public class ImageLoadUtils {

	/**
	 * 商品等图片：内存和磁盘缓存
	 */
	public static Object[] initImageLoad(Context context) {
		// RGB_565 stores two bytes per pixel instead of four and drops alpha, halving bitmap
		// memory for product pictures.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading)
				.showImageForEmptyUri(R.drawable.img_load_no)
				.showImageOnFail(R.drawable.img_load_no)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return new Object[] { getImageLoader(context), options };
	}

	/**
	 * 头像：不缓存（换头像后地址可能不变），没有时显示默认头像
	 */
	public static Object[] initImageLoad1(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head_default)
				.showImageOnFail(R.drawable.head_default)
				.cacheInMemory(false).cacheOnDisk(false).build();
		return new Object[] { getImageLoader(context), options };
	}

	/**
	 * handle为null时按initImageLoad处理；url为空时显示“无图”
	 */
	public static void loadImage(Object[] handle, String url, ImageView imageView) {
		// Without a handle, product-image options with caching are used. Avatars must pass the
		// initImageLoad1 handle to avoid caching.
		if (handle == null) {
			handle = initImageLoad(imageView.getContext());
		}
		((ImageLoader) handle[0]).displayImage(url, imageView, (DisplayImageOptions) handle[1]);
	}

	private static ImageLoader getImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// The application context is used so the library's global configuration holds no
			// activity. The default configuration is applied only while the loader is not yet
			// initialized.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}
}
