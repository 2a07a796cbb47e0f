/*
 * Decrypts Base64 AES text with a caller's key and returns UTF-8 text; every failure prints a
 * stack trace and yields null.
 */
package com.cyrelin.wisdombookstore.crypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密
 */
public class CryptUtil {

	/**
	 * AES（ECB/PKCS5Padding）解密Base64密文；密钥按给定的字符串使用。
	 * 
	 * @return 明文；密文或密钥不对时返回null（不抛出，以免影响启动）
	 */
	public static String decryptAES(String cipherText, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key's UTF-8 bytes are used as the raw AES key, so they must total 16, 24 or 32
			// bytes; any other length makes init throw, and null is returned.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
