/*
 * Sends HTTP requests on a new thread per call and reports the response body, or null, to an
 * HttpListener on the main thread. Every public send method funnels into request, which may show
 * the loading dialog, copies the form and adds the screen size, then runs connect in the
 * background. connect picks a GET, a urlencoded POST or a multipart POST depending on whether a
 * form and a file are given. The isSize and isDialog flags are read when request is called, so
 * they must be set before each send they should affect.
 */
package com.cyrelin.wisdombookstore.reflection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 网络请求：在子线程中请求，结果在主线程中通过 HttpListener.OnResponse(结果, connectType) 返回，失败时结果为null
 */
public class C2BHttpRequest {
	/**
	 * Separates the multipart parts, so it must not occur inside any value or file content being
	 * sent.
	 */
	private static final String BOUNDARY = "----C2BHttpRequestBoundary";

	private Context context;
	private HttpListener listener;
	// 是否附带屏幕宽高参数
	private boolean isSize = false;
	// 请求时是否显示加载对话框
	private boolean isDialog = true;

	/**
	 * 只保存参数（可能在Activity取得Context之前被调用）
	 */
	public C2BHttpRequest(Context context, HttpListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setSize(boolean isSize) {
		this.isSize = isSize;
	}

	public void setDialog(boolean isDialog) {
		this.isDialog = isDialog;
	}

	/**
	 * POST 表单（UTF-8），值为null的参数发送空串
	 */
	public void postHttpResponse1(String url, Map<String, String> params, int connectType) {
		// The map becomes the form, so even an empty map produces a POST rather than a GET.
		request(url, params, null, connectType);
	}

	public void postHttpResponse(String url, RequestParams params, int connectType) {
		// Forwards the body parameters as the form, so this is a POST just like postHttpResponse1.
		request(url, params.getBodyParams(), null, connectType);
	}

	public void getHttpResponse(String url, int connectType) {
		// A null form makes connect send a plain GET with no body, and the width and height are
		// not added.
		request(url, null, null, connectType);
	}

	/**
	 * 上传图片：multipart 表单，参数加文件（字段名 file）
	 */
	public void postUpdateImage(String url, Map<String, String> params, int connectType, File file) {
		// The file is written only when params is non-null; with null params connect sends a GET
		// and never reads the file.
		request(url, params, file, connectType);
	}

	/**
	 * params为null时GET；否则POST表单，有file时为multipart
	 */
	private void request(final String url, final Map<String, String> params, final File file, final int connectType) {
		// The flag is captured now, so the dialog is dismissed only if it was shown here, even if
		// setDialog changes before the reply arrives.
		final boolean dialog = isDialog;
		if (dialog) {
			Utils.showLoadDialog(context);
		}
		// Copying the map keeps the width and height entries out of the caller's map and isolates
		// the thread from later changes to it.
		final Map<String, String> form = params == null ? null : new HashMap<String, String>(params);
		if (form != null && isSize) {
			form.put("width", ApplicationVar.width + "");
			form.put("height", ApplicationVar.height + "");
		}
		// The handler is bound to the main looper, so the callback and the dialog dismissal run on
		// the UI thread whichever thread called request.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// connect runs off the main thread, where Android forbids network access.
				final String result = connect(url, form, file);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog) {
							Utils.dismissLoadDialog();
						}
						// The listener is called even with a null result, so each implementation
						// has to handle failure itself.
						listener.OnResponse(result, connectType);
					}
				});
			}
		}.start();
	}

	/**
	 * 返回响应内容，非200或出错时返回null
	 */
	private static String connect(String url, Map<String, String> form, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 15 s to connect and 30 s between reads; a timeout throws, and the catch
			// below turns it into a null result.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (form != null) {
				byte[] body;
				if (file == null) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					body = formBody(form);
				} else {
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					body = multipartBody(form, file);
				}
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				// Fixed-length mode sends the prebuilt body with a Content-Length header instead
				// of buffering or chunking it.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any status other than 200, including other 2xx codes, yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return StreamTools.streamToStr(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, including early null returns and
			// exceptions.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] formBody(Map<String, String> form) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : form.entrySet()) {
			// The separator goes before every pair except the first; for example, entries a=1 and
			// b="x y" give a=1&b=x+y, in the map's iteration order.
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		return sb.toString().getBytes("UTF-8");
	}

	private static byte[] multipartBody(Map<String, String> form, File file) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (Map.Entry<String, String> entry : form.entrySet()) {
			// Each field becomes its own part, with the key and value written as plain UTF-8 text
			// and a null value sent as empty.
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
					+ (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
		}
		// The file part is always named file and always declares image/png, whatever the file
		// contains.
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		try {
			// Copies the file in 4 KB chunks, so the whole file is held in memory in the body
			// before anything is sent.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		// The closing boundary carries the trailing -- that ends the multipart body.
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return body.toByteArray();
	}

	/**
	 * 按key排序
	 */
	public static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Returns a new TreeMap copy with keys in natural String order; a null key throws when
		// copied.
		return new TreeMap<String, String>(map);
	}

	/**
	 * 时间戳（秒）
	 */
	public static String GetTimeStamp() {
		// Whole seconds since the epoch, truncated by integer division.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
