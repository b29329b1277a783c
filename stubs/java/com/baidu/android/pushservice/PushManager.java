// Stand-in for the Baidu push SDK's PushManager: keeps the key given to startWork and the app's
// current tag set (setTags adds, delTags removes); nothing is sent anywhere.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
	private static String apiKey;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}

	public static void setTags(Context context, List<String> newTags) {
		tags.addAll(newTags);
	}

	public static void delTags(Context context, List<String> oldTags) {
		tags.removeAll(oldTags);
	}

	/** The key last given to startWork (stand-in only). */
	public static String getApiKey() {
		return apiKey;
	}

	/** The current tag set, live (stand-in only). */
	public static Set<String> getTags() {
		return tags;
	}
}
