package com.galdedex.app.utils.common;

import com.galdedex.app.utils.StringUtil;

public class FileUtils {

	/** Extension without the dot ("jpg"), "" if the name has none. */
	public static String getFileFormat(String fileName) {
		if (StringUtil.isEmptyString(fileName)) {
			return "";
		}
		int point = fileName.lastIndexOf('.');
		// A dot before the last slash belongs to a directory, so "a.b/c" returns "".
		if (point < 0 || point < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(point + 1);
	}
}
