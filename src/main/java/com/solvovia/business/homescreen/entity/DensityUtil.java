package com.solvovia.business.homescreen.entity;

import android.content.Context;

/**
 * dp 转 px，交给 sdk 的 DensityUtil 计算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return com.solvovia.sdk.util.DensityUtil.dp2px(context, dpValue);
	}
}
