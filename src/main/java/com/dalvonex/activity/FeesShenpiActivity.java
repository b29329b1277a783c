/*
 * Approval search screen: the user fills in plate, applicant, date range, fee type and approval
 * status, and the query button sends them to /Fees_findFessAll on a background thread. The reply
 * is wrapped in brackets and parsed with Gson into the shared Consts.fees array, and a message
 * then tells MyHandle on the UI thread to dismiss the progress dialog and open FeesActivity to
 * show the result. The company field is fixed to the logged-in user's group and disabled. onCreate
 * must run before a query, since it creates the handler the worker thread posts to.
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

import com.dalvonex.bean.Fees;
import com.google.gson.Gson;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 费用 审批
 *
 */
public class FeesShenpiActivity extends Activity {
	/**
	 * Static and replaced in each onCreate; the worker thread reads it when the reply arrives, so
	 * it posts to whichever instance was created last.
	 */
	public static Handler handle = null;
	private EditText et1;//公司
	private EditText et2;//车牌号
	private Button et3;//申请起始日期
	private Button et32;//申请结束日期
	private EditText et4;//申请人
	private EditText et5;//费用金额
	private Spinner et6;//申请类型
	private Spinner et7;//审批状态
	private Button btn1;//查询
	private ImageView back;
	private ProgressDialog dialog = null;
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter;
	private static String[] feeTypes = null;
	private static String[] statusOptions = {"---请选择---","待审批","通过","拒绝"};
	/**
	 * The status code sent for each of statusOptions, as FeesActivity labels them; none for the
	 * placeholder.
	 */
	private static String[] statusCodes = {"","2","1","0"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fees_shenpi);
		handle = new MyHandle();
		back = (ImageView) this.findViewById(R.id.shenqing_back);
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				FeesShenpiActivity.this.finish();
			}
		});
		et1 = (EditText) this.findViewById(R.id.editText1);
		et2 = (EditText) this.findViewById(R.id.editText2);
		et3 = (Button) this.findViewById(R.id.editText3);
		et32 = (Button) this.findViewById(R.id.editText32);
		et4 = (EditText) this.findViewById(R.id.editText4);
		et5 = (EditText) this.findViewById(R.id.editText5);
		et6 = (Spinner) this.findViewById(R.id.editText6);
		et7 = (Spinner) this.findViewById(R.id.editText7);
		btn1 = (Button) this.findViewById(R.id.button1);
		
		feeTypes = getFeeTypes();
		adapter1 = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,  
				feeTypes);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		et6.setAdapter(adapter1);
		// Index 0 is the placeholder, which asks for fees of any type.
		et6.setSelection(0);
		
		adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item,  
				statusOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		et7.setAdapter(adapter);
		// Index 1 is 待审批, so by default the search asks for fees waiting for approval, sent as
		// status code "2" through statusCodes.
		et7.setSelection(1);
		
		et1.setText(Consts.user.getGroupName());
		et1.setEnabled(false);
		btn1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				try {
					openView();
					new Thread(){
						public void run() {
							ConnectionUtil con = new ConnectionUtil();
							Map<String,String> mapd=new HashMap<String, String>();
							mapd.put("groupId", Consts.user.getGroupid());
							// Concatenating with "" turns the CharSequence into a String. The date
							// buttons' own text is sent as the date range. The applicant is URL-encoded
							// as the application screen sends the user name.
							mapd.put("vname", et2.getText()+"");
							mapd.put("username", URLEncoder.encode(et4.getText()+""));
							mapd.put("paymentdate", et3.getText()+"");
							mapd.put("userId", "");
							mapd.put("endpaymentdate", et32.getText()+"");
							// A fee type's id is its index in getFeeTypes(); the placeholder sends none.
							mapd.put("ftid", et6.getSelectedItemPosition() == 0 ? ""
									: et6.getSelectedItemPosition()+"");
							mapd.put("status",statusCodes[et7.getSelectedItemPosition()]);
							mapd.put("currentPage", "1");
							mapd.put("pageSize", "20");
							String result = con.httpResponseData("/Fees_findFessAll", mapd);
							// Wrapping the reply in brackets turns a single object into a
							// one-element array and turns an empty array reply "[]" into "[[]]",
							// which the next test catches.
							result = "[" + result + "]";
							Message msg = new Message();
							// An empty reply becomes an empty Consts.fees array, and the list
							// screen still opens with no rows.
							if (result.endsWith("[[]]")) {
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
							// Posting from the worker thread hands the UI work to the main thread,
							// where MyHandle was created in onCreate and runs.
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
	 * Position matters: index 0 is the placeholder and each later index is sent as the ftid, so
	 * reordering or inserting entries changes which type a query asks for. 加油费 appears at both 1
	 * and 8, so the same label maps to two different ids.
	 */
	public String[] getFeeTypes(){
		return new String[] {"---请选择---","加油费","服务费","小保费","大保费","修车费","保障费","洗车费","加油费","终端SIM卡费","过桥过路费","高速费","保险费","保养费","验车费","维修费","停车费"};
	}
	
	/**
	 * 弹出dialog
	 */
	public void openView(){
		// Replaces the dialog field on each call; MyHandle dismisses only the dialog held last.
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
			// Every message this screen sends carries either "layoutfees" or null in obj.
			String str = (String) msg.obj;
			if(dialog != null){
				dialog.dismiss();
			}
			if("layoutfees".equals(str)){
				Intent inte = new Intent();
				inte.setClass(FeesShenpiActivity.this, FeesActivity.class);
				startActivity(inte);
			}
			super.handleMessage(msg);
		}
	}
}
