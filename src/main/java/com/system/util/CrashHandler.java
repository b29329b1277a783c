/*
 * Process-wide singleton. init installs it as the default uncaught-exception handler, keeping only
 * the application context of the context it is given. Each uncaught exception is then logged and
 * passed to whatever handler was installed before.
 */
package com.system.util;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的处理器
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复注册时不要把自己当成原处理器
		if (current != this) {
			// Without the check, a second init would store this object as its own predecessor and
			// pass each exception back to itself.
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "线程 " + thread.getName() + " 未捕获的异常", ex);
		// With no earlier handler, only the log line is written.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
