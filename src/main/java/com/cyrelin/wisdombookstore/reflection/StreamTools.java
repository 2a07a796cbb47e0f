/*
 * Drains an input stream into memory in 1 KB reads and decodes it, closing the input on both
 * success and failure.
 */
package com.cyrelin.wisdombookstore.reflection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {
	/**
	 * 将流转成UTF-8字符串，出错时返回null
	 */
	public static String streamToStr(InputStream is) {
		ByteArrayOutputStream os = null;
		try {
			os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				// Writes only len bytes, since the last read can fill part of the buffer.
				os.write(buffer, 0, len);
			}
			is.close();
			os.close();
			// 取得读到的字节数组
			byte[] datas = os.toByteArray();
			// 将字节数组转为字符串
			return new String(datas , "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			try {
				is.close();
			} catch (IOException ignored) {
			}
			return null;
		}
	}
}
