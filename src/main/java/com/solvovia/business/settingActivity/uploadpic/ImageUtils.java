/*
 * Loads a network image through a shared two-thread pool. The worker first looks for a cached file
 * under external storage. Otherwise download fetches the image over HTTP into that file, or into a
 * temp file, and the worker decodes it. The result is posted to the main looper, so the listener
 * always runs on the UI thread, even when the load fails.
 */
package com.solvovia.business.settingActivity.uploadpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先找外部存储下名为 fileName 的缓存文件，没有就下载并存成该文件。
 * 结果总在主线程、在 onLoadImage 返回之后回调；失败时 bitmap 为 null。
 */
public class ImageUtils {
	/**
	 * Two worker threads: at most two loads run at once and further calls queue behind them.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);

	public interface OnLoadImageListener {
		void OnLoadImage(Bitmap bitmap, String bitmapPath);
	}

	public static void onLoadImage(final String fileName, final URL url, final OnLoadImageListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// A null fileName skips the cache lookup, and the download then goes to a temp
				// file.
				File file = fileName == null ? null : new File(Environment.getExternalStorageDirectory(), fileName);
				Bitmap bitmap = null;
				try {
					// An existing file is used as is, without checking it against the URL.
					if (file == null || !file.isFile()) {
						file = download(url, file);
					}
					// decodeFile returns null for a file that is not an image; a download error
					// jumps to the catch and also leaves bitmap null.
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				// The path is reported only when decoding worked, so a null bitmap always comes
				// with a null path.
				final String path = result == null ? null : file.getAbsolutePath();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.OnLoadImage(result, path);
					}
				});
			}
		});
	}

	/**
	 * 下载到 file；没有文件名（或存不下）时存到临时文件。
	 */
	private static File download(URL url, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200 throws before anything is written, so no file is created
			// for that response.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			// If the parent directory neither exists nor can be made, the image still downloads,
			// into a temp file.
			if (file == null || !(file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
				file = File.createTempFile("img", null);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				// The file is closed before the input stream, and the connection is released in
				// the outer finally even if copying throws.
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
