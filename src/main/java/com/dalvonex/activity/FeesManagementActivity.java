/*
 * Menu screen for fees: one button opens FeesShenqingActivity, the other FeesShenpiActivity, and
 * the back image finishes the screen. It also publishes a MyHandle in the static field handle;
 * that handler dismisses the progress dialog shown by openView and opens FeesActivity when a
 * message carries the string "layoutfees".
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
import android.widget.Button;
import android.widget.ImageView;

import com.fentatro.R;

/**
 * 费用管理
 *
 */
public class FeesManagementActivity extends Activity {
	private Button btn1;//申请
	private Button btn2;//审批
	private ImageView back;
	/**
	 * Static, so other code can post to it without a reference to this activity; it is reassigned
	 * on every onCreate, so messages reach the most recently created instance.
	 */
	public static Handler handle = null;
	private ProgressDialog dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fees_main);
		handle = new MyHandle();
		back = (ImageView) this.findViewById(R.id.shenqing_back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				FeesManagementActivity.this.finish();
			}
		});
		btn1 = (Button)this.findViewById(R.id.button1);
		btn1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.setClass(FeesManagementActivity.this, FeesShenqingActivity.class);
				startActivity(inte);
			}
		});
		btn2 = (Button)this.findViewById(R.id.button2);
		btn2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.setClass(FeesManagementActivity.this, FeesShenpiActivity.class);
				startActivity(inte);
			}
		});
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
	////***********************子线程通讯*************************************
	public class MyHandle extends  Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every message dismisses the dialog first, so a message with a null or other obj
			// still clears it; only "layoutfees" moves on to the list.
			String str = (String) msg.obj;
			if(dialog != null){
				dialog.dismiss();
			}
			if("layoutfees".equals(str)){
				Intent inte = new Intent();
				inte.setClass(FeesManagementActivity.this, FeesActivity.class);
				startActivity(inte);
			}
			super.handleMessage(msg);
		}
	}
}
