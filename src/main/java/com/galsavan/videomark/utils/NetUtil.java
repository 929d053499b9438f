/*
 * Builds the md5 request signature from a parameter map.
 */
package com.galsavan.videomark.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class NetUtil {

    /**
     * 请求签名：参数按 key 排序后拼成 k1=v1&k2=v2（null 与空串不参与，与后台一致），取 md5 小写十六进制。
     */
    public static String getRequestSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order and leaves the caller's map
        // unchanged; a null key or a null map throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            // Separators go only between kept pairs, so {b=2, a=1, c=null} gives a=1&b=2.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // Produces the same 32-character lowercase hex form as FileUtils.md5.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
