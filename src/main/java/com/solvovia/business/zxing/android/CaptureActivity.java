/*
 * onResume opens the camera once the preview surface exists, either directly or through
 * surfaceCreated, and onPause releases it; hasSurface carries that state between the callbacks.
 * Opening may detour through a runtime permission request whose result reopens the camera. A frame
 * goes to a single-thread executor only while no other frame is being decoded. The decoding flag
 * is cleared back on the UI thread. The first successful decode plays a beep before the result is
 * returned.
 */
package com.solvovia.business.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvovia.business.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描二维码：相机预览的每一帧交给 zxing 解码，解出的文字放在 codedContent 里随 RESULT_OK 返回；
 * 返回键或左上角返回按钮取消（RESULT_CANCELED）。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final int REQUEST_CAMERA = 1;
	private Camera camera;
	private boolean hasSurface;
	/** 一帧正在解码时，新来的帧直接丢弃 */
	private boolean decoding;
	/**
	 * One worker thread, so reader and hints are used by only one decode at a time; onDestroy
	 * stops it with shutdownNow.
	 */
	private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
	private final QRCodeReader reader = new QRCodeReader();
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.yx_xml_capture);
		// Tells zxing to read byte-mode text in the code as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		findViewById(R.id.capture_imageview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// After a pause the surface usually survives, so surfaceCreated will not fire again and
		// the camera must be opened here; otherwise the callback opens it.
		if (hasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// The camera is released on every pause so it is not held while the activity is in the
		// background.
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decodeExecutor.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for surfaceCreated instead of opening on a surface that is
		// gone.
		hasSurface = false;
	}

	/** Android 6.0 起相机权限要在运行时申请，得到后再打开相机 */
	private void openCamera(SurfaceHolder holder) {
		// Both onResume and surfaceCreated can reach here, and the null check keeps a second open
		// from happening.
		if (camera != null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
			return;
		}
		try {
			camera = Camera.open();
			// Rotates only the on-screen preview for a portrait layout; the frame bytes passed to
			// onPreviewFrame keep the sensor orientation.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			// Releases a camera that opened but failed a later step, before the activity finishes.
			closeCamera();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		// An empty result array means the request was interrupted, and it is treated like a
		// denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// If the surface is gone, the next surfaceCreated opens the camera instead.
			if (hasSurface) {
				openCamera(((SurfaceView) findViewById(R.id.preview_view)).getHolder());
			}
		} else {
			Toast.makeText(this, "请允许使用相机", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// Clearing the callback first stops frames from arriving for a camera that is being
			// released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 预览帧（NV21，前 width*height 字节是亮度）在后台线程解码，结果回到主线程 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// isFinishing stops new decodes once a result has been returned or the screen is closing.
		if (decoding || isFinishing()) {
			return;
		}
		decoding = true;
		// The size is read here, while the camera is surely open, because it may be released
		// before the task runs.
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		decodeExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Cleared on the UI thread, where onPreviewFrame reads it, so the next
						// frame starts only after this one has reported.
						decoding = false;
						if (text != null && !isFinishing()) {
							handleDecode(text);
						}
					}
				});
			}
		});
	}

	private String decode(byte[] data, int width, int height) {
		// The crop is the whole frame and there is no horizontal flip; only the luminance plane is
		// read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
				false);
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
		} catch (ReaderException e) {
			// Finding no code in a frame is the normal case; null makes the caller wait for the
			// next frame.
			return null;
		} finally {
			// Runs after both success and failure so that no state from this frame carries into
			// the next decode.
			reader.reset();
		}
	}

	private void handleDecode(String text) {
		// create returns null when the sound cannot be loaded; the result is then still returned,
		// only without a beep.
		MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
		if (beep != null) {
			beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The player is released when the beep ends, after the activity has already
					// finished.
					mp.release();
				}
			});
			beep.start();
		}
		Intent intent = new Intent();
		intent.putExtra("codedContent", text);
		setResult(RESULT_OK, intent);
		finish();
	}
}
