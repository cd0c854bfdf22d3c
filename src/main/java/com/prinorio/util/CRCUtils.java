package com.prinorio.util;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC校验下载文件
 *
 */
public class CRCUtils {

	/**
	 * @param filePath the downloaded file
	 * @param crc32 the file's CRC32 from the server, in hex (case and leading zeros do not matter)
	 * @return true when the file's CRC32 matches, or when there is no CRC32 to check against;
	 *         false for a different CRC32, a value that is not hex, or a file that cannot be read
	 */
	public static boolean checkCRC(String filePath, String crc32) {
		if (TextUtils.isEmpty(crc32)) {
			return true;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			CRC32 crc = new CRC32();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				crc.update(buffer, 0, len);
			}
			return crc.getValue() == Long.parseLong(crc32, 16);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
