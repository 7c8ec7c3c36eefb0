/*
 * checkUpdateInfo shows the version dialog, and its sure button leads to showDownloadDialog. That
 * method opens a non-cancelable progress dialog and streams apkUrl into an app-specific file on a
 * worker thread. The worker writes the shared progress field and posts DOWN_UPDATE after each
 * chunk and DOWN_OVER at the end. mHandler moves the bar, then dismisses the dialog and calls
 * installApk. An exception in the worker is only printed, so no DOWN_OVER is sent and the dialog
 * stays open.
 */
package com.solvovia.business.updatamanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.solvovia.business.R;

/**
 * 版本更新：提示新版本，下载安装包并显示进度，下载完成后打开系统安装程序
 */
public class UpdateManagerN {
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private Context mContext;
	private String version;
	private String apkUrl;
	private String description;
	private AlertDialog downloadDialog;
	private ProgressBar mProgress;
	/**
	 * Percent from 0 to 100, written by the download thread and read by mHandler when DOWN_UPDATE
	 * arrives.
	 */
	private int progress;
	private File apkFile;

	/**
	 * With no Looper argument it delivers on the looper of the thread that constructs this object,
	 * so the manager has to be created on the UI thread because the messages touch dialogs.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManagerN(Context context, String version, String apkUrl, String description) {
		this.mContext = context;
		this.version = version;
		this.apkUrl = apkUrl;
		this.description = description;
	}

	/**
	 * 显示更新提示框
	 */
	public void checkUpdateInfo() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comingsoon_update, null);
		((TextView) view.findViewById(R.id.tv_version)).setText("发现新版本 v" + version);
		((TextView) view.findViewById(R.id.tv_description)).setText(description);
		final AlertDialog noticeDialog = new AlertDialog.Builder(mContext).setView(view).show();
		view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
				showDownloadDialog();
			}
		});
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeDialog.dismiss();
			}
		});
	}

	private void showDownloadDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		downloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载新版本").setView(view).setCancelable(false).show();
		// getExternalFilesDir(null) is app-specific storage; the version in the name gives each
		// version its own file, and downloading the same version again overwrites it.
		apkFile = new File(mContext.getExternalFilesDir(null), "update_" + version + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int numread;
					while ((numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						count += numread;
						// The long multiply keeps count*100 from overflowing int for files over
						// about 21 MB; 2,048 of 8,192 bytes gives 25. Without a Content-Length
						// (-1) the bar stays at 0.
						progress = length > 0 ? (int) (count * 100L / length) : 0;
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					}
					fos.close();
					is.close();
					mHandler.sendEmptyMessage(DOWN_OVER);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package-archive MIME type routes the file to the system package installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
