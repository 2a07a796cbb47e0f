/*
 * Downloads an update package in the background and reports progress in a notification.
 * onStartCommand reads the URL and title id, chooses the external download directory when storage
 * is mounted and the app files directory otherwise, posts notification 0, and starts a worker
 * thread. The worker streams the HTTP body into the file and posts DOWNLOAD_COMPLETE or
 * DOWNLOAD_FAIL to updateHandler. The handler cancels the notifications, clears
 * ApplicationVar.isDownload, broadcasts the "downloadFile" action with the file path on success,
 * and stops the service.
 */
package com.cyrelin.wisdombookstore.module.set.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.module.set.activity.UpgradeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包服务
 */
public class UpdateService extends Service {
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private Thread downThread;
	private int titleId = 0;
	private String downloadurl;
	File updateDir;
	private File updateFile = null;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system can restart the service with a null intent, which carries no URL. In that
		// case the service stops instead of downloading.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		titleId = intent.getIntExtra("titleId", 0);
		downloadurl = intent.getStringExtra("downloadurl");
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory(), "/mnt/sdcard/wisdomBookstore/download/");
		} else {
			updateDir = this.getFilesDir();
		}
		// The file name is the app name string plus ".apk". It is the same path each run, so a new
		// download replaces the old file.
		updateFile = new File(updateDir.getPath(), getResources().getString(titleId) + ".apk");
		updateNotificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateIntent = new Intent(this, UpgradeActivity.class);
		// Tapping the notification opens the upgrade screen again.
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		updateNotification.icon = R.drawable.app_icon;
		updateNotification.tickerText = "开始下载";
		updateNotification.setLatestEventInfo(this, "掌上书城","0%", updatePendingIntent);
		updateNotificationManager.notify(0, updateNotification);// 后面的0可以换成其他数字，该值是为了区分不同的通知
		downThread = new Thread(new updateRunnable());
		downThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downThread = null;
	}

	/**
	 * The Handler is built while the service is created on the main thread, so handleMessage runs
	 * on the main thread even though messages come from the worker.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:
				updateNotificationManager.cancelAll();
				Intent intent = new Intent("downloadFile");
				intent.putExtra("updateFile", updateFile.getPath());
				getApplicationContext().sendBroadcast(intent);
				ApplicationVar.isDownload = false;
				stopSelf();
				break;
			case DOWNLOAD_FAIL:
				updateNotificationManager.cancelAll();
				ApplicationVar.isDownload = false;
				stopSelf();
				break;
			default:
				stopSelf();
			}
		}
	};

	class updateRunnable implements Runnable {
		/**
		 * One message is taken when the runnable is created, and exactly one send uses it. Its
		 * what field is overwritten before that send.
		 */
		Message message = updateHandler.obtainMessage();
		@Override
		public void run() {
			message.what = DOWNLOAD_COMPLETE;
			try {
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				long downloadSize = downloadUpdateFile(downloadurl, updateFile);
				// A download of zero bytes, for example an empty body, counts as a failure.
				if (downloadSize <= 0)
					message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}
		}
		// 循环读取流
		private long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
			HttpURLConnection httpConnection = null;
			InputStream is = null;
			FileOutputStream fos = null;
			// This counter holds bytes written so far, not a percentage.
			long downloadPercent = 0;
			int percent = 0, currentSize = 0;
			int totalSize = 0;
			try {
				URL url = new URL(downloadUrl);
				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
				if (currentSize > 0) {
					httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
				}
				httpConnection.setConnectTimeout(10000);
				httpConnection.setReadTimeout(20000);
				// This is -1 when the server sends no length. The totalSize > 0 checks then skip
				// every progress update.
				totalSize = httpConnection.getContentLength();
				if (httpConnection.getResponseCode() == 404) {
					throw new Exception("fail!");
				}
				is = httpConnection.getInputStream();
				// Passing false truncates the file, so leftovers from an earlier attempt are
				// overwritten.
				fos = new FileOutputStream(saveFile, false);
				byte buffer[] = new byte[1024 * 4];
				int readsize = 0;
				while ((readsize = is.read(buffer)) > 0) {
					fos.write(buffer, 0, readsize);
					downloadPercent += readsize;
					int temppercent = totalSize > 0 ? (int) (downloadPercent * 100 / totalSize) : 0;
					// The notification updates on the first chunk, then each time progress passes
					// the next step. With totalSize 100000, the first 4096 bytes show 4% and
					// percent becomes 10. The next update waits until temppercent exceeds 20, at
					// 21%, and then until it exceeds 30.
					if (totalSize > 0 && (percent == 0 || temppercent - 10 > percent)) {
						percent += 10;
						updateNotification.setLatestEventInfo(UpdateService.this, "正在下载", downloadPercent*100 / totalSize + "%",updatePendingIntent);
						updateNotificationManager.notify(0, updateNotification);
					}
				}
			} finally {
				// These run on success and on exception alike, so the connection and both streams
				// are released before the result or error reaches run.
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			}
			// The byte count returned here is what run compares against zero.
			return downloadPercent;
		}
	}
}
