/*
 * Shows the details of one element of Consts.approve, chosen by the "w" index in the launch
 * intent, and turns its 0/1/2 codes into labels. If the entry has already been dispatched, the
 * button is disabled. Otherwise, a tap shows a progress dialog and starts a worker thread, which
 * posts the entry's sid to "/SendCar_delSendCar" through ConnectionUtil. The worker stores a
 * result text in mes and sends a message to the handler. On the main thread, the handler closes
 * the dialog, shows mes and opens ApplyforActivity. mes and dialog are the state shared between
 * these steps.
 */
package com.galsalia.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;

import java.util.HashMap;
import java.util.Map;

public class ApplyfListInfoActivity extends Activity{
	private TextView textproposer,textapptime,textcarbecause,textwhetherdrive,textridernumber,textarticle,textusecartime,
	textdestination,textreturncompanytime,textstatus,tv_approvelistinfo_refusalReason,tv_approvelistinfo_status_refusalReason;
	private Button butinfo;
	public Handler handle=null;
	private ProgressDialog dialog = null;
	private String mes;
	
	GetPreferences gp = new GetPreferences();
	private ImageView backimg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_sendcar_applyforlistinfo);
		
		gp.checkapprove(ApplyfListInfoActivity.this);
		// Each instance has its own handler, so a cancel's result goes back to the screen that sent it.
		// It is created on the main thread, so handleMessage may touch views.
		this.handle=new MyHandle();
		// The intent must carry extras; getInt returns 0 when "w" is absent, and the index has to
		// fall within Consts.approve or every lookup below throws.
		b = this.getIntent().getExtras();
		index = b.getInt("w");
		
		butinfo=(Button)this.findViewById(R.id.but_approvelistinfo_ok);
		
		backimg=(ImageView)findViewById(R.id.approvelistinfos_back);
		backimg.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
				
			}
		});
		
		//申请人
		textproposer=(TextView)this.findViewById(R.id.text_approvelistinfo_proposer_s);
		textproposer.setText(Consts.approve[index].getProposer());
		//审批时间
		textapptime=(TextView)this.findViewById(R.id.text_approvelistinfo_approvetime_s);
		textapptime.setText(Consts.approve[index].getApptime());
		//出车原因
		textcarbecause=(TextView)this.findViewById(R.id.text_approvelistinfo_carbecause_s);
		textcarbecause.setText(Consts.approve[index].getCarbecause());
		//是否自驾
		textwhetherdrive=(TextView)this.findViewById(R.id.text_approvelistinfo_whetherdrive_s);
		// If the code ends in neither 0 nor 1, whetherdrive stays null and setText shows empty
		// text; article below follows the same rule.
		if(Consts.approve[index].getWhetherdrive().endsWith("0")){
			whetherdrive="否";
		}
		if(Consts.approve[index].getWhetherdrive().endsWith("1")){
			whetherdrive="是";
		}
		textwhetherdrive.setText(whetherdrive);
		//乘坐人员
		textridernumber=(TextView)this.findViewById(R.id.text_approvelistinfo_ridernumber_s);
		textridernumber.setText(Consts.approve[index].getRidernumber());
		//是否可以提供物品
		textarticle=(TextView)this.findViewById(R.id.text_approvelistinfo_article_s);
		if(Consts.approve[index].getArticle().endsWith("0")){
			article="否";
		}
		if(Consts.approve[index].getArticle().endsWith("1")){
			article="是";
		}
		textarticle.setText(article);
		//出车时间
		textusecartime=(TextView)this.findViewById(R.id.text_approvelistinfo_usecartime_s);
		textusecartime.setText(Consts.approve[index].getUsecartime());
		//目的地
		textdestination=(TextView)this.findViewById(R.id.text_approvelistinfo_destination_s);
		textdestination.setText(Consts.approve[index].getDestination());
		//返回时间
		textreturncompanytime=(TextView)this.findViewById(R.id.text_approvelistinfo_returncompanytime_s);
		textreturncompanytime.setText(Consts.approve[index].getReturncompanytime());
		//调车审批状态
		textstatus=(TextView)this.findViewById(R.id.text_approvelistinfo_status_s);
		
		tv_approvelistinfo_refusalReason=(TextView)this.findViewById(R.id.tv_approvelistinfo_refusalReason);
		tv_approvelistinfo_status_refusalReason=(TextView)this.findViewById(R.id.tv_approvelistinfo_status_refusalReason);
		// Only a refused entry (status ending in 0) makes the two refusal-reason views visible and
		// fills in the reason; for other statuses they keep the layout's visibility.
		if(Consts.approve[index].getStatus().endsWith("0")){
			tv_approvelistinfo_refusalReason.setVisibility(View.VISIBLE);
			tv_approvelistinfo_status_refusalReason.setVisibility(View.VISIBLE);
			
			status="拒绝  ";
			tv_approvelistinfo_status_refusalReason.setText(Consts.approve[index].getRefusalReason());
		}else if(Consts.approve[index].getStatus().endsWith("1")){
			status="通过";
		}else if(Consts.approve[index].getStatus().endsWith("2")){
			status="待审批";
		}
		textstatus.setText(status);
		
		//判断是否已安排调车，调车了则不可取消
		if(Consts.approve[index].getIsCheck().endsWith("1")){
			butinfo.setText("已发车");
			butinfo.setEnabled(false);
		}
		//取消调车按钮功能
		butinfo.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try {
					// The dialog is shown on the main thread before the worker starts;
					// handleMessage closes it when the result arrives.
					openView();
					// The network call runs off the main thread, since Android rejects network
					// access there; its result returns only through handle.
					Thread ep = new Thread(){
						public void run() {
							ConnectionUtil con=new  ConnectionUtil();
							Map<String,String> mapd=new HashMap<String, String>();
							// Appending "" sends the sid in its string form.
							mapd.put("sid", Consts.approve[index].getSid()+"");
							String msg=con.httpResponseData("/SendCar_delSendCar", mapd);
							// Success is judged only by the reply text ending in "ru"; any other
							// reply gives the failure message.
							if(msg.endsWith("ru")){
								mes="取消成功";
							}else{
								mes="取消失败";
							}
							// mes is set before the message is sent, so handleMessage reads this
							// cancel's outcome.
							Message ms=new Message();
							// The same marker is sent for both outcomes and handleMessage compares
							// it against this exact spelling, so the two must change together.
							ms.obj="SUCCES";
							handle.sendMessage(ms);
							
						}
					};
					ep.start();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * These fields hold the labels built in onCreate and the selected array index, which the click
	 * listener reads again when the button is tapped.
	 */
	String whetherdrive,article,status;
	int index;
	Bundle b;
	/**
	 * Each call creates a new dialog and overwrites the reference, so only the latest one is
	 * dismissed later; a touch outside does not close it.
	 */
	public void openView(){
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}
	public class MyHandle extends Handler{
		public void handleMessage(android.os.Message msg){
			String str=(String) msg.obj;
			// The null check covers a message that arrives when no dialog was ever created.
			if(dialog!=null){
				dialog.dismiss();
			}
			// ApplyforActivity is started after both success and failure; this screen is not
			// finished, so it stays in the back stack.
			if("SUCCES".equals(str)){
				Toast.makeText(ApplyfListInfoActivity.this, mes, Toast.LENGTH_SHORT).show();
				Intent inte = new Intent();
				inte.setClass(ApplyfListInfoActivity.this, ApplyforActivity.class);
				startActivity(inte);
			}
			super.handleMessage(msg);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen closed or recreated while its cancel is pending takes its dialog with it; the
		// late result then finds it dismissed.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
}
