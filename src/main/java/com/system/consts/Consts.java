/*
 * App-wide mutable state shared through static fields. Lists and maps are created when the class
 * loads and start empty, while arrays, beans and strings start null until other code assigns them.
 * JsonUtils fills brandnumberOids as it parses vehicle lists. ConnectionUtil builds every request
 * address from url_str, so url_str must be set before any request is sent. None of the fields are
 * guarded by locks, so threads that share them must coordinate on their own.
 */
package com.system.consts;

import com.baidu.mapapi.model.LatLng;
import com.cyletix.bean.Sf_Vehicle_Two;
import com.cyletix.bean.StatusMonitoring;
import com.dalvonex.bean.Fees;
import com.galsalia.bean.Approve;
import com.galsalia.bean.CheckCarList;
import com.galsalia.bean.CheckPerson;
import com.galsalia.bean.DriverInfo;
import com.galsalia.bean.TaskDispatchInfo;
import com.qxgl.bean.User;
import com.garneto.bean.PlayBack;
import com.garneto.bean.V_VehicleCurrentStatus;
import com.garneto.bean.Vehicle;
import com.system.util.InfoAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Consts {

	public static Approve[] approve;
    
	public static int COUNT=0;
	public static String begintime;
	public static String endtime;
	public static CheckPerson checkperson;
	public static CheckCarList[] checkcarlist;
	public static InfoAction infoaction;
	public static Fees[] fees;
	/**
	 * Maps a brand number to its oid. A brand number that is parsed again overwrites its earlier
	 * oid, so each brand number keeps only its most recent oid.
	 */
	public static Map<String, String> brandnumberOids = new HashMap<String, String>();
	public static Map<String,V_VehicleCurrentStatus> vehicleList=new HashMap<String, V_VehicleCurrentStatus>();
	//轨迹回放
	public static  List<PlayBack> playbackList=new ArrayList<PlayBack>();
	public static  List<PlayBack> playbackListB=new ArrayList<PlayBack>();
	public static  Map<String,LatLng> latList=new HashMap<String, LatLng>();
	public static  Map<String,PlayBack> playBacks=new HashMap<String, PlayBack>();

	public static TaskDispatchInfo[] drivertask;
	public static String[] brandnumber;
	public static ArrayList<Vehicle>netvehicle=new ArrayList<Vehicle>();
	public static List<HashMap<String, Object>> arealistItem =new ArrayList<HashMap<String, Object>>();
	public static ArrayList<String> driveronline=new ArrayList<String>();
	public static List<HashMap<String, Object>> arealistItem3=new ArrayList<HashMap<String, Object>>();	
	public static DriverInfo driver;

	public static User user;
	public static V_VehicleCurrentStatus vehicle;
	public static V_VehicleCurrentStatus[] morevehicle;
	/**
	 * Base address that ConnectionUtil puts in front of each service name. While it is null,
	 * string concatenation turns it into the literal text null at the start of the request
	 * address.
	 */
	public static String url_str;
	public static final String TYPE_ANDROID = "0";
	public static String newestversion;//从服务器上获取的最新的版本号
	public static String nowversion;//当前版本号
	//状态监控
	public static List<StatusMonitoring> statusMonitoring;
	//车辆检测
	public static List<Sf_Vehicle_Two>sf_vehicle;
}
