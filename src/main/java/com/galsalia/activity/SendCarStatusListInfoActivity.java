/*
 * Shows a read-only list of the records in Consts.approve, which the vehicle status list screen
 * fills before starting this one, with proposer, driver, use-car time and return time on each row.
 * The back image only finishes the activity.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galsalia.bean.Approve;
import com.fentatro.R;
import com.system.consts.Consts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SendCarStatusListInfoActivity extends Activity{
	ListView list;
	SimpleAdapter adapter;
	ImageView btnback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sendcar_sendcarstatuslistinfo);
		
		list=(ListView)findViewById(R.id.listView1);
		// Each key in the first array names the map entry that getdata writes for the text view at
		// the same index in the second.
		adapter=new SimpleAdapter(this,getdata(),R.layout.list_sendcar_sendcarstatuslistinfo,
				new String[]{"textView13","textView14","textView15","textView16"},
				new int[]{R.id.textView13,R.id.textView14,R.id.textView15,R.id.textView16});
		list.setAdapter(adapter);
		
		btnback=(ImageView)findViewById(R.id.applyfor_back);
		btnback.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
			finish();
		}
		});
		
	}
	
	
	/**
	 * Returns one row per Consts.approve entry, in array order; Consts.approve must be non-null
	 * when onCreate runs.
	 */
	public ArrayList<HashMap<String,Object>>getdata()
	{
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// Reads the shared array directly, so the list reflects whatever the previous screen last
		// parsed.
		Approve app[]=Consts.approve;
		for(int i=0;i<app.length;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textView13", app[i].getProposer());
			map.put("textView14", app[i].getDriver());
			map.put("textView15", app[i].getUsecartime());
			map.put("textView16", app[i].getReturncompanytime());
			listItem.add(map);
			}
		return listItem;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
