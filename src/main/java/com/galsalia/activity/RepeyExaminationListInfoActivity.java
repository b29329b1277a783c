/*
 * Shows the details of one approved car-use record, Consts.checkcarlist[w], where w arrives as the
 * int extra "w" from the list screen. onCreate fills the text views and turns coded fields into
 * text: the scratch and tyre flags, and the comma-separated give-goods codes. The button shows a
 * progress dialog and starts a background thread that asks the server for the car's total distance
 * by plate number. The thread stores that distance as backKM on the same record and sends
 * "KMSUCCES" to the static handler. The handler dismisses the dialog and opens CheckReturnCar with
 * the same w.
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
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 用车详细批准信息
 */
public class RepeyExaminationListInfoActivity extends Activity {

	private TextView textcause, textcheckperson, textbrandnumber, textchecktime,
			textdestination, textapproverperson, textscratch, texttyre,
			textstartKM, textgivegoods, textdriver;
	/**
	 * Index into Consts.checkcarlist; it must be within the array, since every field below reads
	 * checkcarlist[w].
	 */
	int w;
	private String mes;
	/**
	 * Static so the worker thread can send to it; it is created in onCreate on the main thread.
	 */
	public static Handler handle = null;
	private ProgressDialog dialog = null;// 开启进度条

	Bundle b;

	String scratch;
	String tyre;
	private Button butinfo;
	private ImageView backimg;
	private GetPreferences gp = new GetPreferences();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_sendcar_repeyexaminationlist_info);

		gp.checkcheckcarlist(RepeyExaminationListInfoActivity.this);
		
		handle = new MyHandle();
		// The activity must be started with an extras bundle holding an int "w", as the list
		// screen provides.
		b = this.getIntent().getExtras();
		w = b.getInt("w");
		
		backimg = (ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				RepeyExaminationListInfoActivity.this.finish();
			}
		});
		// 设置各文本以及内容

		String carbecause="";
		String mudi="";
		// Builds the same numbered strings as the list screen, e.g. two entries give "1)x;2)y;"
		// for both the reasons and the destinations.
		for(int j=0;j<Consts.checkcarlist[w].getDes().size();j++){
			 carbecause+=(j+1)+")"+Consts.checkcarlist[w].getDes().get(j).getCarbecause()+";";
			 mudi+=(j+1)+")"+Consts.checkcarlist[w].getDes().get(j).getName()+";";
			 
		 }
		textcause = (TextView) findViewById(R.id.text_repeyexaminationlist_cause_s);
		
		textcause.setText(carbecause);

		textcheckperson = (TextView) findViewById(R.id.text_repeyexaminationlist_checkperson_s);
		textcheckperson.setText(Consts.checkcarlist[w].getCheckperson());

		textbrandnumber = (TextView) findViewById(R.id.text_repeyexaminationlist_brandnumber_s);
		textbrandnumber.setText(Consts.checkcarlist[w].getBrandnumber());

		textchecktime = (TextView) findViewById(R.id.text_repeyexaminationlist_checktime_s);
		textchecktime.setText(Consts.checkcarlist[w].getChecktime());

		textdestination = (TextView) findViewById(R.id.text_repeyexaminationlist_destination_s);
		textdestination.setText(mudi);

		textapproverperson = (TextView) findViewById(R.id.text_repeyexaminationlist_approverperson_s);
		textapproverperson.setText(Consts.checkcarlist[w].getApproverperson());

		textscratch = (TextView) findViewById(R.id.text_repeyexaminationlist_scratch_s);

		// Only the last character is checked: an ending of "0" gives "否" and "1" gives "是". Any
		// other ending leaves scratch unset, and the view then shows nothing.
		if (Consts.checkcarlist[w].getScratch().toString().endsWith("0")) {
			scratch = "否";
		}

		if (Consts.checkcarlist[w].getScratch().toString().endsWith("1")) {
			scratch = "是";
		}

		textscratch.setText(scratch);

		texttyre = (TextView) findViewById(R.id.text_repeyexaminationlist_tyre_s);

		// The tyre flag follows the same last-character rule as scratch.
		if (Consts.checkcarlist[w].getTyre().toString().endsWith("0")) {
			tyre = "否";
		}

		if (Consts.checkcarlist[w].getTyre().toString().endsWith("1")) {
			tyre = "是";
		}

		texttyre.setText(tyre);

		textstartKM = (TextView) findViewById(R.id.text_repeyexaminationlist_startKM_s);
		textstartKM.setText(Consts.checkcarlist[w].getStartKM().toString());

		textgivegoods = (TextView) findViewById(R.id.text_repeyexaminationlist_givegoods_s);
		// Each code adds an item name, e.g. "1,3" gives "钥匙  行驶本  ". Only the last character of
		// each piece is tested.
		String[] goods = Consts.checkcarlist[w].getGivegoods().split(",");
		String wupin = "";
		for (int i = 0; i < goods.length; i++) {
			if (goods[i].endsWith("1"))
				wupin += "钥匙  ";
			if (goods[i].endsWith("2"))
				wupin += "油卡  ";
			if (goods[i].endsWith("3"))
				wupin += "行驶本  ";
		}
		textgivegoods.setText(wupin);

		textdriver = (TextView) findViewById(R.id.text_repeyexaminationlist_driver_s);
		textdriver.setText(Consts.checkcarlist[w].getDriver());
		
		butinfo=(Button)findViewById(R.id.but_repeyexaminationlist_ok);
		butinfo.setOnClickListener(new OnClickListener() {//查询所选定车辆的公里数
			@Override
			public void onClick(View v) {
					// 开启请求等待框
					try {
						openView();
						new Thread() {
							public void run() {
								ConnectionUtil con = new ConnectionUtil();
								Map<String, String> mapd = new HashMap<String, String>();
								mapd.put("brandnumber",
										URLEncoder.encode(Consts.checkcarlist[w].getBrandnumber()));// 车牌
								String result = con.httpResponseData(
										"/CheckCar_findVehicleTotalDistance", mapd);

								Message msg = new Message();
								msg.obj = "KMSUCCES";
								// An empty reply is stored as 0.0; any other reply must be plain
								// decimal text for parseDouble.
								if(result.equals(""))
								  Consts.checkcarlist[w].setBackKM(0.0);
								else
								  Consts.checkcarlist[w].setBackKM(Double.parseDouble(result));
									// The message is sent after backKM is set, so the next screen
									// opened from the handler sees the updated record.
									handle.sendMessage(msg);
							};
						}.start();
					} catch (Exception e) {
						// This catch covers only openView and starting the thread, not errors
						// thrown later inside run.
						e.printStackTrace();
					}

			}
		});

	}

	/**
	 * 开启加载等待框
	 */
	public void openView() {
		// Each click creates a new dialog and overwrites the field, so the handler dismisses only
		// the latest one.
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}

	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			if (dialog != null) {
				dialog.dismiss();
			}
			if ("SUCCES".equals(str)) {
				Toast.makeText(RepeyExaminationListInfoActivity.this, mes,
						Toast.LENGTH_SHORT).show();
				Intent inte = new Intent();
				inte.setClass(RepeyExaminationListInfoActivity.this, ApplyforActivity.class	);
				startActivity(inte);
			}
			// Passes the same w so CheckReturnCar works on the record whose backKM was just set.
			if ("KMSUCCES".equals(str)) {
				Intent inte = new Intent();
				inte.setClass(RepeyExaminationListInfoActivity.this, CheckReturnCar.class);
				inte.putExtra("w", w);
				startActivity(inte);
			}
			super.handleMessage(msg);
		}

	};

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
