/*
 * Lists the vehicles held in Consts.checkcarlist and, when one is tapped, fetches that vehicle's
 * send-car records from the server on a worker thread. The worker parses the reply into
 * Consts.approve and posts a string to the static handler. The handler runs on the main thread,
 * dismisses the progress dialog opened by openView, and then either starts
 * SendCarStatusListInfoActivity, which reads Consts.approve, or shows a no-data toast.
 * Consts.checkcarlist and Consts.user must be set before this screen is created.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galsalia.bean.Approve;
import com.galsalia.bean.CheckCarList;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendCarStatusListActivity extends Activity{
	ListView list;
	SimpleAdapter adapter;
	ImageView btnback;
	
	private ProgressDialog dialog=null;
	
	/**
	 * Static so the worker thread can reach it; onCreate replaces it, so replies go to the most
	 * recently created instance of this screen.
	 */
	public static Handler handle=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sendcar_sendcarstatuslist);
		
		// Created on the main thread, so handleMessage runs there and may touch views and start
		// activities.
		handle=new MyHandle();
		
		btnback=(ImageView)findViewById(R.id.applyfor_back);
		btnback.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v){
			finish();
		}
		});
		
		list=(ListView)findViewById(R.id.listView1);
		// The key array matches the map keys written by getdata, binding brand number, group name
		// and count to the three row text views.
		adapter=new SimpleAdapter(this,getdata(),R.layout.list_sendcar_sendcarstatuslist,
				new String[]{"textView4","textView5","textView6"},
				new int[]{R.id.textView4,R.id.textView5,R.id.textView6});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Copied to a final variable so the worker thread can index Consts.checkcarlist;
				// row positions equal array indices because getdata adds one row per entry, in
				// order.
				final int select=position;
				  try {
					         openView();
				   new  Thread() { 
				   @Override  
				   public  void  run() {
				      ConnectionUtil con = new ConnectionUtil();
				      Map<String,String> mapd = new HashMap<String, String>();
				      mapd.put("groupid", Consts.user.getGroupid());
				      mapd.put("status", "1");
				      // vname carries the tapped row's brand number, URL-encoded for the request.
				      mapd.put("vname", URLEncoder.encode(Consts.checkcarlist[select].getBrandnumber()));
				      String result =con.httpResponseData("/SendCar_querySendCarAllNew",mapd);
				      // Wrapping turns the reply into a JSON array for Gson: a reply of "[]"
				      // becomes "[[]]" and is reported as nolist, while a single object "{...}"
				      // becomes a one-element Approve array.
				      result="["+result+"]";
				      Message msg = new Message();
				       if(result.endsWith("[[]]")){
				         msg.obj="nolist";
				      }else{
				          msg.obj="SUCCES";
				         Gson gs=new Gson();
				         // Consts.approve must be written before the message is sent, since the
				         // info screen reads it as soon as the handler starts it.
				         Consts.approve=gs.fromJson(result, Approve[].class);
				       }
				      
				      handle.sendMessage(msg);
				     }
				   }.start();  
				  } catch (Exception e)  {
				            e.printStackTrace();
				      }

			}
			
		});
		
	}
	
	
	/**
	 * Builds one map per Consts.checkcarlist entry, in array order; an empty array gives an empty
	 * list and an empty ListView.
	 */
	public ArrayList<HashMap<String,Object>>getdata()
	{
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		CheckCarList status[]=Consts.checkcarlist;
		for(int i=0;i<status.length;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textView4", status[i].getBrandnumber());
			map.put("textView5", status[i].getGroupName());
			map.put("textView6", status[i].getCount());
			listItem.add(map);
			}
		return listItem;
		
	}
	
	public void openView()
	{
		// A new dialog is made for each request and kept in the field so the handler can dismiss
		// it; touches outside it do not close it.
		dialog = new ProgressDialog(SendCarStatusListActivity.this);
		dialog.setCanceledOnTouchOutside(false);
	    dialog.setTitle("处理中........");
	    dialog.setMessage("请稍后........");
		dialog.show();
	}
	
	public class MyHandle extends Handler{
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			// Dismissed on every message, so the dialog also closes for strings that match neither
			// branch.
			if(dialog!=null){
				dialog.dismiss();
			}
			if ("SUCCES".equals(str)) {
				Intent inte=new Intent();
	          	inte.setClass(SendCarStatusListActivity.this, SendCarStatusListInfoActivity.class);
	          	startActivity(inte);
			}
		    if ("nolist".equals(str)){
			  Toast.makeText(SendCarStatusListActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();	
			}
			super.handleMessage(msg);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking needs onResume and onPause paired on each screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
