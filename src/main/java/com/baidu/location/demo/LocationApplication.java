/*
 * Application subclass whose one member is a process-wide static flag.
 */
package com.baidu.location.demo;

import android.app.Application;

/**
 * 应用入口
 */
public class LocationApplication extends Application {
	public static boolean isPlayerInitSuccess;
}
