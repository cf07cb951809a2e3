/*
 * Keeps one shared instance that writes an int as its decimal text to a file path, truncating the
 * file so it afterwards holds only that number.
 */
package com.qyg.apkupdate;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/** The update module's manager: the launch screen records the installed versionCode through it. */
public class ApkUpdateManager {

	private static ApkUpdateManager instance;

	/**
	 * The context is never used; the first call creates the instance, and synchronized keeps
	 * concurrent first calls to one instance.
	 */
	public static synchronized ApkUpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new ApkUpdateManager();
		}
		return instance;
	}

	/** Writes the version into the file at path, replacing what was there. */
	public void writeVersionFileAndPath(String path, int version) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(String.valueOf(version).getBytes());
		}
	}
}
