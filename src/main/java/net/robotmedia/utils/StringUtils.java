package net.robotmedia.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

	private static final int BUFFER_SIZE = 4 * 1024;

	/**
	 * MD5 of the string in lower-case hex: 32 characters, safe as a file name. A null string
	 * hashes as an empty one.
	 */
	public static String hash(String s) {
		if (s == null) {
			s = "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return Integer.toHexString(s.hashCode());
		} catch (IOException e) {
			return Integer.toHexString(s.hashCode());
		}
	}

	/**
	 * Reads the whole stream as text in the given character set and closes it.
	 */
	public static String convertStreamToString(InputStream is, String characterSet) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int count;
			while ((count = is.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString(characterSet);
		} finally {
			FileUtils.close(is);
		}
	}

	/**
	 * Cuts the text to at most max characters, ending in "..." when it was longer. Null stays
	 * null.
	 */
	public static String limitCharacters(String s, int max) {
		if (s == null || s.length() <= max) {
			return s;
		}
		return s.substring(0, Math.max(0, max - 3)).trim() + "...";
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
