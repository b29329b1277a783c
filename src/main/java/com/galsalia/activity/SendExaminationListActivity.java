/*
 * Shows the records in Consts.approve as an approval list through SendExaminationListAdapter,
 * after gp.checkapprove runs on this activity. getData flattens each record into display strings.
 * Tapping a row opens SendExaminationListInfoActivity with the row index as extra "w", and the
 * adapter's row button opens RoutePlanActivity with the index as "position". Both extras are
 * indices into Consts.approve because the rows follow its order one to one.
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
import android.widget.Toast;

import com.galsalia.adapter.SendExaminationListAdapter;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendExaminationListActivity extends Activity implements SendExaminationListAdapter.OnLvButtonClickListener,AdapterView.OnItemClickListener{
	ImageView back;
	ListView lv;
	private SendExaminationListAdapter mAdapter;
	private List<Map<String,Object>> mList;

	
	private GetPreferences gp = new GetPreferences();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.title);
		gp.checkapprove(this);
		back=(ImageView)findViewById(R.id.applyfor_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		// dataInit must come before viewInit, since the adapter is constructed from mList.
		dataInit();
		viewInit();
	}
	
	private void dataInit(){
		mList = getData();
	}
	
	private void viewInit(){
		lv=(ListView)findViewById(R.id.listView1);
		mAdapter = new SendExaminationListAdapter(mList, this);
		// This activity receives the adapter's per-row button callbacks in OnLvButtonClick and row
		// taps in onItemClick.
		mAdapter.setOnLvButtonClickListener(this);
		
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(this);

	}
	/**
	 * Returns one map per Consts.approve entry. Destination segments are numbered and joined: for
	 * two segments with reasons "a" and "b", carbecause becomes "1)a;2)b;", and a record with no
	 * segments gives empty strings.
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
		   // Any value ending in "1" shows 是; every other value, including one ending in "0",
		   // shows 否.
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
		   // Status is read from its last character: 0 refused, 1 approved, 2 pending; any other
		   // suffix leaves an empty label.
		   if(Consts.approve[i].getStatus().endsWith("0"))
			   st="拒绝";
		   if(Consts.approve[i].getStatus().endsWith("1"))
			   st="已通过审核";
		   if(Consts.approve[i].getStatus().endsWith("2"))
			   st="待审批";
		   map.put("status", st);
		   // Drawable resource id for the row icon.
		   map.put("img", R.drawable.listicon);
		   list.add(map);
		   
		   }
		   return list;
		   }


	@Override
	public void OnLvButtonClick(int position) {
		Intent intent = new Intent(this, RoutePlanActivity.class); 
		intent.putExtra("position", position);
		startActivity(intent);
	}
	
	public void showToast(Object value) {
		Toast.makeText(this, String.valueOf(value), Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent inte=new Intent();
		inte.setClass(SendExaminationListActivity.this, SendExaminationListInfoActivity.class);
		// "w" is the row index, which SendExaminationListInfoActivity uses to index Consts.approve
		// directly.
		inte.putExtra("w", position);
		startActivity(inte);
		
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
