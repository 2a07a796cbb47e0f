/*
 * Runs the photo pick and crop flow for a CropHandler, with its CropParams used throughout.
 * params.uri is the working file: the camera writes the photo there, the crop app writes its
 * result there, and compress reads it back. The crop Intent is launched from inside handleResult
 * through the handler, so every result for 127 to 129 must be forwarded there.
 */
package com.cyrelin.wisdombookstore.locally.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照/相册取图并裁剪。调用者用buildCameraIntent(请求码128)或buildGalleryIntent(127)启动，
 * 在onActivityResult里把127/128/129交给handleResult：取到图后经CropHandler.handleIntent以129启动裁剪，
 * 裁剪结果写到CropParams.uri，回调onPhotoCropped（compress时再回调onCompressed）。
 * 交给其他应用的都是FileProvider的content Uri（Android 7起不允许file Uri）。
 */
public class CropHelper {

	/**
	 * handleResult dispatches on these request codes, so the caller must start its Intents with
	 * these same values.
	 */
	public static final int REQUEST_GALLERY = 127;
	public static final int REQUEST_CAMERA = 128;
	public static final int REQUEST_CROP = 129;

	/** 与AndroidManifest.xml里的provider一致 */
	private static final String AUTHORITY = "com.cyrelin.wisdombookstore.fileprovider";
	/** 本应用的外部缓存目录 */
	private static final String CROP_DIR = "Android/data/com.cyrelin.wisdombookstore/cache";

	/**
	 * 新的输出文件（file Uri，只在本应用内使用）
	 */
	public static Uri generateUri() {
		// The directory is not created here. toContentUri creates it for Uris handed to other
		// apps, but compress opens its file directly and reports onFailed if the directory is
		// missing.
		File dir = new File(Environment.getExternalStorageDirectory(), CROP_DIR);
		return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
	}

	public static Intent buildCameraIntent(CropParams params) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full-size photo into params.uri, so that file must be set before
		// this Intent starts.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, toContentUri(params.context, params.uri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return intent;
	}

	public static Intent buildGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// params.type filters the picker and is also used as the MIME type of the crop source.
		intent.setType(params.type);
		return intent;
	}

	/**
	 * 处理127/128/129的返回（data可为null）
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		// Cancellation is checked before anything else, so a user backing out reaches onCancel,
		// not onFailed. Any other non-OK code is reported with its number.
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onFailed("resultCode " + resultCode);
			return;
		}
		CropParams params = handler.getCropParams();
		// Request codes other than the three constants fall through without any callback.
		switch (requestCode) {
		case REQUEST_GALLERY:
			if (data == null || data.getData() == null) {
				handler.onFailed("没有选到图片");
				return;
			}
			cropOrDeliver(handler, params, data.getData());
			break;
		case REQUEST_CAMERA:
			// The camera returns no usable data; the photo is already in params.uri.
			cropOrDeliver(handler, params, params.uri);
			break;
		case REQUEST_CROP:
			// The crop output is params.uri because cropOrDeliver passed it as EXTRA_OUTPUT.
			// onPhotoCropped fires before compression, so onCompressed, when it comes, is a second
			// callback.
			handler.onPhotoCropped(params.uri);
			if (params.compress) {
				compress(handler, params);
			}
			break;
		}
	}

	/**
	 * enable时以129启动裁剪，否则直接交出原图
	 */
	private static void cropOrDeliver(CropHandler handler, CropParams params, Uri source) {
		// With cropping disabled, the source Uri goes straight to onPhotoCropped, and compress
		// never runs on this path.
		if (!params.enable) {
			handler.onPhotoCropped(source);
			return;
		}
		// Gallery results are content Uris and pass through unchanged. Only file Uris, such as the
		// camera's params.uri, are wrapped, which makes source and output the same file in the
		// camera path.
		if ("file".equals(source.getScheme())) {
			source = toContentUri(params.context, source);
		}
		Uri output = toContentUri(params.context, params.uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, params.type);
		intent.putExtra("crop", params.crop);
		intent.putExtra("aspectX", params.aspectX);
		intent.putExtra("aspectY", params.aspectY);
		intent.putExtra("outputX", params.outputX);
		intent.putExtra("outputY", params.outputY);
		intent.putExtra("scale", params.scale);
		intent.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded);
		intent.putExtra("noFaceDetection", params.noFaceDetection);
		intent.putExtra("return-data", params.returnData);
		intent.putExtra("outputFormat", params.outputFormat);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		// 输出Uri也要授予写权限
		intent.setClipData(ClipData.newRawUri(null, output));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		handler.handleIntent(intent, REQUEST_CROP);
	}

	/**
	 * 按compressWidth/Height等比缩小、按compressQuality重新压缩到新文件，回调onCompressed
	 */
	private static void compress(CropHandler handler, CropParams params) {
		Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(params.context, params.uri);
		if (bitmap == null) {
			handler.onFailed("图片读取失败");
			return;
		}
		// Scale takes the tighter of the two ratios and is capped at 1, so images are only ever
		// shrunk. For example, 1200x800 with limits 600x600 gives min(0.5, 0.75) = 0.5, so the
		// output is 600x400.
		float scale = Math.min(1f, Math.min((float) params.compressWidth / bitmap.getWidth(),
				(float) params.compressHeight / bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
		Uri output = generateUri();
		try {
			FileOutputStream out = new FileOutputStream(output.getPath());
			// outputFormat must be a Bitmap.CompressFormat constant name such as "JPEG" or "PNG",
			// or valueOf throws.
			scaled.compress(Bitmap.CompressFormat.valueOf(params.outputFormat), params.compressQuality, out);
			out.close();
		} catch (IOException e) {
			handler.onFailed(e.getMessage());
			return;
		}
		handler.onCompressed(output);
	}

	private static Uri toContentUri(Context context, Uri fileUri) {
		File file = new File(fileUri.getPath());
		file.getParentFile().mkdirs();
		// mkdirs lets the camera or crop app write into a directory that may not exist yet.
		// FileProvider throws if the file lies outside the paths configured for this authority.
		return FileProvider.getUriForFile(context, AUTHORITY, file);
	}
}
