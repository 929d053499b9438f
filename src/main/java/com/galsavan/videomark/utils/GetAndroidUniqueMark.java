/*
 * Builds a device identifier by concatenating the ANDROID_ID setting with Build.SERIAL and hashing
 * the result with MD5. If MD5 is unavailable, the unhashed concatenation is returned instead.
 */
package com.galsavan.videomark.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetAndroidUniqueMark {
	public static String getUniqueId(Context context) {

		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String mark = androidId + Build.SERIAL;

		try {
			return toMD5(mark);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return mark;
	}

	public static String toMD5(String text) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] digestBytes = digest.digest(text.getBytes());
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < digestBytes.length; ++i) {
			final String tempStr = Integer.toHexString(0xFF & digestBytes[i]);
			// Single-digit hex values get a leading zero, so each byte contributes exactly two
			// characters and the full digest is 32 characters long.
			if (tempStr.length() < 2)
				buffer.append(0);
			buffer.append(tempStr);
		}
		// Keeps characters 8 to 23 of the hex digest, giving a 16-character id.
		return buffer.toString().substring(8, 24);
	}
}
