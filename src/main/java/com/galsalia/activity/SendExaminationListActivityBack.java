/*
 * Shows Consts.approve as an approval list bound through a SimpleAdapter, with no per-row button.
 * getData flattens each record the same way SendExaminationListActivity does. A row tap opens
 * SendExaminationListInfoActivity with the row index as extra "w".
 */
package com.galsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.GetPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendExaminationListActivityBack extends Activity{
	ImageView back;
	ListView lv;
	
	private GetPreferences gp = new GetPreferences();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.title);
		gp.checkapprove(this);
		lv=(ListView)findViewById(R.id.listView1);
		// The eight keys line up by index with the eight view ids; the "img" entry holds a
		// drawable id that SimpleAdapter sets on the ImageView.
		lv.setAdapter(new SimpleAdapter(this,getData(),
				R.layout.activity_sendcar_approvelist,
				new String[]{"proposer","carbecause","whetherdrive","usecartime","destination","returncompanytime","status","img"},
				new int[]{R.id.text_approvelist_proposer_s,R.id.text_approvelist_carbecause_s,R.id.text_approvelist_whetherdrive_s,R.id.text_approvelist_usecartime_s,R.id.text_approvelist_destination_s,R.id.text_approvelist_returncompanytime_s,R.id.text_approvelist_status_s,R.id.img}));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Logs the tapped position under tag "ss".
				Log.e("ss",""+position);
				Intent inte=new Intent();
				inte.setClass(SendExaminationListActivityBack.this, SendExaminationListInfoActivity.class);
				// The row index equals the Consts.approve index, since getData adds one map per
				// record in order.
				inte.putExtra("w", position);
				startActivity(inte);
				
			}
			
		});
		
		back=(ImageView)findViewById(R.id.applyfor_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
	}
	
	/**
	 * Builds one map per record with numbered segment lists: three segments named "x", "y" and "z"
	 * give destination "1)x;2)y;3)z;".
	 */
	private List<Map<String,Object>> getData() {
		   List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		   Map<String,Object> map = new HashMap<String,Object>();
		   for(int i=0;i<Consts.approve.length;i++){
		   map = new HashMap<String,Object>();
		   map.put("proposer", Consts.approve[i].getProposer());
		   String carbecause ="";
		   String mudi="";
		   for(int j=0;j<Consts.approve[i].getDesBs().size();j++)
		   {
			   carbecause+=(j+1)+")"+Consts.approve[i].getDesBs().get(j).getCarbecause()+";";
			   mudi+=(j+1)+")"+Consts.approve[i].getDesBs().get(j).getName()+";";
		   }
		   map.put("carbecause",carbecause);
		   String wd = "";
		   // Only a value ending in "1" yields 是; all others yield 否.
		   if(Consts.approve[i].getWhetherdrive().endsWith("1"))
		   {
			  wd="是"; 
		   }
		   else
		   {
			   wd="否";
		   }
		   map.put("whetherdrive", wd);
		   map.put("usecartime", Consts.approve[i].getUsecartime());
		   map.put("destination", mudi);
		   map.put("returncompanytime", Consts.approve[i].getReturncompanytime());
		   String st="";
		   // The last character picks the label: 0 refused, 1 approved, 2 pending, anything else
		   // empty.
		   if(Consts.approve[i].getStatus().endsWith("0"))
			   st="拒绝";
		   if(Consts.approve[i].getStatus().endsWith("1"))
			   st="已通过审核";
		   if(Consts.approve[i].getStatus().endsWith("2"))
			   st="待审批";
		   map.put("status", st);
		   map.put("img", R.drawable.listicon);
		   list.add(map);
		   
		   }
		   return list;
		   }

}
