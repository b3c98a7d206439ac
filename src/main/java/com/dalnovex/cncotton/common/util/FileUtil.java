/*
 * Small java.io.File helpers for creating directories and checking whether a path exists.
 */
package com.dalnovex.cncotton.common.util;

import java.io.File;

public class FileUtil {

	/**
	 * Creates the directory and its parents when missing.
	 */
	public static File creatSDDir(String dirName) {
		File dir = new File(dirName);
		if (!dir.exists()) {
			// The result of mkdirs is not checked, so the returned File is handed back even if
			// creation failed.
			dir.mkdirs();
		}
		return dir;
	}

	public static boolean isFileExist(String fileName) {
		return new File(fileName).exists();
	}

	public static File createDirFile(String dirName) {
		return creatSDDir(dirName);
	}
}
