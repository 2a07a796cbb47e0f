/*
 * Builds an encrypted, URL-encoded parameter string: common fields are added to the caller's map,
 * the map is reordered through C2BHttpRequest.sortMapByKey, non-empty pairs are joined as
 * key|value@..., and the result is DES/CBC/PKCS5 encrypted and Base64-encoded. The key and iv are
 * static fields assigned only in wisdomCardEncode, and encode and decode read them, so call order
 * matters. decode reverses encode with the same key and iv.
 */
package com.cyrelin.wisdombookstore.common.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;

import java.net.URLEncoder;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class WisdomCardUtils {

    /**
     * Shared between wisdomCardEncode, encode and decode; each wisdomCardEncode call replaces
     * them.
     */
    private static Key key = null;
    private static AlgorithmParameterSpec iv = null;
    private static byte[] DESIV = {};//设置向量

    /**
     *  添加公共参数，按键排序后拼接为 key|value@... 并加密
     *  The result is URL-encoded, as it goes into the card page's URL.
     * @param map
     * @return
     * @throws Exception
     */
    public static String wisdomCardEncode (Map<String, String> map)throws Exception{
        // These puts change the caller's map and overwrite any values it already had under these
        // keys.
        map.put("app_id", "");
        map.put("mac", "");
        map.put("time_stamp", C2BHttpRequest.GetTimeStamp());
        map.put("type", "Android");

        Map<String,String> resultMap = C2BHttpRequest.sortMapByKey(map);

        //设置key
        byte[] DESkey = "".getBytes("UTF-8");
        String result = "";
        DESKeySpec desKey = new DESKeySpec(DESkey);

        iv = new IvParameterSpec(DESIV);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(desKey);

        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            // Pairs with an empty key or value are skipped; a null value passes this check and is
            // appended as "null".
            if(!"".equals(entry.getKey()) && !"".equals(entry.getValue())){
                String key = entry.getKey();
                String value = entry.getValue();
                result += key+"|"+value+"@";
            }
        }
        // Removes the trailing '@', e.g. "a|1@b|2@" becomes "a|1@b|2"; an empty result is left as
        // is.
        if (result.length() != 0) {
            result = result.substring(0,result.length()+0-1);
        }



        // Base64 output can contain '+', '/' and '=', which URL encoding escapes.
        return  URLEncoder.encode(encode(result), "UTF-8");

    }


    /**
     * 加密字符串
     * @param str
     * @return String
     */
    public static String encode(String str) throws Exception {

        //固定方式加密
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Uses the same key and iv as decode, so decode(encode(s)) returns s.
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] pasByte = cipher.doFinal(str.getBytes("utf-8"));
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(pasByte);
    }

    /**
     * Reverses encode: Base64-decodes first, then decrypts and reads the bytes as UTF-8.
     */
    public String decode(String str) throws Exception {
        Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        deCipher.init(Cipher.DECRYPT_MODE, key, iv);

        BASE64Decoder base64Decoder = new BASE64Decoder();
        byte[] pasByte = deCipher.doFinal(base64Decoder.decodeBuffer(str));
        return new String(pasByte, "UTF-8");
    }

    /**
     * Prints a string before encryption, after encryption and after a round trip through encode
     * and decode.
     */
    public static void main(String[] args) {
        try {
            String test = "123456";
            WisdomCardUtils des = new WisdomCardUtils();
            System.out.println("加密前的字符："+test);
            System.out.println("加密后的字符："+encode(test));
            System.out.println("解密后的字符："+des.decode(encode(test)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
