/*
 * Lists the logged-in user's car-use records from the server and lets the user end use of a car by
 * tapping a row. A background thread posts the query and hands the raw JSON reply to MyHandler as
 * code 101, or as code 301 when the reply is exactly "[]". The handler parses the reply with Gson
 * into one display map per record and binds them through SeteAdapter. A row tap stores that row's
 * checkid in the checkId field and shows a confirm dialog. Confirming starts a second thread that
 * posts checkId, and its code 102 reply either reloads the list or shows a failure toast.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsalia.bean.Approve;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OverSendActivityList extends Activity {
	ImageView btnback;
	ListView lv_over;
	SimpleAdapter adapter;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs there and may touch views;
	 * both worker threads reach the activity only through it.
	 */
	private Handler handler;
    /**
     * checkId is written by a row tap and read later by the confirm dialog's worker thread; status
     * is rewritten for each record while the list is built.
     */
    private String checkId,status;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_sendcar_oversendlist);
		// The handler must exist before QuerySendCarList starts, because the thread's reply is
		// sent through it.
		handler = new MyHandler();
		// init must run before ReturnPage, which sets a listener on btnback.
		init();
		QuerySendCarList();
		ReturnPage();
	}
	//获取控件
	public void init() {
		btnback=(ImageView) findViewById(R.id.applyfor_back);
		lv_over=(ListView) findViewById(R.id.lv_over);
	}
	
	//返回
	public void ReturnPage() {
		btnback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OverSendActivityList.this.finish();
			}
		});
	}
	
    //发车申请查询
  	public void QuerySendCarList() {
  		new Thread() {
  			public void run() {
  				ConnectionUtil con = new ConnectionUtil();
  				Map<String, String> mapd = new HashMap<String, String>();
  				// The query always asks for status "1" for the current user, so Consts.user must
  				// be set before this screen opens.
  				mapd.put("status", "1");
  				mapd.put("userid", Consts.user.getId());

  				String result = con.Post("/SendCar_querySendCarByUserId", mapd);
  				Message msg = Message.obtain();
  				
  				// Only the exact text "[]" becomes code 301; any other reply goes on as code 101
  				// and is parsed as a JSON list.
  				if (result.equals("[]")) {
  					msg.what = 301;
  				} else {
  					msg.what = 101;
  					msg.obj = result;
  				}
  				OverSendActivityList.this.handler.sendMessage(msg);
  			};
  		}.start();
  	}
	
	//返回车信息--SimpleAdapter
  	public void SeteAdapter(List<Map<String, Object>> list) {
  		// The key array and the id array pair up by position: key i fills view i. "whetherdrive"
  		// and "status" already hold display text built in the handler.
  		adapter = new SimpleAdapter(OverSendActivityList.this, list,
  				R.layout.list_sendcar_oversendlist,
  				new String[] { "proposer", "apptime", "whetherdrive",
  						"ridernumber", "usecartime", "returncompanytime",
  						"status", "checkid" },
  				new int[] { R.id.tv_over_proposer, R.id.tv_over_apptime,
  						R.id.tv_over_whetherdrive, R.id.tv_over_ridernumber,
  						R.id.tv_over_usecartime, R.id.tv_over_returncompanytime,
  						R.id.tv_over_status, R.id.tv_over_checkid });
  		lv_over.setAdapter(adapter);
  		lv_over.setOnItemClickListener(new OnItemClickListener() {
  			@Override
  			public void onItemClick(AdapterView<?> parent, View view,
  					final int position, long id) {
  				
  				// The item is the row map built in handleMessage; the cast succeeds at runtime
  				// because the row maps are HashMaps and generic types are erased.
  				HashMap<String, String> map = (HashMap<String, String>) lv_over.getItemAtPosition(position);
                // The id is kept in a field because the dialog button and the worker thread read
                // it after this callback returns.
                checkId = map.get("checkid");
                AlertDialog();
  			}
  		});
  	}	
  	
  	//还车申请
    public void UpdateCheckCarListIsBack(){
       new Thread(){
    	   @Override
    	public void run() {
    		 ConnectionUtil con = new ConnectionUtil();
             Map<String, String> map = new HashMap<String, String>();
	    	 map.put("checkid", checkId);
	    	 String result=con.Post("/CheckCar_updateCheckCarListIsBack", map);
	    	 Message msg=Message.obtain();
	    	 // Code 102 is sent whatever the server replies; the handler decides success by
	    	 // comparing the reply with "true".
	    	 msg.what=102;
	    	 msg.obj=result;
	    	 handler.sendMessage(msg);
    	};
       }.start();
    };
    
    //提示对话框
  	protected void AlertDialog() {
  			Dialog dialog = new AlertDialog.Builder(this)
  					.setTitle("结束用车")
  					.setMessage("您确认要结束用车吗？")
  					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							UpdateCheckCarListIsBack();
  						}
  					}).setNeutralButton("取消",
  							new DialogInterface.OnClickListener() {
  								@Override
  								public void onClick(DialogInterface dialog, int which) {
  									dialog.dismiss();
  								}
  							}).create();
  			dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕其它区域不能退出对话框
  			dialog.show(); 
  	}
  	
	class MyHandler extends Handler {
    	@Override
    	public void handleMessage(Message msg) {
    		//使用gson解析json
    		Gson gson=new Gson();
    		String json="";
    		// Code 301 carries no obj, so json stays "" rather than calling toString on a missing
    		// object.
    		if(msg.what !=301){
    			json=msg.obj.toString();
    		}
    		switch (msg.what) {
    		case 101:   //发车申请查询 返回
    			// The TypeToken keeps the element type, so Gson builds Approve objects instead of
    			// generic maps.
    			List<Approve> ApproveList=gson.fromJson(json, new TypeToken<LinkedList<Approve>>() {}.getType());
    			List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
    			for(Approve approve:ApproveList){
    				Map<String, Object> map=new HashMap<String, Object>();
    				
    				// Only "1" shows as "是"; any other value shows as "否".
    				if(approve.getWhetherdrive().equals("1")){
    					map.put("whetherdrive", "是");
    				} else 
    					map.put("whetherdrive", "否");
    				
    				// Status codes map to text: "1" is approved (通过), "0" refused (拒绝), "2"
    				// pending (待审批).
    				if(approve.getStatus().equals("1")){
    					status="通过";
    				} else if(approve.getStatus().equals("0")){
    					status="拒绝";
    				} else if(approve.getStatus().equals("2")){
    					status="待审批";
    				}
   				
    			    map.put("proposer", approve.getProposer());
    			    map.put("apptime", approve.getApptime());    			
    			    map.put("ridernumber", approve.getRidernumber());
    			    map.put("usecartime", approve.getUsecartime());
    			    map.put("returncompanytime", approve.getReturncompanytime());
    			    map.put("status", status);
    			    map.put("checkid", approve.getCheckid());
    			    list.add(map);
    			        			    
    			}
    			// Each successful query builds a new adapter that replaces the old one.
    			SeteAdapter(list);
    			break;
    			
    		case 102:   //还车申请
        	   if (json.equals("true")) {
        		  ToastUtils.showShort(OverSendActivityList.this, "还车成功");
        		  // Querying again after success refreshes the list to match the server's current
        		  // state.
        		  QuerySendCarList();
        	   } else
        		  ToastUtils.showShort(OverSendActivityList.this, "还车失败");
        	   break;
        	   
    		case 301:
    			// Clearing the adapter empties the list, for example when a reload after ending
    			// the last car use returns "[]".
    			lv_over.setAdapter(null);
    			ToastUtils.showShort(OverSendActivityList.this, "当前用户没有用车记录");
    			break;

    		default:
    			ToastUtils.showShort(OverSendActivityList.this, "未知错误");
    			break;
    		}
    	}
    
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
