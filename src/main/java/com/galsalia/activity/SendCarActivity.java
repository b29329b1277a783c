/*
 * Main menu for vehicle dispatch. Each of eight tiles checks the user's module permissions in
 * Consts.user and then opens a follow-up screen. Most tiles post a marker string to the shared
 * handler, which restores the tile colour and starts the matching activity. The two list tiles
 * first fetch data on a worker thread behind a progress dialog, store it in Consts and
 * preferences, and post either a success marker or a no-records marker. The over-send tile starts
 * its screen directly, and the back key needs two presses within two seconds to leave.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyletix.activity.StateDetectionActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galsalia.bean.Approve;
import com.galsalia.bean.CheckCarList;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;
import com.system.util.RunBrandnumber;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SendCarActivity extends Activity {
	/**
	 * Set by openView and dismissed by the handler on every message; it stays null until a list
	 * tile is first used.
	 */
	private ProgressDialog dialog=null;
	private RelativeLayout butapplyfor,butapprove,butsendexamination,butrepayexamination,butrepayrecord,butdrivertaskquerry,butsendcarstatus,butoversend;
	/**
	 * Static and replaced on each onCreate; worker threads read it only when they finish, so their
	 * result goes to the handler of whichever instance was created last.
	 */
	public static Handler handle=null;
	public static final long TWO_SECOND=2000;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
	 * the first press always shows the hint.
	 */
	long preTime;
	private String mes;
	
	GetPreferences gp=new GetPreferences();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sendcar2);
		// Built here on the main thread, so its messages run there and may touch views and start
		// activities.
		handle=new MyHandle();
		gp.checkUserInfo(this);
		Display display=this.getWindowManager().getDefaultDisplay();
		display.getWidth();
		display.getHeight();
	
		 butapplyfor=(RelativeLayout) findViewById(R.id.applyfor);
		butapplyfor.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The module map goes from a module code to a string flag; the tile opens only when
			// the code's value is exactly "1", while a missing code or any other value shows the
			// no-permission toast. The other tiles use the same test with their own codes.
			if(Consts.user.getUserModuleList().get("931")!=null&&Consts.user.getUserModuleList().get("931").equals("1")){
			// The tile is tinted as pressed here and set back to normal by the handler when it
			// acts on the marker.
			butapplyfor.setBackgroundColor(getResources().getColor(R.color.sencarpressed));	
			Message msg=Message.obtain();
			msg.obj="butapplyforSUCCES";		
			handle.sendMessage(msg);
		}else{
			Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
		}
	}
});
		
	     butapprove=(RelativeLayout)findViewById(R.id.approve);	     
	     butapprove.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Approval opens if either of two module codes is set to "1".
			if((Consts.user.getUserModuleList().get("932")!=null&&Consts.user.getUserModuleList().get("932").equals("1"))||(Consts.user.getUserModuleList().get("1236")!=null&&Consts.user.getUserModuleList().get("1236").equals("1"))){
				butapprove.setBackgroundColor(getResources().getColor(R.color.sencarpressed));	
				Message msg=new Message();
				msg.obj="butapproveSUCCES";		
				handle.sendMessage(msg);
			}else{
				Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
			}
			
			}
		});
	   	     
	     
	     butsendexamination=(RelativeLayout)findViewById(R.id.sendexamination);	     
	     butsendexamination.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Consts.user.getUserModuleList().get("933")!=null&&Consts.user.getUserModuleList().get("933").equals("1")){
				try{
					butsendexamination.setBackgroundColor(getResources().getColor(R.color.sencarpressed));
					// The progress dialog is shown before the thread starts so it covers the menu
					// while the query runs; the handler dismisses it when any marker arrives.
					openView();
					new Thread(){
						@Override
						public void run(){
							ConnectionUtil con=new ConnectionUtil();
							Map<String,String> mapd=new HashMap<String,String>();
							String starttime="";
							String endtime="";
							// The dispatch query asks for status "1" and identification "0" within
							// the user's group, with empty proposer, time-range and destination
							// filters.
							mapd.put("status","1");
							mapd.put("proposer","");
							mapd.put("startTime",starttime);
							mapd.put("endTime",endtime);
							mapd.put("destination","");
							mapd.put("groupid",Consts.user.getGroupid());
							mapd.put("identification","0");
							String result=con.httpResponseData("/SendCar_querySendCarAllNew", mapd);
							// Wrapping in brackets makes an empty reply "[]" read as "[[]]", which
							// is treated as no records. Any other reply is parsed as an Approve
							// array; one that is no such array (an error page) also shows no records.
							result="["+result+"]";
							Message msg=new Message();
								if(result.endsWith("[[]]")){
									msg.obj="nolistsendcar";
								}else{
									try {
										Gson gs=new Gson();
										// The parsed array becomes the shared Consts.approve for
										// the list screen, and the bracketed text is also saved
										// under "approve" through GetPreferences.
										Consts.approve=gs.fromJson(result, Approve[].class);
										gp.saveConstsData(SendCarActivity.this, "approve", "approve", result);
										msg.obj="SUCCES";	
									} catch (JsonParseException e) {
										msg.obj="nolistsendcar";
									}
								}
							// Sent after both the empty branch and the parsed branch, so the
							// handler dismisses the dialog and resets the tile either way.
							handle.sendMessage(msg);
						}
					}.start();	
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}else{
				Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
			}
		}
	});
	     
	     butrepayexamination=(RelativeLayout)findViewById(R.id.repayexamination);	     
	     butrepayexamination.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Consts.user.getUserModuleList().get("934")!=null&&Consts.user.getUserModuleList().get("934").equals("1")){
				try{
					butrepayexamination.setBackgroundColor(getResources().getColor(R.color.sencarpressed));	
					openView();
					new Thread(){
						@Override
						public void run(){
							ConnectionUtil con=new ConnectionUtil();
							Map<String,String> mapd=new HashMap<String,String>();
							// The return query asks for records with isback "0" in the user's
							// group.
							mapd.put("isback", "0");
							mapd.put("groupid", Consts.user.getGroupid());
							String result=con.httpResponseData("/CheckCar_newFindCheckCarByUnback", mapd);
							result="["+result+"]";
							Message msg=new Message();
							// Same bracket rule as the dispatch query: "[]" becomes "[[]]" and
							// means no records, and so does a reply that is no list.
							if(result.endsWith("[[]]")){
									msg.obj="nolistrepey";
							}else{
								try {
									Gson gs=new Gson();
									// Stored in the shared Consts.checkcarlist for the
									// return-check list, with the bracketed text saved under
									// "checkcarlist".
									Consts.checkcarlist=gs.fromJson(result,CheckCarList[].class);
									gp.saveConstsData(SendCarActivity.this, "checkcarlist", "checkcarlist", result);
									msg.obj="REPEY";
								} catch (JsonParseException e) {
									msg.obj="nolistrepey";
								}
							}
							handle.sendMessage(msg);
						}
					}.start();	
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
			}
		}
	});
	
	     

	     butrepayrecord=(RelativeLayout)findViewById(R.id.repayrecord);	     
	     butrepayrecord.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Consts.user.getUserModuleList().get("935")!=null&&Consts.user.getUserModuleList().get("935").equals("1")){
				butrepayrecord.setBackgroundColor(getResources().getColor(R.color.sencarpressed));	
				Message msg=new Message();
				msg.obj="butrepayrecordSUCCES";		
				handle.sendMessage(msg);
			}else{
				Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
			}
			
			}
		});
	     
	     
	     butdrivertaskquerry=(RelativeLayout)findViewById(R.id.drivertaskquerry);	     
	     butdrivertaskquerry.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// There is no module check here, so this tile opens for any user.
			butdrivertaskquerry.setBackgroundColor(getResources().getColor(R.color.sencarpressed));	
			Message msg=new Message();
			msg.obj="butdrivertaskquerrySUCCES";		
			handle.sendMessage(msg);
			
			}
		});
	     
	     

	     butsendcarstatus=(RelativeLayout)findViewById(R.id.sendcarstatus);	     
	     butsendcarstatus.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Consts.user.getUserModuleList().get("936")!=null&&Consts.user.getUserModuleList().get("936").equals("1")){
				butsendcarstatus.setBackgroundColor(getResources().getColor(R.color.sencarpressed));	
				
				Message msg=new Message();
				msg.obj="butsendcarstatusSUCCES";		
				handle.sendMessage(msg);
				// Queued messages wait until this click returns, so RunBrandnumber.start is called
				// before the status screen is launched.
				RunBrandnumber brandRun = new RunBrandnumber();
				brandRun.start();
			}else{
				Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
			}
			
			}
		});
	     
	     
      
	     butoversend=(RelativeLayout)findViewById(R.id.oversend);	     
	     butoversend.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Consts.user.getUserModuleList().get("937")!=null&&Consts.user.getUserModuleList().get("937").equals("1")){
				// This tile skips the handler and starts its screen at once, so it sets the normal
				// colour rather than the pressed one.
				butoversend.setBackgroundColor(getResources().getColor(R.color.sencarnormal));	
			Intent inte=new Intent();
			inte.setClass(SendCarActivity.this, OverSendActivityList.class);
			startActivity(inte);
			}else{
				Toast.makeText(SendCarActivity.this, "对不起，您没有该权限.", Toast.LENGTH_SHORT).show();
			}
				}
			});
	   
	}
	/**
	 * Turns each marker string into a UI step on the main thread. The dialog is dismissed first,
	 * then at most one branch matches. Success markers reset their tile and start an activity,
	 * while the two no-list markers reset their tile and show "no records".
	 */
	public class MyHandle extends Handler{

		@Override
		public void handleMessage(Message msg) {
			
			String str=(String) msg.obj;
		
			if(dialog!=null){
				dialog.dismiss();
			}
			// "SUCCES" comes only from the dispatch query and "REPEY" only from the return query;
			// the other tiles post their field name with a "SUCCES" suffix.
			if("SUCCES".equals(str)){
				butsendexamination.setBackgroundColor(getResources().getColor(R.color.sencarnormal));	
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, SendExaminationListActivity.class);
				startActivity(inte);
			}
			if("butapplyforSUCCES".equals(str)){
				butapplyfor.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, ApplyforActivity.class);
				startActivity(inte);
			}
			if("butapproveSUCCES".equals(str)){
				butapprove.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, ApproveActivity.class);
				startActivity(inte);
			}
			if("REPEY".equals(str)){
				butrepayexamination.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, RepeyExaminationListActivity.class);
				startActivity(inte);
			}
			if("butrepayrecordSUCCES".equals(str)){
				butrepayrecord.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, RepeyRecordActivity.class);
				startActivity(inte);
			}
			
			if("butdrivertaskquerrySUCCES".equals(str)){
				butdrivertaskquerry.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, StateDetectionActivity.class);
				startActivity(inte);
			}
			
			if("butsendcarstatusSUCCES".equals(str)){
				butsendcarstatus.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Intent inte=new Intent();
				inte.setClass(SendCarActivity.this, SendCarStatusActivity.class);
				startActivity(inte);
			}
			
			// Reached for an empty reply or for one that failed to parse.
			if("nolistsendcar".equals(str)){
				butsendexamination.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Toast.makeText(SendCarActivity.this, "没有查询到记录", Toast.LENGTH_SHORT).show();
			}
			if("nolistrepey".equals(str)){
				butrepayexamination.setBackgroundColor(getResources().getColor(R.color.sencarnormal));
				Toast.makeText(SendCarActivity.this, "没有查询到记录", Toast.LENGTH_SHORT).show();
			}
			
			super.handleMessage(msg);
		}
		
	}

	/**
	 * Each call replaces the dialog field with a new dialog, and the handler dismisses only the
	 * one held last.
	 */
	public void openView(){
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);	
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Worked example: a press at t=10000 with preTime 0 shows the hint and is consumed. A
		// press at 11500 comes 1500 ms later, which is not over 2000, so it falls through to the
		// default back handling. A press exactly 2000 ms later also falls through, since the test
		// is strictly greater.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			long currentTime=new Date().getTime();
			if((currentTime-preTime)>TWO_SECOND){
				Toast.makeText(this, "再按一次退出程序.", Toast.LENGTH_SHORT).show();
				preTime=currentTime;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
