/*
 * Background thread that walks the internal and external cache directories, emptying them first
 * when clear is set. It then posts the remaining total size in bytes to the caller's handler as a
 * single message.
 */
package com.cyrelin.wisdombookstore.common.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * 在后台计算（clear为true时先清除）应用缓存目录，完成后向handler发送what=101、obj=缓存大小(Long，字节)
 */
public class CacheThread extends Thread {

	private static final int CACHE_SIZE = 101;

	private final Context context;
	private final Handler handler;
	private final boolean clear;

	public CacheThread(Context context, Handler handler, boolean clear) {
		this.context = context;
		this.handler = handler;
		this.clear = clear;
	}

	@Override
	public void run() {
		File[] dirs = { context.getCacheDir(), context.getExternalCacheDir() };
		long size = 0;
		for (File dir : dirs) {
			// getExternalCacheDir returns null when shared storage is unavailable, so that
			// directory is skipped.
			if (dir == null) {
				continue;
			}
			if (clear) {
				// self is false, so the cache directory itself stays and only its contents go. The
				// size is measured after deletion.
				delete(dir, false);
			}
			size += getSize(dir);
		}
		handler.sendMessage(handler.obtainMessage(CACHE_SIZE, Long.valueOf(size)));
	}

	private static long getSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getSize(child);
		}
		return size;
	}

	/**
	 * Children are deleted before their parent because File.delete fails on a non-empty directory.
	 */
	private static void delete(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}
}
