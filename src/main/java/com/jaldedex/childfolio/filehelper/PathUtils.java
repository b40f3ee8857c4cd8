package com.jaldedex.childfolio.filehelper;

import android.os.Environment;

import java.io.File;

/**
 * The app's root folder on external storage and the folders below it.
 */
public class PathUtils {
	private static PathUtils pathUtils;
	private final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ChildFolio";

	public static synchronized PathUtils getInstance() {
		if (pathUtils == null) {
			pathUtils = new PathUtils();
		}
		return pathUtils;
	}

	public String getRootPath() {
		return rootPath;
	}

	/**
	 * The folder at rootPath + relativePath, made if missing.
	 */
	public File createPath(String relativePath) {
		File dir = new File(rootPath + relativePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
