/*
 * Fee application screen: it shows the user's group in a disabled field and a fee-type spinner,
 * and its "previous applications" text view queries /Fees_findFessAll for the logged-in user's own
 * fees. The worker thread stores the parsed array in Consts.fees and posts to MyHandle, which
 * dismisses the progress dialog and opens FeesActivity to list the fees. Parsing and messaging
 * follow the same path as the approval search, with every filter except group, user name and user
 * id left empty.
 */
package com.dalvonex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvonex.bean.Fees;
import com.google.gson.Gson;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 费用 申请
 *
 */
public class FeesShenqingActivity extends Activity {
	private EditText edit1;
	private Button edit2;
	private EditText edit4;
	private EditText edit5;
	private EditText edit7;
	private Spinner spinner3;
	private Button btn6;//查看以前申请
	private Button btn61;//查看待审批
	private ProgressDialog dialog = null;
	private ArrayAdapter<String> adapter;
	private static String[] statusOptions = {"---请选择---","待审批","通过","拒绝","已委托","结束","失效"};
	ImageView back;//返回键
	TextView tv;
	/**
	 * Static and reassigned on every onCreate, so the worker thread posts to the latest instance's
	 * handler.
	 */
	public static Handler handle = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fees_newshenqing);
		handle = new MyHandle();
		edit1 = (EditText) this.findViewById(R.id.editText1);
		edit1.setText(Consts.user.getGroupName());
		edit1.setEnabled(false);
		edit2 = (Button) this.findViewById(R.id.editText2);
		edit2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
			}
		});
		// The spinner is filled with the fee-type list; selection 1 preselects 加油费.
		statusOptions = getFeeTypes();
        adapter = new ArrayAdapter<String>(this, 
            android.R.layout.simple_spinner_item,  
            statusOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3 = (Spinner) this.findViewById(R.id.spinner3);
        spinner3.setAdapter(adapter);
        spinner3.setSelection(1);
		back = (ImageView) this.findViewById(R.id.shenqing_back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				FeesShenqingActivity.this.finish();
			}
		});
		tv = (TextView) this.findViewById(R.id.but_shenqing_befor);
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					openView();
					new Thread(){
						public void run() {
							ConnectionUtil con = new ConnectionUtil();
							Map<String,String> mapd=new HashMap<String, String>();
							// Only group, user name and user id carry values; every other filter
							// is sent empty, and paging asks for the first 20 rows.
							mapd.put("groupId", Consts.user.getGroupid());
							mapd.put("vname", "");
							// The one-argument URLEncoder.encode uses the platform default
							// charset.
							mapd.put("username", URLEncoder.encode(Consts.user.getName()));
							mapd.put("paymentdate", "");
							mapd.put("userId", Consts.user.getId());
							mapd.put("endpaymentdate", "");
							mapd.put("ftid", "");
							mapd.put("status","");
							mapd.put("currentPage", "1");
							mapd.put("pageSize", "20");
							String result = con.httpResponseData("/Fees_findFessAll", mapd);
							// Bracket wrapping makes a single object a one-element array and turns
							// an empty "[]" reply into "[[]]", which is tested next.
							result = "[" + result + "]";
							Message msg = new Message();
							if (result.endsWith("[[]]")) {
								// An empty reply still opens FeesActivity, with an empty list.
								result = "[]";
								Consts.fees = new Gson().fromJson(result,Fees[].class);
								msg.obj = "layoutfees";
							}else {
								try {
									Consts.fees = new Gson().fromJson(result,Fees[].class);
									msg.obj = "layoutfees";
								} catch (Exception e) {
									// No fee array (e.g. an error page): msg.obj stays null, so the
									// dialog is only dismissed.
									e.printStackTrace();
								}
							}
							// Always posted, so the dialog closes even when parsing failed.
							handle.sendMessage(msg);
						} 
					}.start();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Same list and order as the approval screen's getFeeTypes, where the list position is the
	 * value sent as the fee type id.
	 */
	public String[] getFeeTypes(){
		return new String[] {"---请选择---","加油费","服务费","小保费","大保费","修车费","保障费","洗车费","加油费","终端SIM卡费","过桥过路费","高速费","保险费","保养费","验车费","维修费","停车费"};
	}
	/**
	 * 弹出dialog
	 */
	public void openView(){
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	//***********************子线程通讯*************************************
	public class MyHandle extends  Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the dialog; only "layoutfees" opens the list.
			String str = (String) msg.obj;
			if(dialog != null){
				dialog.dismiss();
			}
			if("layoutfees".equals(str)){
				Intent inte = new Intent();
				inte.setClass(FeesShenqingActivity.this, FeesActivity.class);
				startActivity(inte);
			}
			super.handleMessage(msg);
		}
	}
}
