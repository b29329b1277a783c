/*
 * Static helpers for the push code: one splits a comma-separated tag string, and the other reads a
 * meta-data entry from the application's manifest.
 */
package com.system.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 推送用工具方法
 */
public class Utils {

	// 把以逗号分隔的标签拆成列表，保持原有顺序和位置（空项也保留）
	public static List<String> getTagsList(String originalText) {
		List<String> tags = new ArrayList<String>();
		if (originalText == null || originalText.equals("")) {
			return tags;
		}
		// A limit of -1 keeps trailing empty items, so "a,,b," gives four entries: a, an empty
		// string, b and another empty string.
		tags.addAll(Arrays.asList(originalText.split(",", -1)));
		return tags;
	}

	// 读取AndroidManifest.xml中application下的meta-data
	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// 纯数字的值会被当成数字存放，所以按Object取出再转字符串
			if (metaData != null && metaData.get(metaKey) != null) {
				return String.valueOf(metaData.get(metaKey));
			}
		} catch (NameNotFoundException e) {
		}
		// Null is returned for a null argument, a missing key, absent meta-data or an unknown
		// package name.
		return null;
	}
}
