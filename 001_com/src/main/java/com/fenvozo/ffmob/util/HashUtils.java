/*
 * Converts between bytes and hex text through a 16-entry digit table. It also hashes strings,
 * base64 data and files with MessageDigest and returns the digest hex-encoded.
 */
package com.fenvozo.ffmob.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import com.fenvozo.ffmob.common.Logger;

public class HashUtils {
	private final static String[] DIGITALS = {"0", "1", "2", "3", "4",
		"5", "6", "7", "8", "9", "", "", "", "", "", ""};
	
	public static String bytesToHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			buffer.append(byteToHex(bytes[i]));
		}
		return buffer.toString();
	}
	
	/**
	 * Decodes the base64 first; a hashing exception is logged and yields null.
	 */
	public static String md5OfBase64(String base64String) {
		byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("");
			byte[] digest = messageDigest.digest(bytes);
			return bytesToHex(digest);
		} catch (Exception e) {
			Logger.error("", "Exception while md5 base64String", e);
		}
		return null;
	}
	
	/**
	 * Expects only hex digits. Odd-length input returns null, and each pair of characters becomes
	 * one byte, so "0aff" gives two bytes.
	 */
	public static byte[] hexToBytes(String hex) {
		int len = hex.length();
		if (len%2 != 0) {
			return null;
		}
		
		byte[] bytes = new byte[len/2];
		for (int i = 0; i < hex.length() - 1; i += 2) {
			byte b = hexPairToByte(hex.charAt(i), hex.charAt(i + 1));
			bytes[i / 2] = b;
		}
		return bytes;
	}
	
	/**
	 * Each digit is read ignoring case. For a and b the value is 10*16+11=171, which is over 127
	 * and so becomes 171-256=-85 to fit a signed byte.
	 */
	private static byte hexPairToByte(char c1, char c2) {
		int i1 = Character.toLowerCase(c1);
		int i2 = Character.toLowerCase(c2);
		if (i1 <= '9') {
			i1 = i1 - '0';
		} else {
			i1 = i1 - 'a';
			i1 = i1 + 10;
		}
		i1 = i1 << 4;
		if(i2 <= '9') {
			i2 = i2 - '0';
		} else {
			i2 = i2 - 'a';
			i2 = i2 + 10;
		}
		i1 = i1 + i2;
		if(i1 > 127) {
			i1 = i1 - 256;
		}
		
		return (byte)i1;
	}
	
	/**
	 * Shifts a negative byte into 0..255 before splitting it into high and low nibbles, so -1
	 * becomes 255 and both indices are 15.
	 */
	private static String byteToHex(byte b) {
		int n = b;
		if (n < 0) n = n + 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return DIGITALS[d1] + DIGITALS[d2];
	}
	
	/**
	 * rst is set to the input before hashing, so if hashing throws, the input string itself is
	 * returned.
	 */
	public static String md5(String src) {
		String rst = null;
		try {
			String str = new String(src);
			rst = str;
			MessageDigest messageDigest = MessageDigest.getInstance("");
			byte[] digest = messageDigest.digest(str.getBytes());
			rst = bytesToHex(digest);
		} catch (Exception e) {
		}
		return rst;
	}

	/**
	 * Reads the file in 1 KB chunks into the digest. A null file or any exception gives the empty
	 * string, and the stream is closed in every case.
	 */
	public static String md5File(File file) {
		if (file == null) {
			return "";
		}

		FileInputStream fis = null;
		String value = "";

		try {
			MessageDigest digest = MessageDigest.getInstance("");
			fis = new FileInputStream(file);

			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = fis.read(buffer)) > 0) {
				digest.update(buffer, 0, length);
			}

			value = bytesToHex(digest.digest());
		} catch (Exception e) {
		} finally {
			if (null != fis) {
				try {
					fis.close();
					fis = null;
				} catch (Exception e) {
				}
			}
		}
		return value;
	}
}
