/*
 * Runs the dispatch check for one approved car request: the screen shows the approver and start
 * mileage from the Consts.approve entry picked by the int extra "w". Checkbox listeners build two
 * strings as boxes change, one of handed-over item codes and one of car-condition phrases. A
 * driver signs through a dialog whose worker thread checks the credentials and fills
 * Consts.driver. The OK button then posts the whole form from another worker thread. Every worker
 * opens a progress dialog first and reports back by putting a string key in a Message sent to the
 * static handle, whose MyHandle runs on the main thread, closes the dialog and shows the result.
 */
package com.galsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class CheckSendCar extends Activity {
	Button butok;
	private EditText editapproverperson;
	private EditText editstartKM, editText1;
	private Button editdriver;
	private ImageView backimg;
	private CheckBox cBox1,cBox2,cBox3;
	private CheckBox carstatus1,carstatus2,carstatus3,carstatus4,carstatus5,carstatus6;									  
	/**
	 * Holds the condition phrases joined in the order they were ticked, each damage phrase ending
	 * in a comma. Submit is blocked while it is empty.
	 */
	private String carstatusStr="车况信息良好";
	static int swich;
	/**
	 * Index into Consts.approve, read once in onCreate; every approval lookup in this class uses
	 * it.
	 */
	int approveIndex;
	/**
	 * Static, so onCreate sets it afresh to match the three boxes, which start checked. Each item
	 * is a digit plus comma: "1,2,3," with the card unchecked becomes "1,3,".
	 */
	private static String givegoods = "1,2,3,";
	/**
	 * Static and replaced in each onCreate; worker threads reach it by name, so their results go
	 * to the handler of the most recently created screen.
	 */
	public static Handler handle = null;
	/**
	 * Written by the submit thread just before it sends "SUCCES"; MyHandle reads it to pick the
	 * toast and decide whether to finish.
	 */
	private String mes;
	/**
	 * Set by openView and dismissed by MyHandle when any message arrives.
	 */
	private ProgressDialog dialog = null;
	private GetPreferences gp = new GetPreferences();
	/**
	 * Keeps the good-condition box apart from the five damage boxes. The setChecked calls inside
	 * fire this same listener again for the other box, and that nested call is what edits
	 * carstatusStr. For example, with only the good box checked, ticking scratch first gives
	 * "车况信息良好车身有划痕,". Unchecking the good box then re-enters at the last else branch and leaves
	 * "车身有划痕,".
	 */
	private CompoundButton.OnCheckedChangeListener carstatuslistener=new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(buttonView.getId()==R.id.cb_checksendcar_carstatus1){ // 车况信息良好
				// While the string is still just the starting phrase, unchecking the good box is
				// undone at once, so the only choice cannot be cleared.
				if(carstatusStr.equals("车况信息良好")){    //初始赋值
					carstatus1.setChecked(true);
	    		}else if(carstatusStr.equals("")){  //为空则添加 车况信息良好
	    			carstatus1.setChecked(true);
	    			carstatusStr+="车况信息良好";
	    		}else if(isChecked){  //在不为空情况下，如果选中，清除所有，重新赋值
	    			if(carstatus2.isChecked()){
	    				carstatus2.setChecked(false);
	    			}
	    			if(carstatus3.isChecked()){
	    				carstatus3.setChecked(false);
	    			}
	    			if(carstatus4.isChecked()){
	    				carstatus4.setChecked(false);
	    			}
	    			if(carstatus5.isChecked()){
	    				carstatus5.setChecked(false);
	    			}
	    			if(carstatus6.isChecked()){
	    				carstatus6.setChecked(false);
	    			}
	    			carstatusStr+="车况信息良好";
	    		}else  //选中不为初始，不为空，且未选中，清除值
	    		carstatusStr =carstatusStr.replaceAll("车况信息良好", "");
			}else{
				// A ticked damage box appends its phrase and clears the good box, which in turn
				// removes the good phrase. The phrases contain no regex metacharacters, so
				// replaceAll matches them literally.
				if(buttonView.getId()==R.id.cb_checksendcar_carstatus2){ // 车身有划痕
					if(isChecked){
						carstatusStr+="车身有划痕,";
						if(carstatus1.isChecked()){
			    				carstatus1.setChecked(false);
			    			}
						}else
						carstatusStr =carstatusStr.replaceAll("车身有划痕,", "");
					}
				if(buttonView.getId()==R.id.cb_checksendcar_carstatus3){ // 车辆挡风玻璃有破损
					if(isChecked){
						carstatusStr+="车辆挡风玻璃有破损,";
						if(carstatus1.isChecked()){
							carstatus1.setChecked(false);
						}
					}else
					carstatusStr =carstatusStr.replaceAll("车辆挡风玻璃有破损,", "");
					}
				if(buttonView.getId()==R.id.cb_checksendcar_carstatus4){ // 后视镜破损
					if(isChecked){
						carstatusStr+="后视镜破损,";
						if(carstatus1.isChecked()){
							carstatus1.setChecked(false);
						}
					}else
					carstatusStr =carstatusStr.replaceAll("后视镜破损,", "");
					}
				if(buttonView.getId()==R.id.cb_checksendcar_carstatus5){
					if(isChecked){
						carstatusStr+="雨刮器无法正常工作,";
						if(carstatus1.isChecked()){
							carstatus1.setChecked(false);
						}
					}else
					carstatusStr =carstatusStr.replaceAll("雨刮器无法正常工作,", "");
					}
				if(buttonView.getId()==R.id.cb_checksendcar_carstatus6){
					if(isChecked){
						carstatusStr+="车灯无法正常工作,";
						if(carstatus1.isChecked()){
							carstatus1.setChecked(false);
						}
					}else
					carstatusStr =carstatusStr.replaceAll("车灯无法正常工作,", "");
					}
				}
			}
	};
	/**
	 * Maps key, card and book to codes 1, 2 and 3. A re-ticked item is appended at the end, so
	 * unchecking and re-checking the key turns "1,2,3," into "2,3,1,".
	 */
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView.getId() == R.id.cb_checksendcar_givegoods_key) {
				if (isChecked)
					givegoods += "1,";
				else
					givegoods = givegoods.replaceAll("1,", "");
			} else if (buttonView.getId() == R.id.cb_checksendcar_givegoods_card) {
				if (isChecked)
					givegoods += "2,";
				else
					givegoods = givegoods.replaceAll("2,", "");
			} else if (buttonView.getId() == R.id.cb_checksendcar_givegoods_book) {
				if (isChecked)
					givegoods += "3,";
				else
					givegoods = givegoods.replaceAll("3,", "");
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checksendcar);
		gp.checkapprove(this);
		gp.checkUserInfo(this);
		gp.checkdriver(this);// 司机签字
		gp.checkcheckperson(this);// 检查人签字
		gp.checkbrandnumber(this);
		// Built here on the main thread, so handleMessage runs on the UI thread and may touch
		// views.
		handle = new MyHandle();
		backimg = (ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();

			}
		});
		// The starting intent must carry the extras with "w", or getExtras() returns null and this
		// throws; the value must also be a valid index into Consts.approve.
		approveIndex = this.getIntent().getExtras().getInt("w");
		editapproverperson = (EditText) findViewById(R.id.edit_checksendcar_approverperson_s);
		editapproverperson.setText(Consts.approve[approveIndex]
				.getApproverperson());
		editapproverperson.setEnabled(false);

		editstartKM = (EditText) findViewById(R.id.edit_checksendcar_startKM_s);
		editstartKM.setText(Consts.approve[approveIndex].getStartkm());

		editdriver = (Button) findViewById(R.id.edit_checksendcar_driver_s);
		givegoods = "1,2,3,";
		cBox1 = (CheckBox) findViewById(R.id.cb_checksendcar_givegoods_key);
		cBox1.setOnCheckedChangeListener(listener);
		cBox2 = (CheckBox) findViewById(R.id.cb_checksendcar_givegoods_card);
		cBox2.setOnCheckedChangeListener(listener);
		cBox3 = (CheckBox) findViewById(R.id.cb_checksendcar_givegoods_book);
		cBox3.setOnCheckedChangeListener(listener);
		carstatus1=(CheckBox) findViewById(R.id.cb_checksendcar_carstatus1);
		carstatus1.setOnCheckedChangeListener(carstatuslistener);
		carstatus2=(CheckBox) findViewById(R.id.cb_checksendcar_carstatus2);
		carstatus2.setOnCheckedChangeListener(carstatuslistener);
		carstatus3=(CheckBox) findViewById(R.id.cb_checksendcar_carstatus3);
		carstatus3.setOnCheckedChangeListener(carstatuslistener);
		carstatus4=(CheckBox) findViewById(R.id.cb_checksendcar_carstatus4);
		carstatus4.setOnCheckedChangeListener(carstatuslistener);
		carstatus5=(CheckBox) findViewById(R.id.cb_checksendcar_carstatus5);
		carstatus5.setOnCheckedChangeListener(carstatuslistener);
		carstatus6=(CheckBox) findViewById(R.id.cb_checksendcar_carstatus6);
		carstatus6.setOnCheckedChangeListener(carstatuslistener);
		editdriver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogdriver();
			}
		});

		butok = (Button) findViewById(R.id.bt_checksendcar_ok);

		butok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The driver button still shows its placeholder until MyHandle gets "driver" and
				// writes the signed driver's name onto it.
				if (editstartKM.getText().toString().equals("")
						|| editdriver.getText().toString().equals("点击此处签字")||carstatusStr.equals("")) {
					Toast.makeText(CheckSendCar.this, "请完善必填信息", Toast.LENGTH_SHORT)
							.show();
				} else {
					try {
						// The progress dialog is assigned before the thread starts, so the handler
						// always has it to dismiss.
						openView();
						new Thread() {
							@Override
							public void run() {
								// Reads the views and the shared strings from this worker thread,
								// as they stand at the moment the thread runs.
								ConnectionUtil con = new ConnectionUtil();
								Map<String, String> mapd = new HashMap<String, String>();
								// Strips the last separator: "车身有划痕,后视镜破损," is sent as
								// "车身有划痕,后视镜破损". The field keeps it, so a box can still
								// take its phrase out after a failed submit.
								String condition = carstatusStr;
								if(condition.endsWith(","))
								{
									condition = condition.substring(0, condition.lastIndexOf(","));
								}
								// Names and the condition text are URL-encoded with the platform
								// default charset; ids, mileage and item codes are sent as they
								// are.
								mapd.put("approverperson",
										URLEncoder
												.encode(Consts.approve[approveIndex]
														.getApproverperson()));// 申请人
								mapd.put("approverpersonid",
										Consts.approve[approveIndex]
												.getApproverpersonid());// 申请人编号

								mapd.put("startKM", editstartKM.getText()
										.toString());// 起点公里数
								mapd.put("givegoods", givegoods);// 所给物品
								// Consts.driver is the object the driver-signing worker parsed.
								mapd.put("driver",
										URLEncoder.encode(Consts.driver.getName()));// 司机
								mapd.put("driverid",
										Consts.driver.getId());// 司机编号
								// The checker fields come from Consts.user, not from
								// Consts.checkperson, which dialogappuser fills.
								mapd.put("checkperson", URLEncoder
										.encode(Consts.user.getName()));// 检查人
								mapd.put("checkpersonid",
										Consts.user.getId());// 检查人编号
								mapd.put("sid",
										Consts.approve[approveIndex].getSid()
												+ "");// 车辆申请表ID
								mapd.put("checkid",
										Consts.approve[approveIndex]
												.getCheckid() + "");// 检查申请表ID
								mapd.put("giveVehicleCondition", URLEncoder
										.encode(condition)); 					//车辆状态
								String result = con.httpResponseData(
										"/CheckCar_updateCheckCarListBypcjc",
										mapd);
								// Success is decided only by the response text ending in "ru".
								if (result.endsWith("ru"))
									mes = "派车成功";
								else
									mes = "派车失败";
								Message msg = new Message();
								// Sent on both success and failure; MyHandle tells them apart
								// through mes.
								msg.obj = "SUCCES";
								handle.sendMessage(msg);
							}

						}.start();
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

			}
		});

	}

	/**
	 * Shows the driver sign-in dialog. If the approval already names a driver id, that id fills
	 * the account field and the field is locked. Confirming posts the account and password to
	 * /User_checkDriver on a worker thread.
	 */
	protected void dialogdriver() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialogdriver,
				(ViewGroup) findViewById(R.id.rl_dialogdriver_one));
		final EditText etname = (EditText) layout.findViewById(R.id.etname);
		if (Consts.approve[approveIndex].getDriverid() != null) {
			etname.setText(Consts.approve[approveIndex].getDriverid());
			etname.setEnabled(false);
		}
		final EditText etpassword = (EditText) layout
				.findViewById(R.id.etpassword);
		builder.setTitle("司机签字")
				.setView(layout)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									openView();
									new Thread() {
										@Override
										public void run() {
											ConnectionUtil con = new ConnectionUtil();
											Map<String, String> mapd = new HashMap<String, String>();
											mapd.put("loginName", etname
													.getText().toString());// 司机帐号
											mapd.put("passWord", etpassword
													.getText().toString());// 司机密码
											String result = con
													.httpResponseData(
															"/User_checkDriver",
															mapd);
											Message msg = new Message();
											// An empty response means the driver is unknown or
											// still has a car out; so does one that is no driver.
											if (result.equals("")) {
												msg.obj = "driveruseed";
											} else {
												try {
													Gson gs = new Gson();
													// The parsed driver becomes the one submit sends,
													// and the raw JSON is stored through saveConstsData
													// under "driver" before the handler is told.
													Consts.driver = gs.fromJson(
															result,
															DriverInfo.class);
													msg.obj = "driver";
													gp.saveConstsData(
															CheckSendCar.this,
															"driver", "driver",
															result);
												} catch (JsonParseException e) {
													// Text that fails to parse gets the same toast as an
													// empty reply.
													msg.obj = "driveruseed";
												}
											}
											handle.sendMessage(msg);
										}

									}.start();
								} catch (Exception e) {
									e.printStackTrace();

								}
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Signs in the checker the same way, through /User_checkUserByName. Replies -1, -2 and -3 map
	 * to the not-found, disabled and server-error toasts. Any other reply is parsed into
	 * Consts.checkperson and saved under "checkperson".
	 */
	protected void dialogappuser() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialogappuser,
				(ViewGroup) findViewById(R.id.lin_dialogdriver_one));
		final EditText etappuser = (EditText) layout
				.findViewById(R.id.et_dialogappuser_name);
		final EditText etapppassword = (EditText) layout
				.findViewById(R.id.et_dialogappuser_password);
		builder.setTitle("检查人签字")
				.setView(layout)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									openView();
									new Thread() {
										@Override
										public void run() {
											ConnectionUtil con = new ConnectionUtil();
											Map<String, String> mapd = new HashMap<String, String>();
											mapd.put("loginName", etappuser
													.getText().toString());// 检查人帐号
											mapd.put(
													"passWord",
													etapppassword.getText()
															.toString());// 检查人密码
											String result = con
													.httpResponseData(
															"/User_checkUserByName",
															mapd);
											Message msg = new Message();
											if (result.equals("-1")) {
												msg.obj = "noappuser";
											} else if (result.equals("-2")) {
												msg.obj = "offappuser";
											} else if (result.equals("-3")) {
												msg.obj = "errappuser";
											} else {
												try {
													Gson gs = new Gson();
													Consts.checkperson = gs
															.fromJson(
																	result,
																	CheckPerson.class);
													msg.obj = "appuser";
													gp.saveConstsData(
															CheckSendCar.this,
															"checkperson",
															"checkperson", result);
												} catch (JsonParseException e) {
													// A reply that is no CheckPerson JSON is shown as a
													// server error.
													msg.obj = "errappuser";
												}
											}
											handle.sendMessage(msg);
										}

									}.start();
								} catch (Exception e) {
									e.printStackTrace();

								}

							}
						}).setNegativeButton("取消", null).show();

	}

	/**
	 * Each call makes a new dialog and replaces the field. A touch outside it cannot close it;
	 * only MyHandle's dismiss does.
	 */
	public void openView() {

		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();

	}

	/**
	 * Acts on the string key in msg.obj. The current progress dialog is dismissed before any key
	 * is checked, including keys that have no action or are unknown. "appuser" and "brandnumber"
	 * change nothing on screen.
	 */
	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			if (dialog != null)
				dialog.dismiss();
			if ("SUCCES".equals(str)) {
				Toast.makeText(CheckSendCar.this, mes, Toast.LENGTH_SHORT)
						.show();
				// Only a successful dispatch closes the screen; on failure the form stays filled,
				// so the user can submit again.
				if (mes.endsWith("派车成功"))
					finish();
			}
			if ("driver".equals(str)) {
				editdriver.setText(Consts.driver.getName());
			}
			if ("appuser".equals(str)) {

			}
			if ("brandnumber".equals(str)) {

			}
			if ("nobrandnumber".equals(str)) {
				Toast.makeText(CheckSendCar.this, "抱歉，暂无空闲车辆", Toast.LENGTH_SHORT).show();
			}
			if ("driveruseed".equals(str)) {
				Toast.makeText(CheckSendCar.this, "司机不存在或用车尚未归还", Toast.LENGTH_SHORT).show();
			}
			if ("noappuser".equals(str)) {
				Toast.makeText(CheckSendCar.this, "该用户不存在", Toast.LENGTH_SHORT).show();
			}
			if ("offappuser".equals(str)) {
				Toast.makeText(CheckSendCar.this, "该用户已停用", Toast.LENGTH_SHORT).show();
			}
			if ("errappuser".equals(str)) {
				Toast.makeText(CheckSendCar.this, "服务器错误", Toast.LENGTH_SHORT).show();
			}

			super.handleMessage(msg);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume is paired with the onPause report below, so the analytics agent can time
		// this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
