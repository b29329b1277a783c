/*
 * Shows every task in the shared Consts.drivertask array as a row, and opens
 * DriverTaskActivityListInfo for a tapped row. getData turns each task into a map whose keys match
 * the from array of the SimpleAdapter, which binds key i to view id i. The tapped position is
 * passed as extra "w". Rows follow array order, so that index points to the same task in the
 * detail screen.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverTaskActivityList extends Activity{
	ListView lv;
	ImageView back;
	private GetPreferences gp = new GetPreferences();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.title);
		// Called before getData reads Consts.drivertask.
		gp.checkdrivertask(this);
		lv=(ListView)findViewById(R.id.listView1);
		lv.setAdapter(new SimpleAdapter(this, getData(), 
				R.layout.pcgl_activity_drivertaskquerrylist,
				new String [] {"brandnumber","driver","operator","tastinfo","starttime","endtime","state","img"}, 
				new int[] {R.id.text_drivertaskquerrylist_brandnumber_s,R.id.text_drivertaskquerrylist_driver_s,
				R.id.text_drivertaskquerrylist_operator_s,R.id.text_drivertaskquerrylist_tastinfo_s,
				R.id.text_drivertaskquerrylist_starttime_s,R.id.text_drivertaskquerrylist_endtime_s,
				R.id.text_drivertaskquerrylist_state_s,R.id.img_drivertaskquerrylist}));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent inte = new Intent();
				inte.setClass(DriverTaskActivityList.this, DriverTaskActivityListInfo.class);
				// The detail screen uses this position directly as an index into
				// Consts.drivertask, so the array must stay the same between the two screens.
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

	private List<Map<String,Object>>getData(){
		List<Map<String,Object>> list=new ArrayList<Map<String, Object>>();
		Map<String, Object> map=new HashMap<String,Object>();
		// One row per task, so an empty array yields an empty list.
		for(int i=0;i<Consts.drivertask.length;i++){
			map =new HashMap<String,Object>();
			map.put("brandnumber",Consts.drivertask[i].getBrandnumber());
			map.put("driver",Consts.drivertask[i].getName());
			map.put("operator",Consts.drivertask[i].getOperatorid());
			map.put("tastinfo", Consts.drivertask[i].getTastinfo());
			map.put("starttime", Consts.drivertask[i].getStarttime());
			map.put("endtime", Consts.drivertask[i].getEndtime());
			// State codes 2, 1 and 0 each map to a label. Any other code leaves the state column
			// empty.
			String state = "";
			if(Consts.drivertask[i].getState() == 2){
				state="终端接受任务";
				}
			if(Consts.drivertask[i].getState() == 1){
				state="修改任务";
				}
			if(Consts.drivertask[i].getState() == 0){
				state="添加任务";
			}
			map.put("state",state);
			// A drawable resource id, which SimpleAdapter sets as the image of
			// img_drivertaskquerrylist.
			map.put("img", R.drawable.listicon);
			list.add(map);
		}
		return list;
	}
}
