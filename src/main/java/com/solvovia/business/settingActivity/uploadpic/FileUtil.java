/*
 * Writes a Bitmap as a full-quality JPEG into the app cache directory and returns its path, or
 * null on failure.
 */
package com.solvovia.business.settingActivity.uploadpic;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片存成应用缓存目录下的 JPEG 文件。
 */
public class FileUtil {

	/** 返回存好的文件的绝对路径；存不下时为 null。 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		// An existing file of the same name is overwritten.
		File file = new File(context.getCacheDir(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 keeps the most detail and gives the largest file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
