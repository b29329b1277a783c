/*
 * onCreate puts the address from the launching Intent into the field, then calls init, which
 * geocodes that same text asynchronously. On success the callback places a marker with a fixed
 * icon at the found point and animates the map there. On any failure it shows a not-found toast
 * instead. The lookup runs once per onCreate, so editing the field afterwards does not move the
 * marker.
 */
package com.garneto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fentatro.R;
import com.system.util.GetPreferences;

/**
 * Shows the address passed in under the "etaddress" extra in an editable field, and marks where it
 * lies on the map view below.
 */
public class AreaAmapActivity extends Activity  {
	private Intent intent = null;
	private GetPreferences gp = new GetPreferences();
	private ImageView backimg;
	private EditText adress;
	private BaiduMap baiduMap;
	/**
	 * Holds the marker from the last successful lookup and stays null when the lookup fails.
	 */
	private Marker geoMarker;
	private MapView mapView;
	String initialAddress;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_area);
		gp.checkmorevehicle(this);
		
		backimg=(ImageView)findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pressed image is set just before finish, so it only shows while the screen
				// closes.
				backimg.setImageResource(R.drawable.backebtnpressed);
				AreaAmapActivity.this.finish();
			}
		});
		
		intent = getIntent();
		 // Read before init runs, because the geocode request sent there uses this value.
		 initialAddress = getIntent().getStringExtra("etaddress");
		 adress=(EditText)findViewById(R.id.et_maparea2);
		 adress.setText(initialAddress);
		
		mapView = (MapView) findViewById(R.id.mv_map_area);
		init();
	}

	private void init() {
		baiduMap = mapView.getMap();
		GeoCoder geoCoder = GeoCoder.newInstance();
		// The listener is set before geocode is called because the result arrives later in this
		// callback, not as a return value.
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// A null result or any error code ends here with the toast, and the map gets no
				// marker.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(AreaAmapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				MarkerOptions option = new MarkerOptions().position(result.getLocation());
				changePicByVehicleInfo(option, R.drawable.ssjk_14);
				// addOverlay returns the general overlay type. The cast to Marker holds because
				// the overlay was built from MarkerOptions.
				geoMarker = (Marker) baiduMap.addOverlay(option);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}
		});
		geoCoder.geocode(new GeoCodeOption().address(initialAddress));
	}
	
	
	protected void changePicByVehicleInfo(MarkerOptions opt, int RecId) {
		// Decodes the drawable resource into a bitmap on every call and sets it as the icon on the
		// given options.
		opt.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(getResources(), RecId)));
	}

	public boolean onMarkerClick(Marker arg0) {
		return true;
	}


	public View getInfoContents(Marker arg0) {
		return null;
	}


	public View getInfoWindow(Marker arg0) {
		return null;
	}

	public void onClick(View arg0) {
		
	}

	public void onMapLoaded() {
		
	}
	public void onMarkerDrag(Marker arg0) {

	}

	public void onMarkerDragEnd(Marker arg0) {

	}

	public void onMarkerDragStart(Marker arg0) {

	}
	public void onInfoWindowClick(Marker arg0) {
		
	}

	

}
