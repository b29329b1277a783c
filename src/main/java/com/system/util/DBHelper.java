/*
 * Defines the app's local SQLite database fentatro.db. onCreate creates seven tables whose columns
 * are all TEXT, and onUpgrade drops those same seven tables and calls onCreate again.
 */
package com.system.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库，表和字段与BaseDaoDB中使用的一致（所有值都按字符串存）
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "fentatro.db";
	/**
	 * Raising this value runs onUpgrade on existing installs, which discards every stored row in
	 * these tables.
	 */
	private static final int VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 用户
		db.execSQL("create table if not exists user(id TEXT,groupName TEXT,status TEXT,groupid TEXT,name TEXT,password TEXT)");
		db.execSQL("create table if not exists UserModuleList(usermodule TEXT)");
		db.execSQL("create table if not exists RestrictionsRules(rid TEXT,groupid TEXT,limitLineRules TEXT)");
		// 车辆
		db.execSQL("create table if not exists vehicle(vehicleoid TEXT,groupName TEXT,brandNumber TEXT,mobileNumber TEXT,style TEXT,color TEXT,"
				+ "loadStatus TEXT,gpsDateTime TEXT,netStatus TEXT,gpsStatus TEXT,accStatus TEXT,electricStatus TEXT,doorStatus TEXT,jjqStatus TEXT,"
				+ "fwpjaStatus TEXT,ledStatus TEXT,lcdStatus TEXT,transactionStatus TEXT,cameraStatus TEXT,longitude TEXT,latitude TEXT,speed TEXT,"
				+ "direction TEXT,gunStatus TEXT,countNotOverroutelog TEXT,totalDistance TEXT)");
		db.execSQL("create table if not exists brandnumbers(brandnumber TEXT)");
		db.execSQL("create table if not exists netvehicle(oid TEXT,brandnumber TEXT,netstatus TEXT,distance TEXT)");
		// 驾驶员
		db.execSQL("create table if not exists dirverinfo(oid TEXT,dirverinfos TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The list must name every table created in onCreate. A table missing here would survive
		// the upgrade, and its "create if not exists" would keep the old columns.
		String[] tables = { "user", "UserModuleList", "RestrictionsRules", "vehicle", "brandnumbers", "netvehicle", "dirverinfo" };
		for (String table : tables) {
			db.execSQL("drop table if exists " + table);
		}
		onCreate(db);
	}
}
