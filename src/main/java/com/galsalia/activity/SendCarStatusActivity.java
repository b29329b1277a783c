/*
 * Lets the user pick a vehicle brand number and look up its return status. Tapping the brand
 * button opens a dialog whose text field sends a search on each edit and fills a list with
 * matches; picking one writes it to the button. The query button sends that text for the user's
 * group on a worker thread and fills Consts.checkcarlist. The shared handler then opens the result
 * list or shows "no data", and it also receives the search replies, tagged with what 102.
 */
package com.galsalia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsalia.bean.CheckCarList;
import com.fentatro.R;
import com.garneto.bean.Vehicle;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SendCarStatusActivity extends Activity{
	
	public Button btnok,btnquerry;
	ImageView btnback;
	
	/**
	 * Static and replaced on each onCreate; worker threads look it up when they finish and post to
	 * the instance created last.
	 */
	public static Handler handle=null;

	public Button bt_sendcarstatus_brandnumber;
	private ProgressDialog dialog=null;
	public ListView lv_brandNumber;
	public EditText ed;
	protected SimpleAdapter adapterlist;
	SimpleAdapter listItemAdapter;
	
	AlertDialog alert = null;
	/**
	 * Latest text in the search field, written by the text watcher on the main thread; it stays
	 * null until the first edit.
	 */
	private String brandNumber;
	
	public boolean isMohu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendcar_sendcarstatus);	
		
		handle=new MyHandle();
		bt_sendcarstatus_brandnumber = (Button) findViewById(R.id.bt_sendcarstatus_brandnumber);

		// Only installs the click listener; no search runs until the field is edited.
		QueryBrandNumber();
		btnback=(ImageView) findViewById(R.id.applyfor_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		btnquerry=(Button) findViewById(R.id.button1);
		btnquerry.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				btnquerry.setBackgroundResource(R.drawable.btnbgpressed);
				try{
					openView();
					new Thread(){
						@Override
						public void run(){			
							try {
								ConnectionUtil con=new ConnectionUtil();
								Map<String,String> mapd=new HashMap<String,String>();
								mapd.put("groupId", Consts.user.getGroupid());
								// The chosen brand is taken from the button text and URL-encoded
								// as UTF-8.
								mapd.put("brandnumber", URLEncoder.encode(bt_sendcarstatus_brandnumber.getText().toString(),"utf-8"));
								String result=con.httpResponseData("/CheckCar_findRenwIsBack", mapd);
								result="["+result+"]";
								Message msg=new Message();
								if(result.endsWith("[[]]")){
									msg.obj="nolist";
								}else{
									// The marker is set before parsing; if fromJson throws, this
									// message is never sent and the catch sends "nolist" instead.
									msg.obj="SUCCES";
									Gson gs=new Gson();
									Consts.checkcarlist=gs.fromJson(result,CheckCarList[].class);
								}
								handle.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								// A reply that is no list (an error page) shows as no data.
								Message msg=new Message();
								msg.obj="nolist";
								handle.sendMessage(msg);
							}
								
						}
					}.start();	
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Each tap inflates a fresh dialog layout, so the field and list start empty and ed,
	 * lv_brandNumber and alert point to the newest dialog.
	 */
	public void QueryBrandNumber(){
		// 查询品牌号
				bt_sendcarstatus_brandnumber.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								SendCarStatusActivity.this);
						builder.setInverseBackgroundForced(true);

						LayoutInflater inflater = getLayoutInflater();
						@SuppressLint("InflateParams")
						View layout = inflater.inflate(R.layout.items, null);
								ed = (EditText) layout.findViewById(R.id.text);
								ed.addTextChangedListener(new TextWatcher() {
									
									@Override
									public void onTextChanged(CharSequence value, int start, int before,
											int count) {
										// Each text change starts its own request with the current
										// text; the handler drops a reply for text no longer there.
										brandNumber = value.toString();
										// The final local fixes the text as it was at this change,
										// so the request and its tag keep it even after
										// brandNumber moves on.
										final String typed = brandNumber;
										new Thread(){
											public void run(){		
												Message msg = Message.obtain();
												try {
													ConnectionUtil con=new ConnectionUtil();
													Map<String,String> map = new HashMap<String,String>();
													map.put("groupid", Consts.user.getGroupid());
													map.put("type", "1");
													map.put("brandnumber", URLEncoder.encode(typed,"utf-8"));
													String result=con.Post("/ZHVehicle_findZHVehiclesByGroupidRe", map);
													// A reply that is no list (a failed request, an error
													// page) shows no matches.
													msg.obj = result.startsWith("[") ? result : "[]";
													msg.getData().putString("brandnumber", typed);
													msg.what = 102;	
													handle.sendMessage(msg);
												} catch (UnsupportedEncodingException e) {
													msg.what = 500;
												}															    
											}
										}.start();
										
									}
									
									@Override
									public void beforeTextChanged(CharSequence s, int start, int count,
											int after) {
										
									}
									
									@Override
									public void afterTextChanged(Editable s) {
										
									}
								});
						lv_brandNumber=(ListView) layout.findViewById(R.id.list);
						lv_brandNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										@SuppressWarnings("unchecked")
										HashMap<String, String> map = (HashMap<String, String>)lv_brandNumber.getItemAtPosition(position);
										bt_sendcarstatus_brandnumber.setText(map.get("brandnumber"));
										alert.dismiss();
									}
								});
						alert = builder.setView(layout).show();

					}
				});
	}
	/**
	 * Binds each map's oid, brandnumber and netstatus values to three text views of the insertlist
	 * row layout.
	 */
	public void SetBrandNumberAdapter(List<Map<String, Object>> list) {
		adapterlist=new SimpleAdapter(this,list,R.layout.insertlist,new String[]{"oid","brandnumber","netstatus"},new int[]{R.id.ItemText2,R.id.ItemTitle,R.id.ItemText});
		lv_brandNumber.setAdapter(adapterlist);
			
	}
	public class MyHandle extends Handler{
		@Override
		public void handleMessage(Message msg) {
			String str=(String) msg.obj;
			// Worked example: typing "A" then "AB" sends two searches. If the reply tagged "A"
			// arrives after brandNumber became "AB", this test fails and that reply is ignored, so
			// only replies for the current text update the list.
			if(msg.what ==102&&brandNumber.equals(msg.getData().getString("brandnumber"))){
				Gson gson = new Gson();
				List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();	
				// A "[]" reply from a failed or non-list request parses to an empty list, which
				// clears the list view.
				List<Vehicle> listvehicle = gson.fromJson(str,new TypeToken<LinkedList<Vehicle>>(){}.getType());
				if(listvehicle.size() != 0){
					for (Vehicle vehicle : listvehicle) {
						Map <String,Object> map=new HashMap<String, Object>();
						map.put("oid", vehicle.getOid());
						map.put("brandnumber", vehicle.getBrandnumber());
						map.put("netstatus", vehicle.getNetstatus());
						list.add(map);
						SetBrandNumberAdapter(list);
					}
				}else{
					lv_brandNumber.setAdapter(null);
				}
				
			}
			// Every message, search replies included, dismisses the progress dialog if one was
			// opened.
			if(dialog!=null){
				dialog.dismiss();
			}
			if("SUCCES".equals(str)){
				btnquerry.setBackgroundResource(R.drawable.btnbg);
				Intent inte=new Intent();
				inte.setClass(SendCarStatusActivity.this, SendCarStatusListActivity.class);
				startActivity(inte);
			}
			if("nolist".equals(str)){
				btnquerry.setBackgroundResource(R.drawable.btnbg);
				Toast.makeText(SendCarStatusActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
			}
			
			super.handleMessage(msg);
		}
		
	}

	public void openView(){
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);	
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the chosen brand each time the screen comes back, including on return from the
		// result list.
		bt_sendcarstatus_brandnumber.setText(null);
		// The onResume and onPause calls form a pair that lets the analytics agent time this page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
