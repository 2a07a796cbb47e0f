/*
 * Static helpers used across the app: BigDecimal-based money rounding, a click-debounce timer, dp
 * conversion, one app-wide loading dialog, height fixing for lists and grids inside scrolling
 * parents, masking, input checks and barcode bitmaps. lastClickTime and loadDialog are static, so
 * every caller in the process shares them.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrelin.wisdombookstore.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 常用工具：金额格式、输入校验、尺寸换算、列表高度、全局加载框
 */
public class Utils {

	/** 两次点击间隔小于此值（毫秒）算连击 */
	private static final long FAST_CLICK_TIME = 500;
	private static long lastClickTime;
	/** 全局的网络加载框 */
	private static Dialog loadDialog;

	/**
	 * 金额保留两位小数（四舍五入），如 12.5 -> "12.50"
	 */
	public static String setdoublePlaces(double d) {
		// Going through Double.toString keeps the short decimal text. For example, 2.675 rounds up
		// to "2.68", whereas the exact binary value of that double would round to "2.67".
		return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 取整（四舍五入），用于把“元*100”变成整数的分，如 12.3*100 -> "1230"
	 */
	public static String setdoublePlaces1(double d) {
		// Half-up to a whole number: 12.5 gives "13" and 12.4 gives "12".
		return new BigDecimal(Double.toString(d)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * float金额保留两位小数（四舍五入）
	 */
	public static String setDecimalPlaces(float f) {
		// Float.toString gives the float's short decimal form before rounding.
		return new BigDecimal(Float.toString(f)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 文本金额保留两位小数（四舍五入），如 "5" -> "5.00"
	 */
	public static String setDoubleDecimalPlaces(String s) {
		// Leading and trailing spaces are dropped; text that is not a number throws
		// NumberFormatException.
		return new BigDecimal(s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 是否连击（两次点击间隔小于500毫秒），是则应忽略这次点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// lastClickTime only moves on an accepted click. Taps at t, t+300 and t+600 ms give false,
		// true, false, because the third is measured from the first tap.
		if (time - lastClickTime < FAST_CLICK_TIME) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 显示全局加载框；context不是（未关闭的）Activity时不显示
	 */
	public static void showLoadDialog(Context context) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		// Only one loading dialog exists at a time; an earlier one is closed before the new one
		// replaces it.
		dismissLoadDialog();
		loadDialog = new Dialog(context, R.style.CustomProgressDialog);
		loadDialog.setContentView(R.layout.network_request_dialog);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.show();
	}

	/**
	 * 关闭全局加载框
	 */
	public static void dismissLoadDialog() {
		if (loadDialog != null && loadDialog.isShowing()) {
			try {
				loadDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// 所在的Activity已经关闭
			}
		}
		// Cleared even if the dialog was not showing, so a stale reference is never reused.
		loadDialog = null;
	}

	/**
	 * ListView高度设为所有行（含分隔线）之和，行按不限宽度量
	 */
	public static void setListViewHeightBasedOnChildren(Context context, ListView listView) {
		// An UNSPECIFIED width lets each row take its natural width, so text is not wrapped to the
		// screen width.
		setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 同上，但行按屏幕宽度量（多行文字的行会折行）
	 */
	public static void setListViewHeightBasedOnChildren1(Context context, ListView listView) {
		setListViewHeight(listView, View.MeasureSpec.makeMeasureSpec(
				context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST));
	}

	private static void setListViewHeight(ListView listView, int widthSpec) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built anew rather than recycled, so its measured height matches its
			// current data.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 100 px with 2 px dividers give 304, and an
		// empty adapter gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 每行4列的GridView高度设为所有行之和（含行间距和上下内边距）
	 */
	public static void setGridViewHeightBasedOnChildren4(Context context, GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Rounds up to whole rows: 5 or 8 items make 2 rows and 9 make 3. Only the first item of
		// each row is measured, so every item in a row is taken to be that tall.
		int rows = (adapter.getCount() + 3) / 4;
		int totalHeight = 0;
		for (int row = 0; row < rows; row++) {
			View item = adapter.getView(row * 4, null, gridView);
			// A spec of 0 is UNSPECIFIED with size 0, so the item takes its natural size in both
			// directions.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
				+ gridView.getPaddingTop() + gridView.getPaddingBottom();
		gridView.setLayoutParams(params);
	}

	/**
	 * 隐藏手机号中间四位，如 13812345678 -> 138****5678；较短的用户名只留第一个字
	 */
	public static String getHidePhoneNum(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		// Eleven or more characters keep the first three and the last four: 13812345678 becomes
		// 138****5678. Shorter non-empty text becomes its first character plus three stars, so abc
		// becomes a***.
		if (s.length() >= 11) {
			return s.substring(0, 3) + "****" + s.substring(s.length() - 4);
		}
		return s.charAt(0) + "***";
	}

	/**
	 * 释放ImageView占用的图片
	 */
	public static void clearImgMemory(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			// Detaching the callback stops the drawable from holding a reference to this view.
			drawable.setCallback(null);
		}
		imageView.setImageDrawable(null);
	}

	/**
	 * 是否含有可用于脚本注入的字符：&lt; &gt; " ' % ; &amp; \
	 */
	public static boolean hasCrossScriptRisk(String s) {
		// find matches anywhere in the text; null counts as no risk.
		return s != null && Pattern.compile("[<>\"'%;&\\\\]").matcher(s).find();
	}

	/**
	 * 是否全是数字（至少一位）
	 */
	public static boolean isNumber(String s) {
		// Only ASCII digits pass; empty text, signs and decimal points fail.
		return s != null && s.matches("[0-9]+");
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 本次运行的session id
	 */
	public static String getUUID(Context context) {
		// Each call returns a newly generated random UUID string.
		return UUID.randomUUID().toString();
	}

	/**
	 * 把文字画成条码或二维码（黑白）
	 */
	public static Bitmap createCode(String text, BarcodeFormat format, int width, int height) throws WriterException {
		// The encoder may return a matrix of a different size than requested, so width and height
		// are read back from it.
		BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major: pixel (x, y) goes to index y * w + x, black for set modules and white
				// otherwise.
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
