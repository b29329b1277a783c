/*
 * Lets the user choose a destination on a Baidu map in one of two ways. Tapping a point
 * reverse-geocodes it into an address. Typing into a dialog fetches suggestions, and picking a row
 * starts a city POI search. Both paths draw one marker, put the place name on the destination
 * button and store its coordinates in latlng, which the confirm button needs before it passes
 * name, latitude and longitude to ApplyforActivity. The dialog's views ed, lv and alert are
 * assigned only when the destination button opens it, so the suggestion and row-click handlers
 * depend on that click having happened first.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.fentatro.R;
import com.system.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the map-loaded callback and POI search results itself, alongside the anonymous
 * listeners held in its fields.
 */
public class DestinationPoiSearch extends Activity implements BaiduMap.OnMapLoadedCallback,OnGetPoiSearchResultListener{
	private MapView mMapView;
	private BaiduMap baiduMap;
	private ProgressDialog dialog=null;
	private EditText ed;
	private Button btn1;
	private Button destination;
	private ListView lv;
	private ArrayAdapter<String> sugAdapter = null;
	// the city of each suggestion, by its row in sugAdapter
	private List<String> sugCities = new ArrayList<String>();
	private SuggestionSearch search;
	private SuggestionSearchOption soption;
	private PoiSearch mPoiSearch = null;
	private AlertDialog alert=null;
	/**
	 * Coordinates of the chosen destination: null until a map tap or a successful POI search sets
	 * them, and reset to null when a suggestion is picked.
	 */
	private LatLng latlng=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView inflates the layout that holds the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumappoi);
		mMapView = (MapView)findViewById(R.id.map);
		destination=(Button)findViewById(R.id.editView1);
		init();
	}
	public void init(){
		// baiduMap is null only until setUpMap runs, so setup happens once per instance.
		if(baiduMap==null){
				promoptInfo();
			    setUpMap();
			    setLayout();
		}
	}
	public void setLayout(){
		destination.setHint("点击搜索目的地");
		destination.setOnClickListener(desclick);
		btn1=(Button)findViewById(R.id.btn1);
		btn1.setOnClickListener(btnclick);
	}
	protected void setUpMap() {
		baiduMap =mMapView.getMap();
		baiduMap.setOnMapLoadedCallback(this);
		search = SuggestionSearch.newInstance();
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		soption=new SuggestionSearchOption();
		// Created empty here and filled only by suggestion results; every dialog opened later
		// reuses it, so a reopened dialog still lists the last suggestions.
		sugAdapter = new ArrayAdapter<String>(DestinationPoiSearch.this,android.R.layout.simple_dropdown_item_1line);
		setMyCurrentLocation();
	}
	public void setMyCurrentLocation(){
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			public void onMapClick(LatLng point) {
				// Set at tap time, before the address comes back, so the confirm button works even
				// if the reverse geocoding fails.
				latlng=point;
				// Removes the previous marker, whether it came from an earlier tap or from a POI
				// search.
				baiduMap.clear();
				MarkerOptions option = new MarkerOptions();
				option.icon(BitmapDescriptorFactory.fromResource(R.drawable.ssjk_14));
				option.position(point);
				baiduMap.addOverlay(option);
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(point);
				baiduMap.animateMapStatus(u);
				// This progress dialog stays up until onGetReverseGeoCodeResult dismisses it on
				// either outcome.
				promoptInfo();
				// resolve the tapped point to an address for the destination button
				GeoCoder geoCoder = GeoCoder.newInstance();
				OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
					public void onGetGeoCodeResult(GeoCodeResult arg0) {
						if (arg0 != null
								&& arg0.error != SearchResult.ERRORNO.NO_ERROR) {
								
						}
					}
					public void onGetReverseGeoCodeResult(
							ReverseGeoCodeResult arg0) {
						if (arg0 == null
								|| arg0.error != SearchResult.ERRORNO.NO_ERROR) {
							Toast.makeText(DestinationPoiSearch.this, "抱歉，未能找到结果",
									Toast.LENGTH_LONG).show();
							// Dismissed on the failure path too, so a failed lookup does not leave
							// the progress dialog over the map.
							dialog.dismiss();
							return;
						} else {
							 destination.setText(arg0.getAddress());
							 dialog.dismiss();
						}
	
					}
	
				};
				geoCoder.setOnGetGeoCodeResultListener(listener);
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(point));
			}
			
			// Taps on map POI icons are not handled here and set neither a marker nor latlng.
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
	}

	/**
	 * Builds a fresh dialog on every click, assigning new ed and lv views that the watcher and row
	 * listener then use.
	 */
	public View.OnClickListener desclick=new View.OnClickListener() {
		
		public void onClick(View v) {
			AlertDialog.Builder builder=new AlertDialog.Builder(DestinationPoiSearch.this);
			builder.setInverseBackgroundForced(true);
			View v1 = getLayoutInflater().inflate(R.layout.items, null);
			ed=(EditText)v1.findViewById(R.id.text);
			ed.setHint("请输入目的地");
			ed.setText(destination.getText());
			lv=(ListView)v1.findViewById(R.id.list);
			// The watcher is attached after setText, so the prefilled destination text does not
			// trigger a suggestion request.
			ed.addTextChangedListener(textwatcher);
			lv.setAdapter(sugAdapter);
			lv.setOnItemClickListener(onItemClickListener);
			// Kept so onItemClickListener can close this dialog after a pick.
			alert=builder.setView(v1).show();
		}
	};
	public View.OnClickListener btnclick=new View.OnClickListener() {
		
		public void onClick(View v) {
			Intent intent=new Intent();
				intent.setClass(DestinationPoiSearch.this, ApplyforActivity.class);
			intent.putExtra("name", destination.getText());
			// Without coordinates the activity stays open and only shows a toast; with them the
			// next activity starts and this one finishes.
			if(latlng!=null)
			{
				intent.putExtra("latitude", latlng.latitude);
				intent.putExtra("longitude", latlng.longitude);
				startActivity(intent);
				DestinationPoiSearch.this.finish();		
			}
			else{

				ToastUtils.showShort(DestinationPoiSearch.this, "未能获取经纬度,请重新选择目的地");
				
			}	
			}
	};
	public TextWatcher textwatcher=new TextWatcher() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Suggestions are requested for the whole country, so each result carries its own
			// city, which is kept in sugCities for the later POI search.
			soption.city("中国");
			soption.keyword(s.toString());
			search.requestSuggestion(soption);
			search.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
						
						public void onGetSuggestionResult(SuggestionResult res) {
							if (res == null || res.getAllSuggestions() == null
								) {
								return;
							}	
								// Both lists are cleared and refilled together, and rows with a
								// null key are skipped in both, so row i of sugAdapter and index i
								// of sugCities describe the same suggestion; for example, keys A,
								// null, B give two rows, A and B, each with its own city.
								sugAdapter.clear();
								sugCities.clear();
								for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
									if (info.key != null) {
										sugAdapter.add(info.key);
										sugCities.add(info.city);
									}
								}
								sugAdapter.notifyDataSetChanged();
								lv.setAdapter(sugAdapter);				
						}
					});
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		public void afterTextChanged(Editable s) {
			
		}
	};
	/**
	 * Called from init before the map loads and on every map tap; the dialog field keeps only the
	 * newest one.
	 */
	public void promoptInfo(){
		dialog=new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		 MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onResume(this);	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// Both search objects come from setUpMap and are released here along with the map view.
		mPoiSearch.destroy();
		search.destroy();
	}
	@Override
	public void onMapLoaded() {
		// Dismisses whichever progress dialog is current, normally the one init showed before
		// setUpMap registered this callback.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			// The map and the earlier point are cleared first, so only the new POI marks it and sets
			// the coordinates.
			baiduMap.clear();
			latlng=null;
			// Changing ed's text fires the TextWatcher, which sends one more suggestion request
			// for the picked key just before the dialog closes.
			ed.setText(((TextView) view).getText());
			destination.setText(((TextView) view).getText());
			// Searches page 0 in the suggestion's own city. The result arrives in onGetPoiResult.
			mPoiSearch.searchInCity(new PoiCitySearchOption().city(sugCities.get(i)).keyword((String) ((TextView) view).getText()).pageNum(0));
			alert.dismiss();	
		}
	};
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
		
	}
	public void onGetPoiResult(PoiResult result) {
		// On a null or not-found result the map stays cleared and latlng unset, so btnclick asks for
		// another destination.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		 if (result.error == SearchResult.ERRORNO.NO_ERROR) {
		// keep only the first POI of the result
		for (int i =result.getAllPoi().size(); i >1; i--) {
			result.getAllPoi().remove(i-1);
		}
		MarkerOptions resultOption = new MarkerOptions();
		resultOption.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.ssjk_14));
		resultOption.position(result.getAllPoi().get(0).location);
		// Setting latlng here is what lets btnclick go ahead after a typed search.
		latlng=result.getAllPoi().get(0).location;
		resultOption.title(result.getAllPoi().get(0).name);
		baiduMap.addOverlay(resultOption);
		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(result.getAllPoi().get(0).location);
		baiduMap.animateMapStatus(u);	
		 } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
				// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
				String strInfo = "在";
				// Each suggested city is appended with a trailing comma, so the toast lists every
				// city that has results for the keyword.
				for (CityInfo cityInfo : result.getSuggestCityList()) {
					strInfo += cityInfo.city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(DestinationPoiSearch.this, strInfo, Toast.LENGTH_LONG)
						.show();
			}
		} 
}
