/*
 * Every check method shares read, which looks up a JSON string in a named SharedPreferences file,
 * parses it with Gson into the given type, and yields null when nothing is stored or parsing
 * fails. checkUserInfo also restores the server address from the mainrukou file. saveConstsData is
 * the write side: it stores one string under a file and key that a check method can later read.
 */
package com.system.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsalia.bean.Approve;
import com.galsalia.bean.CheckCarList;
import com.galsalia.bean.CheckPerson;
import com.galsalia.bean.DriverInfo;
import com.galsalia.bean.TaskDispatchInfo;
import com.garneto.bean.V_VehicleCurrentStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qxgl.bean.User;
import com.system.consts.Consts;

/**
 * 把Consts中的数据存入SharedPreferences，进程被回收后再恢复。
 * 每个check方法只在对应的Consts字段为null时从同名文件/键读取，已在内存中的数据（可能已被修改）不会被覆盖。
 */
public class GetPreferences {

	public GetPreferences() {
	}

	// 保存一条数据（可在子线程中调用）
	public void saveConstsData(Context context, String file, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// commit writes to disk before returning, unlike apply; its boolean result is not checked.
		sp.edit().putString(key, value).commit();
	}

	// 恢复登录用户（以及所选服务器地址）
	public void checkUserInfo(Context context) {
		if (Consts.user == null) {
			Consts.user = read(context, "userInfo", "user", User.class);
		}
		if (Consts.url_str == null) {
			// The address is kept as a plain string under rukou rather than as JSON, so it does
			// not go through read.
			Consts.url_str = context.getSharedPreferences("mainrukou", Context.MODE_PRIVATE)
					.getString("rukou", null);
		}
	}

	public void checkapprove(Context context) {
		if (Consts.approve == null) {
			Consts.approve = read(context, "approve", "approve", Approve[].class);
		}
	}

	public void checkcheckcarlist(Context context) {
		if (Consts.checkcarlist == null) {
			Consts.checkcarlist = read(context, "checkcarlist", "checkcarlist", CheckCarList[].class);
		}
	}

	public void checkcheckperson(Context context) {
		if (Consts.checkperson == null) {
			// Unlike most of the check methods, this one parses a single object rather than an
			// array.
			Consts.checkperson = read(context, "checkperson", "checkperson", CheckPerson.class);
		}
	}

	public void checkdriver(Context context) {
		if (Consts.driver == null) {
			Consts.driver = read(context, "driver", "driver", DriverInfo.class);
		}
	}

	public void checkdrivertask(Context context) {
		if (Consts.drivertask == null) {
			Consts.drivertask = read(context, "drivertask", "drivertask", TaskDispatchInfo[].class);
		}
	}

	public void checkbrandnumber(Context context) {
		if (Consts.brandnumber == null) {
			Consts.brandnumber = read(context, "brandnumber", "brandnumber", String[].class);
		}
	}

	public void checkmorevehicle(Context context) {
		if (Consts.morevehicle == null) {
			Consts.morevehicle = read(context, "morevehicle", "morevehicle", V_VehicleCurrentStatus[].class);
		}
	}

	// 读取并解析，没有保存过或内容无法解析时返回null
	private <T> T read(Context context, String file, String key, Class<T> cls) {
		String value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
		// An empty string counts as nothing stored, so it never reaches Gson.
		if (value == null || value.equals("")) {
			return null;
		}
		try {
			return new Gson().fromJson(value, cls);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
