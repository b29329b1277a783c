/*
 * Shows every field of one record, Consts.approve[w], where w is the list index passed as intent
 * extra "w". Segment lists are numbered and joined, and flag fields ending in "0" or "1" are shown
 * as 否 or 是. The OK button opens a progress dialog and starts a worker thread that asks the server
 * for the vehicle's total distance, stores it on the record as its start reading, and posts
 * KMSUCCES to the static handler. The handler, on the main thread, dismisses the dialog and starts
 * CheckSendCar with the same w, which then sees the updated record.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SendExaminationListInfoActivity extends Activity{
	private ImageView backimg;
	private Button butok;
	private TextView textproposer,textapptime,textcarbecause,textwhetherdrive,textridernumber,textarticle,
	textusecartime,textdestination,textreturncompanytime,textbrandnumber,textdriver,textapprove,textstatus;
	/**
	 * Index into Consts.approve; it points at the intended record only while that array is the one
	 * the list screen was built from.
	 */
	int w;
	/**
	 * Labels computed in onCreate; a flag or status whose last character matches no check leaves
	 * its label at null.
	 */
	String status,whetherdrive,article;
	
	private String mes;
	
	private ProgressDialog dialog=null;
	
	/**
	 * Static so the worker thread can post to it; reassigned on each onCreate.
	 */
	public static Handler handle=null;
	
	private GetPreferences gp = new GetPreferences();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_sendcar_sendexaminationlist_info);
		gp.checkapprove(this);
		// Built on the main thread, so handleMessage runs there.
		handle=new MyHandle();
		
		backimg=(ImageView)findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swaps in the pressed image just before the activity closes.
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
			
		});
		
		// Throws if the intent has no extras; getInt returns 0 when the key is missing, and an
		// index beyond the array throws in the lines below.
		w=getIntent().getExtras().getInt("w");
		
		butok=(Button)findViewById(R.id.but_approvelistinfo_ok);
		String carbecause ="";
		   String mudi="";
		   // Same numbering as the list screens: segments "a" and "b" give "1)a;2)b;".
		   for(int j=0;j<Consts.approve[w].getDesBs().size();j++)
		   {
			   carbecause+=(j+1)+")"+Consts.approve[w].getDesBs().get(j).getCarbecause()+";";
			   mudi+=(j+1)+")"+Consts.approve[w].getDesBs().get(j).getName()+";";
		   }
		   
		   textproposer=(TextView)findViewById(R.id.text_approvelistinfo_proposer_s);
		   textproposer.setText(Consts.approve[w].getProposer());
		   
		   textapptime=(TextView)findViewById(R.id.text_approvelistinfo_approvetime_s);
		   textapptime.setText(Consts.approve[w].getApptime());
		   
		   textcarbecause=(TextView)findViewById(R.id.text_approvelistinfo_carbecause_s);
		   textcarbecause.setText(carbecause);
		   
		   textwhetherdrive=(TextView)findViewById(R.id.text_approvelistinfo_whetherdrive_s);
		   // Only the last character is checked, so "10" shows 否 and "01" shows 是.
		   if(Consts.approve[w].getWhetherdrive().endsWith("0")){
			   whetherdrive="否";
		   }
		   if(Consts.approve[w].getWhetherdrive().endsWith("1")){
			   whetherdrive="是";
		   }
		   textwhetherdrive.setText(whetherdrive);
		   
		   textridernumber=(TextView)findViewById(R.id.text_approvelistinfo_ridernumber_s);
		   textridernumber.setText(Consts.approve[w].getRidernumber());
		   
		   textarticle=(TextView)findViewById(R.id.text_approvelistinfo_article_s);
		   if(Consts.approve[w].getArticle().endsWith("0"))
		   {
			   article="否";
		   }
		   if(Consts.approve[w].getArticle().endsWith("1"))
		   {
			   article="是";
		   }
		   textarticle.setText(article);
		   
		   textusecartime=(TextView)findViewById(R.id.text_approvelistinfo_usecartime_s);
		   textusecartime.setText(Consts.approve[w].getUsecartime());
		   
		   textdestination=(TextView)findViewById(R.id.text_approvelistinfo_destination_s);
		   textdestination.setText(mudi);
		   
		   textreturncompanytime=(TextView)findViewById(R.id.text_approvelistinfo_returncompanytime_s);
		   textreturncompanytime.setText(Consts.approve[w].getReturncompanytime());
		   
		   textbrandnumber=(TextView)findViewById(R.id.text_approvelistinfo_brandnumber_s);
		   textbrandnumber.setText(Consts.approve[w].getBrandnumber());
		   
		   textdriver=(TextView)findViewById(R.id.text_approvelistinfo_driver_s);
		   textdriver.setText(Consts.approve[w].getDriver());
		   
		   textapprove=(TextView)findViewById(R.id.text_approvelistinfo_approve_s);
		   textapprove.setText(Consts.approve[w].getApproverperson());
		   
		   textstatus=(TextView)findViewById(R.id.text_approvelistinfo_status_s);
		   // Status by last character: 0 refused, 1 approved, 2 pending.
		   if(Consts.approve[w].getStatus().endsWith("0"))
			   status="拒绝";
			if(Consts.approve[w].getStatus().endsWith("1"))
			   status="已通过审核";
			if(Consts.approve[w].getStatus().endsWith("2"))
			   status="待审批";
		   textstatus.setText(status);
			   // Fetches the vehicle's total distance before opening the check screen
			   butok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
				 	  openView();
	   				// The request runs off the main thread; its result reaches the UI only through
	   				// handle.
	   				new  Thread() { 
	       				public  void  run() {
	        			 ConnectionUtil con = new ConnectionUtil();
	        		  Map<String,String> mapd = new HashMap<String, String>();
					 // Brand number is URL-encoded as the query value.
					 mapd.put("brandnumber",URLEncoder.encode(Consts.approve[w].getBrandnumber()));
	        		  String result =con.httpResponseData("/CheckCar_findVehicleTotalDistance",mapd); 
	        		  Message msg = new Message();
	        		  // Set to KMSUCCES whatever the reply, so the check screen opens even after
	        		  // an empty reply.
	        		  msg.obj="KMSUCCES";
	        		  // An empty reply is stored as "0.00"; otherwise the raw reply text becomes
	        		  // the start reading.
	        		  if(result.equals("")){
	       		 	  Consts.approve[w].setStartkm("0.00");
	       				}else {
	       		 	  Consts.approve[w].setStartkm(result);
	       				}
	        			// Sent after setStartkm so CheckSendCar reads the new value.
	        			handle.sendMessage(msg);
	        			}
	    			}.start();  
	  		} catch (Exception e)  {
	            e.printStackTrace();
	      }
				      }
			   });
		   
	
	}
	
	public void openView()
	{
		// A new dialog is made for each press and kept in the field so the handler can dismiss it.
		dialog = new ProgressDialog(SendExaminationListInfoActivity.this);
		dialog.setCanceledOnTouchOutside(false);
	    dialog.setTitle("处理中........");
	    dialog.setMessage("请稍后........");
		dialog.show();
	}
	
	public class MyHandle extends Handler{
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			// The dialog is null if no request has been started.
			if(dialog!=null){
				dialog.dismiss();
			}
			 if ("SUCCES".equals(str)){
		   	  Toast.makeText(SendExaminationListInfoActivity.this,mes , Toast.LENGTH_SHORT).show();	
		   	  finish();	
			}
			if ("KMSUCCES".equals(str)) {
				Intent inte=new Intent();
				inte.setClass(SendExaminationListInfoActivity.this, CheckSendCar.class);
				// Passes the same index on, so CheckSendCar reads the record whose start reading
				// was just set.
				inte.putExtra("w", w);
				startActivity(inte);
			}
			super.handleMessage(msg);
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking is paired with the call in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
