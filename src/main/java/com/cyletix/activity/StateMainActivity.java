/*
 * Runs a timed, animated fault scan over four categories, then passes the result on to
 * TabOBDActivity. Pressing the button while it reads "故障检测" starts the animation and a Timer that
 * posts a numbered message every 1500 ms through the static handler. A single "starview" message
 * also gathers the category names from the first entry of Consts.statusMonitoring into hitchStr.
 * The handler turns ticks 1 to 4 into one category icon each and tick 5 into the final verdict,
 * which re-enables the button with a new label. Pressing it again rebuilds hitchStr and starts
 * TabOBDActivity with it as the "hitchStr" extra.
 */
package com.cyletix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyletix.bean.VehicleHitch;
import com.fentatro.R;
import com.system.consts.Consts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StateMainActivity extends Activity {

	/**
	 * Created in onCreate on the main thread, so messages from the timer and the scan thread are
	 * handled there; the static field lets the TimerTask reach it.
	 */
	public static Handler handle = null;
	private ImageView backimg;
	private Button btn1;
	private TextView okerr1, textView4;
	private ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6;
	private LinearLayout statu1;
	private Animation mAnimation = null;
	/**
	 * Tick counter: the first tick sends 1 and each later one a value one higher, so 1 to 4 select
	 * the category steps and 5 the finishing step.
	 */
	private int times = 1;
	Timer timer = new Timer();
	String hitchStr = "";
	/**
	 * A TimerTask can be scheduled only once, and case 5 cancels the timer, so each activity
	 * instance can run one scan.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = times++;
			handle.sendMessage(message);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏

		setContentView(R.layout.activity_state_main);
		handle = new MyHandle();

		init();

	}

	public void init() {

		imageView1 = (ImageView) findViewById(R.id.imageView1);

		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView3.setBackgroundResource(R.drawable.ic_body_grey);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView4.setBackgroundResource(R.drawable.ic_power_grey);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView5.setBackgroundResource(R.drawable.ic_car_grey);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView6.setBackgroundResource(R.drawable.ic_battery_grey);

		statu1 = (LinearLayout) findViewById(R.id.statu1);
		okerr1 = (TextView) findViewById(R.id.okerr1);
		textView4 = (TextView) findViewById(R.id.textView4);

		String brandNumber = getIntent().getStringExtra("brandNumber");
		textView4.setText(brandNumber);

		backimg = (ImageView) findViewById(R.id.shenqing_back);
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});
		btn1 = (Button) findViewById(R.id.button1);
		
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		mAnimation = AnimationUtils.loadAnimation(this, R.drawable.anim);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button label doubles as state: only "故障检测" starts a scan, and once case 5
				// relabels it, presses open the details instead.
				if (btn1.getText().toString().equals("故障检测")) {
					btn1.setEnabled(false);
					btn1.setBackgroundResource(R.drawable.btn_replay_pressed);
					btn1.setPadding(0, 11, 0, 11);
					btn1.setText("扫描中...");
					imageView2.startAnimation(mAnimation);
					try {
						new Thread() {
							public void run() {
								// The first tick comes after 1500 ms, then one every 1500 ms: 1 at
								// 1.5 s, 2 at 3 s, 3 at 4.5 s, 4 at 6 s and 5 at 7.5 s, after
								// which the timer is cancelled.
								timer.schedule(task, 1500, 1500);
								Message msg = new Message();
								// A new Message has what 0, so this one only fills hitchStr and
								// falls to the default branch of the switch.
								msg.obj = "starview";
								handle.sendMessage(msg);
							}
						}.start();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (Consts.statusMonitoring != null) {

						ArrayList<VehicleHitch> vlist = Consts.statusMonitoring
								.get(0).getHitch();
						// The names gathered during the scan are dropped, so each is sent once.
						hitchStr = "";
						if (vlist != null) {
							for (int i = 0; i < vlist.size(); i++) {
								VehicleHitch vh = vlist.get(i);
								if (vh != null) {
									hitchStr = hitchStr + vh.getvName();
								}
							}
						}
					}

					Intent inte = new Intent();
					inte.setClass(StateMainActivity.this, TabOBDActivity.class);
					inte.putExtra("hitchStr", hitchStr);
					hitchStr = "";
					startActivity(inte);

				}
			}
		});

		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density  = dm.density; 
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		RelativeLayout.LayoutParams ptop = (RelativeLayout.LayoutParams) imageView1
				.getLayoutParams();
		RelativeLayout.LayoutParams ptop2 = (RelativeLayout.LayoutParams) imageView2
				.getLayoutParams();
		// Enlarges the two images when the first one's layout height is below 400: 300 becomes
		// 375. The negative values -1 and -2 also pass the test but survive the int cast
		// unchanged, since -1.25 and -2.5 truncate to -1 and -2.
		double hbili = 1.25;
		if (ptop.height < 400) {
			ptop.height = (int) (ptop.height * hbili);
			ptop.width = (int) (ptop.width * hbili);
			ptop2.height = (int) (ptop2.height * 1.23);
			imageView1.setLayoutParams(ptop);
			imageView2.setLayoutParams(ptop2);
		}
	}

	public class MyHandle extends Handler {

		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;

			if ("starview".equals(str)) {
				if (Consts.statusMonitoring != null) {

					ArrayList<VehicleHitch> vlist = Consts.statusMonitoring
							.get(0).getHitch();
					if (vlist != null) {
						for (int i = 0; i < vlist.size(); i++) {
							VehicleHitch vh = vlist.get(i);
							if (vh != null) {

								hitchStr = hitchStr + vh.getvName();

							}
						}
					}
				}
			}

			// Cases follow tick numbers, so the icons update as "车身" at 1, "底盘" at 2, "动力" at 3
			// and "电器" at 4.
			switch (msg.what) {
			case 1:
				if (hitchStr.indexOf("车身") >= 0) {
					imageView3.setBackgroundResource(R.drawable.ic_body1);
				} else {
					imageView3.setBackgroundResource(R.drawable.ic_body0);
				}
				break;
			case 3:
				if (hitchStr.indexOf("动力") >= 0) {
					imageView4.setBackgroundResource(R.drawable.ic_power1);
				} else {
					imageView4.setBackgroundResource(R.drawable.ic_power0);
				}
				break;
			case 2:
				if (hitchStr.indexOf("底盘") >= 0) {
					imageView5.setBackgroundResource(R.drawable.ic_car1);
				} else {
					imageView5.setBackgroundResource(R.drawable.ic_car0);
				}
				break;
			case 4:
				if (hitchStr.indexOf("电器") >= 0) {
					imageView6.setBackgroundResource(R.drawable.ic_battery1);
				} else {
					imageView6.setBackgroundResource(R.drawable.ic_battery0);
				}
				break;
			// Ends the scan by stopping further ticks and the animation. An empty hitchStr reports
			// "状态良好"; anything else reports "发现故障" in red.
			case 5:
				timer.cancel();
				mAnimation.cancel();
				btn1.setText("查看检测详情");
				btn1.setBackgroundResource(R.drawable.btnbg);
				btn1.setPadding(0, 11, 0, 11);
				btn1.setEnabled(true);
				if (hitchStr.equals("")) {
					okerr1.setText("状态良好");
				}else {
					okerr1.setText("发现故障");
					okerr1.setTextColor(Color.RED);
				}
				statu1.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks from reaching the handler if the screen closes mid-scan.
		timer.cancel();
	}
}
