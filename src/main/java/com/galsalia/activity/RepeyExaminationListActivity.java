/*
 * Shows approved car-use records from the static array Consts.checkcarlist as a list, and opens
 * RepeyExaminationListInfoActivity for a tapped row. gp.checkcheckcarlist is called with this
 * activity before the array is read. getData builds one map per array element in array order and
 * joins each record's destination names into a numbered string. The tapped position is passed as
 * the extra "w", and the detail screen uses it as an index into the same array, so row order must
 * match array order.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

/**
 * 用车批准信息
 */
public class RepeyExaminationListActivity extends Activity {

	ListView lv;
	ImageView back;
	/**
	 * Helper whose checkcheckcarlist call runs at the start of onCreate.
	 */
	private GetPreferences gp = new GetPreferences();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.title);
		
		// Runs before getData reads Consts.checkcarlist.
		gp.checkcheckcarlist(RepeyExaminationListActivity.this);
		
		lv = (ListView) findViewById(R.id.listView1);

		// Keys and view ids pair up by position. "linnumber" is put into each map but is not in
		// the key array, so it is not shown.
		lv.setAdapter(new SimpleAdapter(this, getData(),
				R.layout.activity_sendcar_repeyexaminationlist, new String[] {
						"brandnumber","driver",
						"destination","startKM",  "approverperson",
						 "checktime", "img" },
						 
						 
				new int[] { R.id.text_repeyexaminationlist_brandnumber_s,
						R.id.text_repeyexaminationlist_driver_s,
					    R.id.text_repeyexaminationlist_destination_s,R.id.text_repeyexaminationlist_startKM_s,
						R.id.text_repeyexaminationlist_approverperson_s, R.id.text_repeyexaminationlist_checktime_s,
						R.id.img_repeyexaminationlist }));
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.e("ss", "" + arg2);
				Intent inte = new Intent();
				inte.setClass(RepeyExaminationListActivity.this,
						RepeyExaminationListInfoActivity.class);
				// The row position equals the array index because getData adds one row per element
				// in array order.
				inte.putExtra("w", arg2);
				startActivity(inte);

			}

		});
		back = (ImageView) findViewById(R.id.applyfor_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < Consts.checkcarlist.length; i++) {
			map = new HashMap<String, Object>();
			
			 String carbecause="";
			 String mudi="";
			 // Numbers each destination entry from 1, e.g. names A and B give "1)A;2)B;"; a record
			 // with no entries gives an empty string.
			 for(int j=0;j<Consts.checkcarlist[i].getDes().size();j++){
				 carbecause+=(j+1)+")"+Consts.checkcarlist[i].getDes().get(j).getCarbecause()+";";
				 mudi+=(j+1)+")"+Consts.checkcarlist[i].getDes().get(j).getName()+";";
				 
			 }
			
			
			map.put("linnumber", i + 1);
			map.put("brandnumber", Consts.checkcarlist[i].getBrandnumber());
			map.put("driver", Consts.checkcarlist[i].getDriver());
			map.put("destination", mudi);
			map.put("startKM", Consts.checkcarlist[i].getStartKM());
			map.put("approverperson", Consts.checkcarlist[i].getApproverperson());
			map.put("checktime", Consts.checkcarlist[i].getChecktime());
			// A drawable resource id, which SimpleAdapter sets as the image of the ImageView in
			// the row.
			map.put("img", R.drawable.listicon);
			list.add(map);

		}

		return list;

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
