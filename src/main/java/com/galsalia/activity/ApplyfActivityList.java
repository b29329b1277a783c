/*
 * Shows one list row for each element of the shared Consts.approve array, turning each element
 * into a map of display strings for a SimpleAdapter. Tapping a row opens ApplyfListInfoActivity
 * and passes the row position as "w", which that screen uses as an index into the same array. The
 * back image closes the screen. onResume and onPause report to the Umeng analytics agent.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyfActivityList extends Activity{
	
	ListView lv;
	ImageView back;
	
	GetPreferences gp = new GetPreferences();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title);
		// The check runs before the adapter is built, so the list reflects Consts.approve as it
		// stands after the call.
		gp.checkapprove(ApplyfActivityList.this);
		lv = (ListView)findViewById(R.id.listView1);
		// The key array and the view-id array are matched by position, so the nth key fills the
		// nth view and both arrays must change together.
		lv.setAdapter(new SimpleAdapter(this,
				getData(),
				R.layout.activity_sendcar_approvelist_item,
				new String[]{"proposer","carbecause","whetherdrive","usecartime","destination","returncompanytime","status","img","brandnumber"},
				new int[]{
					R.id.text_approvelist_proposer_s,
					R.id.text_approvelist_carbecause_s,
					R.id.text_approvelist_whetherdrive_s,
					R.id.text_approvelist_usecartime_s,
					R.id.text_approvelist_destination_s,
					R.id.text_approvelist_returncompanytime_s,
					R.id.text_approvelist_status_s,
					R.id.img,
					R.id.text_approvelist_brandnumber,
				}));
		
		//事件监听
		lv.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				Intent inte = new Intent();
				inte.setClass(ApplyfActivityList.this, ApplyfListInfoActivity.class);
				// The row position works as an array index only because getData adds the rows in
				// array order with none skipped.
				inte.putExtra("w", arg2);
				startActivity(inte);
			}
		});
		
		//返回键功能
		back = (ImageView)findViewById(R.id.applyfor_back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds one map per element of Consts.approve, in array order; an empty array gives an empty
	 * list.
	 */
	private List<Map<String,Object>> getData(){
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		Map<String,Object> map = new HashMap<String, Object>();
		for(int i=0;i<Consts.approve.length;i++){
			map=new HashMap<String, Object>();
			map.put("proposer", Consts.approve[i].getProposer());
			// Only an exact empty string is replaced with the placeholder 无; any other brand
			// number is shown as it is.
			map.put("brandnumber", Consts.approve[i].getBrandnumber().equals("")?"无":Consts.approve[i].getBrandnumber());
			map.put("carbecause", Consts.approve[i].getCarbecause());
			map.put("whetherdrive", "");
			map.put("usecartime", Consts.approve[i].getUsecartime());
			map.put("destination", Consts.approve[i].getDestination());
			map.put("returncompanytime", Consts.approve[i].getReturncompanytime());
			String st="";
			// The status is matched by its last character: 0 gives the refused label, 1 passed,
			// and 2 pending, so "12" shows as pending. Any other ending leaves the label empty.
			if(Consts.approve[i].getStatus().endsWith("0")){
				st="拒绝";
			}
			if(Consts.approve[i].getStatus().endsWith("1")){
				st="通过";
			}
			if(Consts.approve[i].getStatus().endsWith("2")){
				st="待审批";
			}
			map.put("status", st);
			// Every row gets the same icon resource.
			map.put("img",R.drawable.listicon);
			list.add(map);
		}
		
		return list;
	}
	protected void onResume() {
		super.onResume();
		// The agent expects each onResume call to be paired with the onPause call below.
		MobclickAgent.onResume(this);
	};


	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};
}
