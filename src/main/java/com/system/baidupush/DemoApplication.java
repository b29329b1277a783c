/*
 * Application subclass that runs the parent's startup first and then initializes the Baidu map SDK
 * with this application context.
 */
package com.system.baidupush;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;

public class DemoApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化百度地图 SDK
		SDKInitializer.initialize(this);
	}
}
