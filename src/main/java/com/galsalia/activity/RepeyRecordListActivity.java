/*
 * Shows the records in Consts.checkcarlist, which the search screen fills before it opens this
 * screen, as a list with one row per record. getData copies eight fields of each record and a
 * fixed icon into a map, and SimpleAdapter binds each map key to the row view at the same array
 * position. Tapping a row opens RepeyRecordListInfoActivity with the row position, and the back
 * image closes the screen.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class RepeyRecordListActivity extends Activity {
	ImageView back;
	 ListView lv;
	 private GetPreferences gp=new GetPreferences();
	 
	/**
	 * GetPreferences.checkcheckcarlist runs before getData, which needs Consts.checkcarlist to be
	 * non-null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title);
		gp.checkcheckcarlist(this);
		lv = (ListView) findViewById(R.id.listView1);
	// The key array and the view id array are matched by position, so adding a column means adding
	// to both at the same index.
	lv.setAdapter(new SimpleAdapter(this,getData(),R.layout.activity_sendcar_repeyrecordlist,
			new String[] {  "brandnumber", "driver", "destination", "backcheckperson", "checktime", 
			 "startKM", "backtime", "backKM", "img" },
			new int[] { R.id.text_repeyrecordlist_brandnumber_s, R.id.text_repeyrecordlist_driver_s, R.id.text_repeyrecordlist_destination_s, R.id.text_repeyrecordlist_backcheckperson_s, R.id.text_repeyrecordlist_checktime_s,
			 R.id.text_repeyrecordlist_startKM_s,R.id.text_repeyrecordlist_backtime_s,R.id.text_repeyrecordlist_backKM_s,R.id.img_repeyrecordlist}));
	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent inte=new Intent();
			inte.setClass(RepeyRecordListActivity.this, RepeyRecordListInfoActivity.class);
			// The row position is passed as "w"; rows are built in array order, so it indexes the
			// same record in Consts.checkcarlist.
			inte.putExtra("w", position);
			startActivity(inte);
		}
		
	});
	back=(ImageView)findViewById(R.id.applyfor_back);
	back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			RepeyRecordListActivity.this.finish();		
		}
	});
    
     
    }

	/**
	 * Builds one row map per record, in array order; an empty array gives an empty list and an
	 * empty ListView.
	 */
	private List<Map<String, Object>> getData() {
      List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
      Map<String,Object> map=new HashMap<String,Object>();
      for(int i = 0; i < Consts.checkcarlist.length; i++){ 
    	  map=new HashMap<String,Object>();
          map.put("brandnumber", Consts.checkcarlist[i].getBrandnumber()); 
          map.put("driver", Consts.checkcarlist[i].getDriver());  
          map.put("destination",Consts.checkcarlist[i].getDestination());
          map.put("backcheckperson", Consts.checkcarlist[i].getBackcheckperson());
          map.put("checktime", Consts.checkcarlist[i].getChecktime());
          map.put("startKM",Consts.checkcarlist[i].getStartKM());
          map.put("backtime",Consts.checkcarlist[i].getBacktime());
          map.put("backKM",Consts.checkcarlist[i].getBackKM());
          // Each row gets the same list icon resource, which SimpleAdapter binds to the ImageView
          // at img_repeyrecordlist.
          map.put("img", R.drawable.listicon); 
          list.add(map);
         }	
      return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this page to the Umeng analytics session; onPause closes it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

		

}
