/*
 * Exercises the QR scanner on Robolectric's shadow camera. startScanner grants the camera
 * permission and fires the surface-created callbacks that a real preview surface would fire, after
 * which the camera must be previewing. frame builds the preview bytes that invokePreviewCallback
 * feeds in. A frame without a code must leave the scanner open, while one with a code must finish
 * it with the text as codedContent.
 */
package com.solvovia.business.zxing;

import static com.solvovia.business.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvovia.business.R;
import com.solvovia.business.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** Starts the scanner with the camera allowed and its preview surface created. */
	public static CaptureActivity startScanner() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that adds or removes callbacks cannot
		// break the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return activity;
	}

	/** A 640x480 NV21 preview frame (the shadow camera's preview size) showing text as a QR code. */
	public static byte[] frame(String text) throws Exception {
		int width = 640, height = 480;
		// An NV21 frame is a full-size Y plane plus a half-size chroma plane: 640*480*3/2 = 460800
		// bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// Y is set to 255 (white) everywhere, and the chroma bytes from 640*480 onward are set to
		// 128, giving no colour.
		java.util.Arrays.fill(nv21, (byte) 255);
		java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		if (text != null) {
			// The 360x360 code is centred by the offsets below: (640-360)/2 = 140 and (480-360)/2
			// = 60.
			BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360,
					java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			for (int y = 0; y < qr.getHeight(); y++) {
				for (int x = 0; x < qr.getWidth(); x++) {
					if (qr.get(x, y)) {
						// Each dark module becomes Y 0 in the white frame.
						nv21[(y + 60) * width + x + 140] = 0;
					}
				}
			}
		}
		return nv21;
	}

	private static ShadowCamera camera(CaptureActivity activity) {
		// camera is the activity's private Camera field.
		return shadowOf((Camera) ReflectionHelpers.getField(activity, "camera"));
	}

	@Test
	public void aQrCodeInTheCameraFrameComesBackAsText() throws Exception {
		CaptureActivity activity = startScanner();
		assertTrue(camera(activity).isPreviewing());
		camera(activity).invokePreviewCallback(frame(null));
		// The blank frame is checked only after decoding ends, so the assertion is not made
		// mid-decode.
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(activity, "decoding"));
		assertFalse(activity.isFinishing());

		String text = "{\"appid\":\"KLMY Community Credit Plus@2019\",\"id\":\"商户7\"}";
		camera(activity).invokePreviewCallback(frame(text));
		// The decoded frame finishes the activity asynchronously.
		waitFor(() -> activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("codedContent"));
	}

	@Test
	public void theBackButtonCancels() {
		CaptureActivity activity = startScanner();
		// The back button must finish the activity with RESULT_CANCELED.
		activity.findViewById(R.id.capture_imageview_back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
