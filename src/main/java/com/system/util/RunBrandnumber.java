/*
 * Runs one network request on its own thread when started. It posts the user's groupid to the
 * vehicle service, parses the JSON array in the reply, and publishes the vehicles and their plate
 * numbers to Consts.
 */
package com.system.util;

import com.garneto.bean.Vehicle;
import com.system.consts.Consts;
import com.system.consts.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台加载本车组的车辆，填充Consts.netvehicle和车牌号列表Consts.brandnumber
 */
public class RunBrandnumber extends Thread {

	@Override
	public void run() {
		// Without a logged-in user there is no groupid to send, so nothing is fetched.
		if (Consts.user == null) {
			return;
		}
		ConnectionUtil con = new ConnectionUtil();
		Map<String, String> map = new HashMap<String, String>();
		map.put("groupid", Consts.user.getGroupid());
		map.put("type", "1");
		map.put("brandnumber", "");
		String result = con.Post("/ZHVehicle_findZHVehiclesByGroupidRe", map);
		// 连接失败或返回的不是数组时不改动原有数据
		if (result == null || !result.startsWith("[")) {
			return;
		}
		try {
			ArrayList<Vehicle> vehicles = new JsonUtils().parseVehicleArrayFromJsontwo(result);
			String[] brandnumbers = new String[vehicles.size()];
			for (int i = 0; i < vehicles.size(); i++) {
				brandnumbers[i] = vehicles.get(i).getBrandnumber();
			}
			// Both fields are assigned only after the whole parse has succeeded, so a parse error
			// leaves the old values. The plate array has the same order and length as the vehicle
			// list.
			Consts.netvehicle = vehicles;
			Consts.brandnumber = brandnumbers;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
