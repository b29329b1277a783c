/*
 * Draws a driving route on a Baidu map for the approval record at the "position" extra in the
 * shared Consts.approve array. onCreate initialises the map SDK and reads the record. It then sets
 * up the map and a route search that reports back to this activity, and starts LoadDataTask behind
 * a progress dialog. The task posts the record's sId to the route-planning endpoint and parses
 * start and destination coordinates from the reply. The route search is then run, and the result
 * callback draws the first route and shows its distance and duration.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.galsalia.bean.Approve;
import com.galsalia.bean.RoutePlanInfo;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;

import java.util.HashMap;
import java.util.Map;

public class RoutePlanActivity extends Activity implements OnGetRoutePlanResultListener, OnClickListener{

	private MapView mapView;// 地图控件
	private BaiduMap map;// 操作地图
	private RoutePlanSearch mSearch;// 百度路书策略搜搜索引擎
	private LinearLayout llRouteInfo;// 包含线路基本信息
	private TextView tvDistance, tvDuration;// 总距离，总时间
	private Approve approve;
	private ConnectionUtil con;
	private ProgressDialog dialog;// 加载数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The Baidu SDK has to be initialised before setContentView inflates the layout holding
		// the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_route_plan);
		// dataInit and mapInit must run before routeInit, because the task reads approve and con
		// and its result calls mSearch.
		dataInit();
		mapInit();
		viewInit();
		routeInit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases the route search along with the map view when the activity ends.
		mSearch.destroy();
	}
	
	/**
	 * 数据初始化
	 */
	private void dataInit(){
		// A missing "position" extra falls back to index 0.
		int position = getIntent().getIntExtra("position", 0);
		approve = Consts.approve[position];
		con = new ConnectionUtil();
	}
	
	/**
	 * 地图初始化
	 */
	private void mapInit(){
		mapView = (MapView) findViewById(R.id.map);
		map = mapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}
	
	/**
	 * 控件初始化
	 */
	private void viewInit(){
		llRouteInfo = (LinearLayout) findViewById(R.id.ll_route_info);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvDuration = (TextView) findViewById(R.id.tv_duration);
		findViewById(R.id.applyfor_back).setOnClickListener(this);
	}
	
	/**
	 * 获取路径规划信息，开始路线规划
	 */
	private void routeInit(){
		// The dialog is created after execute, but onPostExecute is delivered on the main thread
		// only after onCreate returns, so dialog is set before dismiss runs.
		new LoadDataTask().execute();
		openView();
	}
	
	/** 
	  * 路径规划策略搜索
	  * @param startLatLng   开始地址坐标点  
	  * @param endLatLng     目的地地址坐标点  
	  */
	private void routePlanSearch(LatLng startLatLng, LatLng endLatLng){
		PlanNode stNode = PlanNode.withLocation(startLatLng);//开始规划节点  
		PlanNode enNode = PlanNode.withLocation(endLatLng);//结束规划节点
		//参数为：路线上从开始站  到目标站的驾车策略搜索参数
		mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		
		// Any search error, including an ambiguous address, stops here with a toast and leaves the
		// route panel untouched.
		if ((result == null) || result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		if (result.error != ERRORNO.AMBIGUOUS_ROURE_ADDR && result.error == ERRORNO.NO_ERROR) {
			// Only the first of the returned route lines is drawn and measured.
			DrivingRouteLine route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(map);
			overlay.setData(route);
			overlay.addToMap();
			overlay.zoomToSpan();// 将路线全显示地图中
			llRouteInfo.setVisibility(View.VISIBLE);
			// Distance is in metres and divided as integers, so 12500 shows as "12公里" (12 km).
			tvDistance.setText(route.getDistance() / 1000 + "公里");
			
			// Duration seconds become whole minutes: 5400 gives 90, which exceeds 60 and shows
			// "1小时30分钟" (1 h 30 min), while exactly 60 stays "60分钟".
			int time = route.getDuration()/60;
			if(time > 60){
				tvDuration.setText(time/60 + "小时" + time % 60 + "分钟");
			}else{
				tvDuration.setText(time + "分钟");
			}
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.applyfor_back:
			finish();
			break;
		}
	}
	
	public void openView() {
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}

	public void showToast(Object value) {
		Toast.makeText(this, String.valueOf(value), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 获取路径规划信息
	 */
	class LoadDataTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			Map<String, String> mapd = new HashMap<String, String>();
			mapd.put("sId", String.valueOf(approve.getSid()));
			return con.httpResponseData("/SendCar_VehicleRoutePlanning",mapd);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The dialog is dismissed first, so a null or empty reply still clears it before the
			// failure toast.
			if(result != null && !"".equals(result)){
				try{
					// The reply carries an object body without braces, so they are added before
					// Gson parses it into RoutePlanInfo.
					String s = "{" + result + "}";
					Gson gs = new Gson();
					RoutePlanInfo rpInfo = gs.fromJson(s, RoutePlanInfo.class);
					// Coordinates arrive as strings; a missing or non-numeric value throws and
					// lands in the catch's failure toast.
					LatLng startLatLng = new LatLng(Double.parseDouble(rpInfo.getCurrentLatitude()), Double.parseDouble(rpInfo.getCurrentLongitude()));
					LatLng endLatLng = new LatLng(Double.parseDouble(rpInfo.getDestinationLatitude()), Double.parseDouble(rpInfo.getDestinationLongitude()));
					routePlanSearch(startLatLng, endLatLng);
				}catch(Exception e){
					showToast("数据加载失败");
				}
			}else{
				showToast("数据加载失败");
			}
		}
	}

}
