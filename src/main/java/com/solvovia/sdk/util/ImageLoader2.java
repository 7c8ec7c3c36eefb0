package com.solvovia.sdk.util;

import android.content.Context;

/**
 * Same loader, used for posters and banners.
 */
public class ImageLoader2 extends ImageLoader {

	public ImageLoader2(Context context) {
		super(context);
	}
}
