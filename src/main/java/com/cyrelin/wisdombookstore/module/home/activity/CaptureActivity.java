/*
 * Scans EAN-13 barcodes from the camera preview and opens the goods list for the decoded text. The
 * camera is opened in onResume and released in onPause. Preview starts only once both the camera
 * and a valid surface exist, which can happen in either order, so both onResume and surfaceCreated
 * call startPreview. Each preview frame goes to onPreviewFrame until one decodes; then the
 * callback is removed and the activity finishes.
 */
package com.cyrelin.wisdombookstore.module.home.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.module.goods.activity.GoodsListActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：从相机预览帧中识别图书条码(ISBN)，打开该ISBN的商品列表
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * One reader serves every frame; decodeWithState reuses the hints set in initData instead of
	 * setting them again on each call.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.code_activity_layout);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void initData() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting decoding to EAN-13, the format used for book ISBN barcodes, keeps the reader
		// from trying other formats on every frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// Camera.open returns null when the device has no back-facing camera.
		if (camera == null) {
			ToastUtil.showMessage(mContext, "没有可用的相机");
			finish();
			return;
		}
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is removed before release so no further frame reaches onPreviewFrame
			// after the camera is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 相机和预览界面都就绪后开始预览 */
	private void startPreview() {
		if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The preview data's first width*height bytes are the luminance plane, which is all this
		// source reads; the crop is the whole frame and is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;// 这一帧没有条码，等下一帧
		} finally {
			// Reset after every attempt, success or not, so state from this frame does not carry
			// into the next.
			reader.reset();
		}
		// Stopping frames here keeps a second decode from launching the list again before finish
		// takes effect.
		camera.setPreviewCallback(null);
		Intent intent = new Intent(this, GoodsListActivity.class);
		intent.putExtra("isbn", result.getText());
		startActivity(intent);
		finish();
	}
}
