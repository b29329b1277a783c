/*
 * Reads app settings: the package's version name, and single keys from the bundled
 * config.properties asset, which is loaded again on each call.
 */
package com.system.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用配置：版本号和assets/config.properties中的地址
 */
public class Config {

	// 当前应用的版本名称
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// An unknown package name gives an empty string instead of an exception.
			return "";
		}
	}

	// 读取assets/config.properties中key对应的值，没有时返回null
	public static String getPropertiesURL(Context context, String key) {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open("config.properties");
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// If opening or loading failed, props is empty and this yields null, the same as a missing
		// key.
		return props.getProperty(key);
	}
}
