/*
 * Both public helpers resolve the same folder under the external storage root.
 */
package com.syledor.tapatalktnm.util;

import java.io.File;

import android.os.Environment;

/**
 * File helpers for the app's cache folder on external storage.
 */
public class Util {

	private static File getCacheDir() {
		return new File(Environment.getExternalStorageDirectory(), "ForumReader/cache");
	}

	/**
	 * Deletes the files in the cache folder. Does nothing when the folder does not exist.
	 */
	public static void cleanCache() {
		File[] files = getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				// Only direct children go; a subfolder that still has files is not deleted, and
				// the result is not checked.
				file.delete();
			}
		}
	}

	public static void createCacheDir() {
		// Also creates missing parents; returns false when the folder already exists, which is
		// ignored.
		getCacheDir().mkdirs();
	}
}
