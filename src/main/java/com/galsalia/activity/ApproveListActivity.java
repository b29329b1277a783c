/*
 * Shows the records that the query screen parsed into Consts.approve as a ListView, one row per
 * record in array order. getData turns each record into a map of display strings whose keys line
 * up by position with the row's view ids. Tapping a row starts ApproveListInfoActivity with the
 * row position under "w"; two helper threads, RunBrandnumber and RunDriver, are started before the
 * list is built.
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
import com.system.util.RunBrandnumber;
import com.system.util.RunDriver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *用车列表页面
 */
public class ApproveListActivity extends Activity{
	ListView lv;
	ImageView back;
	private GetPreferences gp = new GetPreferences();
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.title);
		gp.checkapprove(this);
		RunBrandnumber r = new RunBrandnumber();
		r.start();
		RunDriver t = new RunDriver();
		t.start();
		lv = (ListView)findViewById(R.id.listView1);
		// Each key in the first array fills the view id at the same position in the second; "img"
		// gets a drawable id.
		lv.setAdapter(new SimpleAdapter(this,
				getData(), // 传递的数据 进来
				R.layout.activity_sendcar_approvelist_item, // ListItem的XML实现
				// 动态数组与ListItem对应的子项
				new String[] { "proposer" ,"carbecause", "whetherdrive","usecartime", "destination","returncompanytime","status","img"},
				// 对应的控件ID
				new int[] { R.id.text_approvelist_proposer_s,R.id.text_approvelist_carbecause_s,R.id.text_approvelist_whetherdrive_s,R.id.text_approvelist_usecartime_s,R.id.text_approvelist_destination_s,R.id.text_approvelist_returncompanytime_s,R.id.text_approvelist_status_s,R.id.img}));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				//当列表被点击 
				Intent inte = new Intent();
				inte.setClass(ApproveListActivity.this, ApproveListInfoActivity.class);
				// The position equals the index into Consts.approve, because getData keeps the
				// array order.
				inte.putExtra("w", arg2);
				startActivity(inte);
			}
		});
		back = (ImageView)findViewById(R.id.applyfor_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	private List<Map<String, Object>> getData(){   
		List<Map<String,Object>>list=new ArrayList<Map<String,Object>>();   
		// This first map is replaced on the first loop pass and never used.
		Map<String,Object>map=new HashMap<String,Object>();
		for(int i=0;i<Consts.approve.length;i++){
			map= new HashMap<String,Object>();
			map.put("proposer", Consts.approve[i].getProposer()); //申请人
			String carbecause = "";
			String mudi = "";
			for(int j=0;j<Consts.approve[i].getDesBs().size();j++){
				// Entries are numbered and joined, e.g. two entries give "1)A;2)B;"; a record with
				// none gives empty strings.
				carbecause += (j+1)+")"+Consts.approve[i].getDesBs().get(j).getCarbecause()+";";
				mudi += (j+1)+")"+Consts.approve[i].getDesBs().get(j).getName()+";";
			}
			map.put("carbecause",carbecause); //用车事由
			String wd = "";
			// Shows yes for any value ending in "1", otherwise no.
			if(Consts.approve[i].getWhetherdrive().endsWith("1")){ //是否自己开车
				wd ="是";
			}else{
				wd="否";
			}
			map.put("whetherdrive", wd);                                                
			map.put("usecartime", Consts.approve[i].getUsecartime()); //使用车事件
			map.put("destination", mudi);                //目的地
			map.put("returncompanytime", Consts.approve[i].getReturncompanytime()); //预计返回单位时间
			String st = "";
			/**
			 * 判断角色派车员
			 */
			String dispatchuserid = "";
			// Same rule as on the query screen: "1236" only with module key 1236 present and 932
			// absent; it depends only on the user yet is recomputed for every row.
			if(Consts.user.getUserModuleList().get("1236")!=null&&Consts.user.getUserModuleList().get("932")==null){
				dispatchuserid = "1236";
			}else if(Consts.user.getUserModuleList().get("1236")!=null&&Consts.user.getUserModuleList().get("932")!=null){
				dispatchuserid = "";
			}else if(Consts.user.getUserModuleList().get("1236")==null&&Consts.user.getUserModuleList().get("932")==null){
				dispatchuserid = "";
			}
			// A returned record shows as ended whatever its status; otherwise status 1 and 5 show
			// for everyone, 0 and 2 only when dispatchuserid is not "1236", and 3 shows one of two
			// labels depending on it. Any other code, such as 4, leaves the text empty.
			if(Consts.approve[i].getIsBack().equals("1")){ //是否返回
				st = "结束";
			}else{ //未归还的情况下
				if(Consts.approve[i].getStatus().equals("0") && !dispatchuserid.equals("1236")){ //如果是领导登陆	
					st = "拒绝";
				}
				if(Consts.approve[i].getStatus().equals("1")){
					st = "通过";
				}
				if((Consts.approve[i].getStatus().equals("2")) && !dispatchuserid.equals("1236")){
					st = "待审批";
				}
				if(Consts.approve[i].getStatus().equals("3") && !dispatchuserid.equals("1236")){	
					st = "已委托";
				}
				if(Consts.approve[i].getStatus().equals("3") && dispatchuserid.equals("1236")){	
					st = "委托审批";
				}
				if(Consts.approve[i].getStatus().equals("5")){	
					st = "失效";
				}
			}
			map.put("status", st);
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
