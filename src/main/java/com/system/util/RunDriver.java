/*
 * Runs one request on its own thread. It posts the groupid, parses the reply as a DriverInfo array
 * with Gson, and replaces Consts.driveronline with the joined strings.
 */
package com.system.util;

import com.galsalia.bean.DriverInfo;
import com.google.gson.Gson;
import com.system.consts.Consts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台加载本车组的驾驶员，以"姓名--编号"的形式填充Consts.driveronline
 */
public class RunDriver extends Thread {

	@Override
	public void run() {
		if (Consts.user == null) {
			return;
		}
		ConnectionUtil con = new ConnectionUtil();
		Map<String, String> map = new HashMap<String, String>();
		map.put("groupid", Consts.user.getGroupid());
		String result = con.Post("/User_findDriverByGroupid", map);
		// 连接失败或返回的不是数组时不改动原有数据
		if (result == null || !result.startsWith("[")) {
			return;
		}
		try {
			DriverInfo[] drivers = new Gson().fromJson(result, DriverInfo[].class);
			ArrayList<String> list = new ArrayList<String>();
			for (DriverInfo driver : drivers) {
				// A driver with name A and id 7 becomes "A--7"; a null field appears as "null".
				list.add(driver.getName() + "--" + driver.getId());
			}
			Consts.driveronline = list;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
