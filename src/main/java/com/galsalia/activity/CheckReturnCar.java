/*
 * Runs the screen where a returned car is checked in, for the record at index carIndex of
 * Consts.checkcarlist. onCreate fills the form from that record. It shows a goods checkbox for
 * each item that was handed out and wires the two listeners that keep backgoods and carstatusStr
 * in step with the checkboxes. The driver's signature dialog and the submit button each call
 * openView and then start a worker thread that posts to the server and sends a tagged Message to
 * the static handle. MyHandle then dismisses the progress dialog, shows the result and, after a
 * successful return, closes the screen.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galsalia.bean.CheckPerson;
import com.galsalia.bean.DriverInfo;
import com.fentatro.R;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CheckReturnCar extends Activity {
	private ImageView backimg;
	private EditText endKM = null;
	private EditText etjiechu = null;
	private Button butok;
	/**
	 * Comma-separated goods codes taken from the record. It is static, so every instance of this
	 * activity shares it.
	 */
	private static String givegoods = "";
	// comma-separated codes of the goods handed back
	private static String backgoods = "";
	private static String huashang = "";
	/**
	 * Static and replaced in every onCreate, so worker threads always post to the handler of the
	 * most recently created screen.
	 */
	public static Handler handle = null;
	/**
	 * Written by the submit thread before it sends "SUCCES", and read by MyHandle to choose the
	 * toast and whether to finish.
	 */
	private String mes;
	private Button etappname;
	private EditText etappuser;
	private EditText etapppassword;
	/**
	 * Index into Consts.checkcarlist, read from the intent. Every read of the record goes through
	 * it.
	 */
	int carIndex;
	private static String che = "";
	/**
	 * Holds only the latest dialog from openView. MyHandle dismisses whatever this field points
	 * to.
	 */
	private ProgressDialog dialog = null;
	private CheckBox cBox1;
	private CheckBox cBox2;
	private CheckBox cBox3;
	private CheckBox carstatus1;
	private CheckBox carstatus2;
	private CheckBox carstatus3;
	private CheckBox carstatus4;
	private CheckBox carstatus5;
	private CheckBox carstatus6;
	/**
	 * Starts as the good-condition phrase, which belongs to carstatus1. Each damage phrase is
	 * appended with a trailing comma and later removed by exact match.
	 */
	private String carstatusStr="车况信息良好" ;
	private GetPreferences gp=new GetPreferences();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkreturncar);
		// Both calls run before Consts.checkcarlist is indexed below.
		gp.checkcheckcarlist(this);
		gp.checkcheckperson(this);
		// Assigned before any worker thread can start, because both threads post to it.
		handle = new MyHandle();
		backimg=(ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();			
			}
		});
		// The launching intent must carry extras with an int under "w". getInt returns 0 when the
		// key is absent.
		carIndex=getIntent().getExtras().getInt("w");
		
		
		givegoods = Consts.checkcarlist[carIndex].getGivegoods();
		// An empty givegoods splits into a single empty element that matches no code, so no goods
		// box is shown and backgoods stays empty.
		String[] gg = givegoods.split(",");
		etappname=(Button) findViewById(R.id.et_checkreturncar_checkperson);
		endKM = (EditText) findViewById(R.id.et_checkreturncar_endkm);
		endKM.setText(Consts.checkcarlist[carIndex].getBackKM()+"");
		etjiechu =(EditText)findViewById(R.id.et_checkreturncar_chekuang);
		etjiechu.setText(Consts.checkcarlist[carIndex].getGiveVehicleCondition());
		// The condition recorded at handover is shown read-only, for comparison.
		etjiechu.setEnabled(false);
		carstatus1 = (CheckBox) findViewById(R.id.cb_checksendcar_carstatus1);
		carstatus1.setOnCheckedChangeListener(carstatuslistener);
		carstatus2 = (CheckBox) findViewById(R.id.cb_checksendcar_carstatus2);
		carstatus2.setOnCheckedChangeListener(carstatuslistener);
		carstatus3 = (CheckBox) findViewById(R.id.cb_checksendcar_carstatus3);
		carstatus3.setOnCheckedChangeListener(carstatuslistener);
		carstatus4 = (CheckBox) findViewById(R.id.cb_checksendcar_carstatus4);
		carstatus4.setOnCheckedChangeListener(carstatuslistener);
		carstatus5 = (CheckBox) findViewById(R.id.cb_checksendcar_carstatus5);
		carstatus5.setOnCheckedChangeListener(carstatuslistener);
		carstatus6 = (CheckBox) findViewById(R.id.cb_checksendcar_carstatus6);
		carstatus6.setOnCheckedChangeListener(carstatuslistener);		
		
		huashang = "0";
		
		butok = (Button) findViewById(R.id.bt_checkreturncar_ok);

		
		
		
		cBox1 = (CheckBox) findViewById(R.id.cb_checkreturncar_backgoods_key);
		cBox1.setOnCheckedChangeListener(listener);
		// All goods boxes start hidden. The loop below shows only those whose codes were handed
		// out.
		cBox1.setVisibility(View.INVISIBLE);
		cBox2 = (CheckBox) findViewById(R.id.cb_checkreturncar_backgoods_card);
		cBox2.setOnCheckedChangeListener(listener);
		cBox2.setVisibility(View.INVISIBLE);
		cBox3 = (CheckBox) findViewById(R.id.cb_checkreturncar_backgoods_book);
		cBox3.setOnCheckedChangeListener(listener);
		cBox3.setVisibility(View.INVISIBLE);
		// Codes are matched by their last character. Every handed-out item starts out counted as
		// returned: its box is shown and its code appended. For example, givegoods "x1,y3" gives
		// backgoods "1,3,".
		backgoods = "";
		for (int i = 0; i < gg.length; i++) {
			if (gg[i].endsWith("1")) {
				cBox1.setVisibility(View.VISIBLE);
				backgoods += "1,";
			}
			if (gg[i].endsWith("2")) {
				cBox2.setVisibility(View.VISIBLE);
				backgoods += "2,";
			}
			if (gg[i].endsWith("3")) {
				cBox3.setVisibility(View.VISIBLE);
				backgoods += "3,";
			}	
		}
		
		// After a successful signature this button's text becomes the driver's name. The submit
		// check depends on that text.
		etappname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				dialogdriver();
			}
		});
		
		
		
		

		butok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Submission is blocked while the button still shows its placeholder text (no
				// driver has signed), the km field is empty, or no condition is selected.
				if(etappname.getText().toString().equals("点击此处签字")||endKM.getText().toString().equals("")||carstatusStr.equals(""))
				{
					Toast.makeText(CheckReturnCar.this, "请完善必填信息", Toast.LENGTH_SHORT).show();					
				}
				else
				{
					     
						try {
							// The progress dialog is shown on the UI thread before the worker
							// starts, and MyHandle dismisses it when the reply arrives.
							openView();
							new Thread(){
								public void run() {
										ConnectionUtil con=new ConnectionUtil();
										Map<String,String> mapd=new HashMap<String,String>();										
										// The single-argument URLEncoder.encode uses the platform
										// default charset.
										mapd.put("username",URLEncoder.encode(Consts.user.getName()));
										mapd.put("userid", Consts.user.getId());
										mapd.put("checkid",Consts.checkcarlist[carIndex].getCheckid().toString());
										mapd.put("backKM",endKM.getText().toString());										
										// Sent with its trailing comma, for example "1,3,".
										mapd.put("backgoods",backgoods);
										mapd.put("backVehicleCondition", URLEncoder.encode(carstatusStr));
										// Any reply ending in "ru" counts as a successful return.
										// Every other reply, including an empty one, counts as a
										// failure.
										if(con.httpResponseData("/CheckCar_newUpdateCehck", mapd).endsWith("ru")){
											mes ="还车成功";
										}else{
											mes="还车失败";
										}
										Message msg = new Message();
										// The tag is "SUCCES" for both outcomes. MyHandle tells
										// them apart through mes.
										msg.obj = "SUCCES";
										handle.sendMessage(msg);
								};
							}.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					
				}

			}
		});

	}
	/**
	 * Asks for the driver's login name and password and checks them on a background thread. A
	 * match stores the driver and shows the name on the signature button.
	 */
	protected void dialogdriver() {
		AlertDialog.Builder builder = new Builder(this);                      
		LayoutInflater inflater = getLayoutInflater();                  
		View layout = inflater.inflate(R.layout.dialogdriver, (ViewGroup)findViewById(R.id.rl_dialogdriver_one));             
		final EditText etname=(EditText)layout.findViewById(R.id.etname);  
		// When the record already names a driver, the name field is filled with it and locked, so
		// only that driver can sign.
		if(Consts.checkcarlist[carIndex].getDriverid()!=null)
		{
		    	etname.setText(Consts.checkcarlist[carIndex].getDriverid());  
		    	etname.setEnabled(false);
		}
		final EditText etpassword=(EditText)layout.findViewById(R.id.etpassword);  
		builder.setTitle("司机签字").setView(layout)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {                    
		public void onClick(DialogInterface dialog, int which) {
		try {
			openView();
			new Thread(){
				public void run() {
						ConnectionUtil con=new ConnectionUtil();
						Map<String,String> mapd=new HashMap<String,String>();
	
						mapd.put("loginName",etname.getText().toString());
						mapd.put("passWord", etpassword.getText().toString());
						String result=con.httpResponseData("/User_checkDriver", mapd);
						Message msg = new Message();
						// An empty reply is sent as "driveruseed": the driver is refused. So is
						// a reply that is no driver.
						if(result.equals("")){
							msg.obj ="driveruseed";					
						}else{
							try {
								Gson gs=new Gson();		
								// Stored in Consts.driver before the message is sent, so MyHandle
								// can read the name.
								Consts.driver=gs.fromJson(result, DriverInfo.class);
								msg.obj ="driver";
								// The raw JSON reply is also kept in preferences under "driver".
								gp.saveConstsData(CheckReturnCar.this,"driver", "driver", result);
							} catch (JsonParseException e) {
								msg.obj ="driveruseed";
							}
						}
						handle.sendMessage(msg);
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}}).setNegativeButton("取消", null).show();
	}
	/**
	 * Same flow as dialogdriver, but for the inspector, against /User_checkUserByName.
	 */
	protected void dialogappuser() {
		AlertDialog.Builder builder = new Builder(this);                      
		LayoutInflater inflater = getLayoutInflater();                  
		View layout = inflater.inflate(R.layout.dialogappuser, (ViewGroup)findViewById(R.id.lin_dialogdriver_one));             
		final EditText etappuser=(EditText)layout.findViewById(R.id.et_dialogappuser_name);  
		final EditText etapppassword=(EditText)layout.findViewById(R.id.et_dialogappuser_password);  
		builder.setTitle("检查人签字").setView(layout)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {                    
		public void onClick(DialogInterface dialog, int which) {
		try {
			openView();
			new Thread(){
				public void run() {
						ConnectionUtil con=new ConnectionUtil();
						Map<String,String> mapd=new HashMap<String,String>();
	
						mapd.put("loginName",etappuser.getText().toString());
						mapd.put("passWord", etapppassword.getText().toString());
						String result=con.httpResponseData("/User_checkUserByName", mapd);
				
						Message msg = new Message();
						// The replies "-1", "-2" and "-3" become the tags noappuser, offappuser
						// and errappuser, which MyHandle turns into toasts. Any other reply is
						// parsed as a CheckPerson, and a parse failure is also reported as
						// errappuser.
						if(result.equals("-1")){
							msg.obj ="noappuser";
						}else if(result.equals("-2")){
							msg.obj ="offappuser";
						}else if(result.equals("-3")){
							msg.obj ="errappuser";
						}else{
							try {
								Gson gs = new Gson();
								Consts.checkperson = gs.fromJson(result, CheckPerson.class);
								gp.saveConstsData(CheckReturnCar.this, "checkperson","checkperson",result);
								msg.obj ="appuser";
							} catch (JsonParseException e) {
								msg.obj ="errappuser";
							}
						}
						handle.sendMessage(msg);
				};
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}}).setNegativeButton("取消", null).show();


	}
	/**
	 * Keeps backgoods in step with the goods boxes: checking appends the code and unchecking
	 * removes it. replaceAll drops every copy at once, so "1,3,1," becomes "3," when the key box
	 * is cleared.
	 */
	private OnCheckedChangeListener listener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView.getId() == R.id.cb_checkreturncar_backgoods_key) {
				if (isChecked)
					backgoods += "1,";
				else
					backgoods = backgoods.replaceAll("1,","");
			} else if (buttonView.getId() == R.id.cb_checkreturncar_backgoods_card) {
				if (isChecked)
					backgoods += "2,";
				else
					backgoods = backgoods.replaceAll("2,","");
			} else if (buttonView.getId() == R.id.cb_checkreturncar_backgoods_book) {
				if (isChecked)
					backgoods += "3,";
				else
					backgoods = backgoods.replaceAll("3,","");
			}
		}
	};
	
	/**
	 * Keeps the good-condition box and the five damage boxes mutually exclusive. Checking
	 * carstatus2 while the string holds only the good phrase appends "车身有划痕,". The call then
	 * clears carstatus1, which re-enters this listener and removes the good phrase, leaving
	 * "车身有划痕,".
	 */
	private OnCheckedChangeListener carstatuslistener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView.getId() == R.id.cb_checksendcar_carstatus1) {
				// When only the good phrase is selected, carstatus1 is forced back on. The forced
				// check re-enters the listener with the same string and changes nothing more.
				if(carstatusStr.equals("车况信息良好"))
						carstatus1.setChecked(true);
				else if(carstatusStr.equals("")){
						carstatus1.setChecked(true);
						carstatusStr+="车况信息良好";
					}
				else if (isChecked)
					{
						// Each uncheck below re-enters this listener and removes that box's
						// phrase, so the string is empty before the good phrase is appended.
						if(carstatus2.isChecked())
							carstatus2.setChecked(false);
						if(carstatus3.isChecked())
							carstatus3.setChecked(false);
						if(carstatus4.isChecked())
							carstatus4.setChecked(false);
						if(carstatus5.isChecked())
							carstatus5.setChecked(false);
						if(carstatus6.isChecked())
							carstatus6.setChecked(false);
						carstatusStr+="车况信息良好";
					}
				else
					carstatusStr = carstatusStr.replaceAll("车况信息良好","");
			}
			if (buttonView.getId() == R.id.cb_checksendcar_carstatus2) {
				if (isChecked){
					// The trailing comma keeps the removal below matching this exact phrase.
					carstatusStr+="车身有划痕,";
					if(carstatus1.isChecked())
						carstatus1.setChecked(false);					
				}
				else
				carstatusStr = carstatusStr.replaceAll("车身有划痕,","");
			}
			if (buttonView.getId() == R.id.cb_checksendcar_carstatus3) {
				if (isChecked){
					carstatusStr+="车辆挡风玻璃有破损,";
					if(carstatus1.isChecked())
						carstatus1.setChecked(false);					
				}
				else
				carstatusStr = carstatusStr.replaceAll("车辆挡风玻璃有破损,","");
			}
			if (buttonView.getId() == R.id.cb_checksendcar_carstatus4) {
				if (isChecked){
					carstatusStr+="后视镜破损,";
					if(carstatus1.isChecked())
						carstatus1.setChecked(false);					
				}
				else
				carstatusStr = carstatusStr.replaceAll("后视镜破损,","");
			}
			if (buttonView.getId() == R.id.cb_checksendcar_carstatus5) {
				if (isChecked){
					carstatusStr+="雨刮器无法正常工作,";
					if(carstatus1.isChecked())
						carstatus1.setChecked(false);					
				}
				else
				carstatusStr = carstatusStr.replaceAll("雨刮器无法正常工作,","");
			}
			if (buttonView.getId() == R.id.cb_checksendcar_carstatus6) {
				if (isChecked){
					carstatusStr+="车灯无法正常工作,";
					if(carstatus1.isChecked())
						carstatus1.setChecked(false);					
				}
				else
				carstatusStr = carstatusStr.replaceAll("车灯无法正常工作,","");
			}
		}
	};

	/**
	 * A new non-cancelable dialog is made on each call. Only the newest one stays reachable for
	 * dismissal.
	 */
	public void openView() {
		dialog = new ProgressDialog(CheckReturnCar.this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		
		dialog.show();
	}
	
	/**
	 * Created in onCreate, so it runs on the main thread and may touch views. Every tag first
	 * dismisses the progress dialog.
	 */
	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;

			if (dialog != null) {
				dialog.dismiss();
			}
			if ("SUCCES".equals(str)) {
				Toast.makeText(CheckReturnCar.this, mes, Toast.LENGTH_SHORT)
						.show();
				// The screen closes only after a successful return. After a failed one it stays
				// open, so the user can try again.
				if(mes.endsWith("还车成功"))
					{
					finish();
					}
			
			}else if("appuser".equals(str)){
				etappname.setText(Consts.checkperson.getName());
			}else if("noappuser".equals(str)){
				Toast.makeText(CheckReturnCar.this, "该用户不存在", Toast.LENGTH_SHORT).show();
			}else if("offappuser".equals(str)){
				Toast.makeText(CheckReturnCar.this, "该用户已停用", Toast.LENGTH_SHORT).show();
			}else if("errappuser".equals(str)){
				Toast.makeText(CheckReturnCar.this, "服务器错误", Toast.LENGTH_SHORT).show();
			}else if("driveruseed".equals(str)){
				Toast.makeText(CheckReturnCar.this, "司机不存在或用车尚未归还", Toast.LENGTH_SHORT).show();
			}
			// Setting the driver's name replaces the placeholder text, which lets the submit check
			// pass.
			if("driver".equals(str)){
				etappname.setText(Consts.driver.getName());
			}
			super.handleMessage(msg);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The onResume and onPause calls are paired so the analytics library can time each visit
		// to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
