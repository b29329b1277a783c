/*
 * Lets the user pick a start and end date and time for the vehicle whose id arrives in the
 * launching intent, then asks the server for that vehicle's playback track over that span. The
 * four date and time buttons post a message to dateandtimeHandler, which calls showDialog.
 * onCreateDialog builds a picker from the start (m) or end (r) fields, onPrepareDialog reloads
 * those fields each time, and the picker listeners write the choice back and relabel the button.
 * The OK button reads the labels back, checks that the span runs forward and lasts at most two
 * hours, and runs the query on a worker thread. The result returns through the static handle to
 * MyHandle on the main thread, which closes the progress dialog and either opens
 * TrackPlayBackActivity or shows a toast.
 */
package com.garneto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fentatro.R;
import com.system.consts.Consts;
import com.system.consts.JsonUtils;
import com.system.util.ConnectionUtil;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *	回放记录   车辆轨迹回放
 */
public class PlayListActivityS extends Activity {

	// 顶部布局、、返回按钮
	private ImageView backimg;

	// 开始日期
	private int mYear;
	private int mMonth;
	private int mDay;
	// 结束日期
	private int rYear;
	private int rMonth;
	private int rDay;
	// 开始时间
	private int mHour;
	private int mMinute;
	// 结束时间
	private int rHour;
	private int rMinute;

	// 日期对话框常量
	private static final int DATE_DIALOG_ID = 1;
	private static final int DATE_RDIALOG_ID = 11;

	// 时间对话框常量
	private static final int TIME_DIALOG_ID = 3;
	private static final int TIME_RDIALOG_ID = 13;

	// Handler消息传递
	private static final int SHOW_DATAPICK = 0;

	private static final int SHOW_TIMEPICK = 2;

	private static final int SHOW_RDATAPICK = 10;

	private static final int SHOW_RTIMEPICK = 12;

	EditText beginedtime, endedtime;

	// 开始日期、时间按钮
	private Button btstartdate, btstarttime;
	private Button checktime_startdate, checktime_starttime, checktime_enddate,
			checktime_endtime;

	// 结束日期、时间按钮
	private Button btenddate, btendtime;

	private String vehicleId; // intent中传来的车辆id

	Button bt_repeyrecord_ok;

	/**
	 * Progress dialog for the running query, null until the first one starts; MyHandle dismisses
	 * whichever dialog this field holds when the result arrives.
	 */
	ProgressDialog dialog = null;

	/**
	 * Stores the bracket-wrapped server response under the key "playbackListB" after a successful
	 * query.
	 */
	private GetPreferences gp = new GetPreferences();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置不显示title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Created here on the main thread, so its messages run on the UI thread; it must exist
		// before any query thread sends its result.
		handle = new MyHandle();
		setContentView(R.layout.activity_datechoose);
		// The launching intent must carry a "vehicleId" extra; its string form is sent as
		// "vehiclesId" in each query.
		vehicleId = this.getIntent().getExtras().get("vehicleId").toString();
		init(); // 初始化控件
	}

	// 初始化
	public void init() {

		// 顶部控件
		backimg = (ImageView) this.findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				finish();
			}
		});

		// 初始化控件
		checktime_startdate = (Button) findViewById(R.id.et_repeyrecord_checktime_startdate);
		checktime_starttime = (Button) findViewById(R.id.et_repeyrecord_checktime_starttime);
		checktime_enddate = (Button) findViewById(R.id.et_repeyrecord_checktime_enddate);
		checktime_endtime = (Button) findViewById(R.id.et_repeyrecord_checktime_endtime);

		bt_repeyrecord_ok = (Button) findViewById(R.id.bt_repeyrecord_ok);
		bt_repeyrecord_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bt_repeyrecord_ok.setBackgroundResource(R.drawable.btnbgpressed);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// Rebuilds full timestamps from the button labels, adding zero seconds: a start
				// label of "9:05" yields "... 9:05:00".
				String startcheck = btstartdate.getText() + " "
						+ btstarttime.getText() + ":00";
				String endcheck = btenddate.getText() + " "
						+ btendtime.getText() + ":00";
				try {
					sdf.parse(startcheck);
					sdf.parse(endcheck);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Dashes become slashes before the legacy Date.parse, and the millisecond
				// difference of the two results is what gets range-checked below.
				Date data1 = new Date(Date.parse(startcheck.replace("-", "/")));
				Date data2 = new Date(Date.parse(endcheck.replace("-", "/")));
				long datadiff = data2.getTime() - data1.getTime();
				// Two hours in milliseconds. A 10:00 to 12:00 span gives exactly 7200000 and is
				// accepted, while 10:00 to 12:01 gives 7260000 and is refused.
				long maxDiff = 7200000;
				if (!(btstartdate.getText() == null)
						&& !(btstarttime.getText() == null)) {
					if (!(btenddate.getText() == null)
							&& !(btendtime.getText() == null)) {
						// An end before the start is refused, but equal times pass, since a
						// difference of 0 is inside the allowed range.
						if (data2.getTime() < data1.getTime()) {
							bt_repeyrecord_ok.setBackgroundResource(R.drawable.btnbg);
							showMsg("开始时间不得大于结束时间！");
						} else {
							if (datadiff >= 0 && datadiff <= maxDiff) {
								dialog = new ProgressDialog(
										PlayListActivityS.this);
								// The dialog stays up until MyHandle dismisses it, so the user
								// cannot start a second query by touching outside it.
								dialog.setCanceledOnTouchOutside(false);
								dialog.setTitle("加载中........");
								dialog.setMessage("请稍后........");
								dialog.show();
								// The network call runs off the main thread; only the message sent
								// through handle touches the UI afterwards.
								new Thread() {
									@Override
									public void run() {
										ConnectionUtil con = new ConnectionUtil();
										Message msg = new Message();
										Map<String, String> mapd = new HashMap<String, String>();
										mapd.put("vehiclesId", vehicleId);
										// The server gets the labels without the added seconds, as
										// "date hour:minute".
										mapd.put("startsTime", btstartdate.getText()
														+ " "
														+ btstarttime.getText());
										mapd.put("endTime", btenddate.getText() + " "
												+ btendtime.getText());
										String result = con
												.httpResponseData(
														"/PlayBack_findHF",
														mapd);
										// A null response or "[]" both count as no data. Otherwise
										// the body is wrapped in brackets before parsing, and the
										// same wrapped string is saved to preferences.
										if (result != null
												&& !result.equals("[]")) {
											// 不为空
											// 外加[]
											result = "[" + result + "]";
											Consts.playbackListB = new JsonUtils()
													.parsePlayBackArrayFromJson(result);
											// This string must match the "SUCCES" check in
											// MyHandle exactly, or a successful query would be
											// reported as having no data.
											msg.obj = "SUCCES";
											gp.saveConstsData(PlayListActivityS.this, "playbackListB",
													"playbackListB", result);
										} else {
											msg.obj = "FAIL";// 无数据或连接失败
										}
										handle.sendMessage(msg);
									}
								}.start();
							} else {
								bt_repeyrecord_ok.setBackgroundResource(R.drawable.btnbg);
								showMsg("建议查询时间间隔2小时以内！");
							}
						}
					} else {
						showMsg("请输入结束时间！");
					}
				} else {
					showMsg("请输入开始时间！");
				}
			}
		});

		// 关联日期控件
		initializeViews();

		// Start defaults to two hours before now and end to now, so the default span equals the
		// largest one the OK button accepts. The set methods below read the clock again and write
		// the labels.
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 2);

		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		final Calendar rc = Calendar.getInstance();
		rYear = rc.get(Calendar.YEAR);
		rMonth = rc.get(Calendar.MONTH);
		rDay = rc.get(Calendar.DAY_OF_MONTH);
		rHour = rc.get(Calendar.HOUR_OF_DAY);
		rMinute = rc.get(Calendar.MINUTE);
		// 设置日期时间
		setDateTime();
		setTimeOfDay();
		setRTimeOfDay();
		setRDateTime();

	}

	/**
	 * These look up the same four view ids as the checktime_ fields, so both names refer to one
	 * set of buttons: the display methods write the labels and the OK handler reads them back.
	 */
	private void initializeViews() {
		btstartdate = (Button) findViewById(R.id.et_repeyrecord_checktime_startdate);
		btstarttime = (Button) findViewById(R.id.et_repeyrecord_checktime_starttime);
		btenddate = (Button) findViewById(R.id.et_repeyrecord_checktime_enddate);
		btendtime = (Button) findViewById(R.id.et_repeyrecord_checktime_endtime);

		btstartdate.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (btstartdate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});

		// Listener for start Time button
		btstarttime.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (btstarttime.equals(v)) {
					msg.what = SHOW_TIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btenddate.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();
				if (btenddate.equals(v)) {
					msg.what = SHOW_RDATAPICK;
				}

				dateandtimeHandler.sendMessage(msg);
			}
		});

		// Listener for end Time button
		btendtime.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Message msg = new Message();

				if (btendtime.equals(v)) {
					msg.what = SHOW_RTIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});

	}

	// 获取当前日期: the date two hours ago, as setTimeOfDay takes the hour, so before 02:00 it is
	// the day before.
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 2);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	// 获取当前日期
	private void setRDateTime() {
		final Calendar c = Calendar.getInstance();
		rYear = c.get(Calendar.YEAR);
		rMonth = c.get(Calendar.MONTH);
		rDay = c.get(Calendar.DAY_OF_MONTH);
		updateRDateDisplay();
	}

	/**
	 * The month is zero-based, hence the +1, and month and day are padded to two digits: mMonth 2
	 * and mDay 7 give "-03-07".
	 */
	private void updateDateDisplay() {
		checktime_startdate.setText(new StringBuilder()
				.append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
						: (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));
	}

	private void updateRDateDisplay() {
		checktime_enddate.setText(new StringBuilder()
				.append(rYear)
				.append("-")
				.append((rMonth + 1) < 10 ? "0" + (rMonth + 1)
						: (rMonth + 1))
				.append("-")
				.append((rDay < 10) ? "0" + rDay : rDay));
	}

	private void setTimeOfDay() {
		final Calendar s = Calendar.getInstance();
		s.set(Calendar.HOUR_OF_DAY, s.get(Calendar.HOUR_OF_DAY) - 2);
		mHour = s.get(Calendar.HOUR_OF_DAY);
		mMinute = s.get(Calendar.MINUTE);
		updateTimeDisplay();
	}

	private void setRTimeOfDay() {
		final Calendar rs = Calendar.getInstance();
		rHour = rs.get(Calendar.HOUR_OF_DAY);
		rMinute = rs.get(Calendar.MINUTE);
		updateRTimeDisplay();
	}

	/**
	 * Only the minute is padded; the hour is not, so 9 and 5 display as "9:05".
	 */
	private void updateTimeDisplay() {
		checktime_starttime.setText(new StringBuilder()
				.append(mHour)
				.append(":")
				.append((mMinute < 10) ? "0" + mMinute : mMinute));
	}

	private void updateRTimeDisplay() {
		checktime_endtime.setText(new StringBuilder()
				.append(rHour)
				.append(":")
				.append((rMinute < 10) ? "0" + rMinute : rMinute));
	}

	/**
	 * Each picker listener stores the choice in its field set and relabels its button. Those
	 * fields are what the picker reopens with and what the OK handler ends up reading.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	private DatePickerDialog.OnDateSetListener rDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			rYear = year;
			rMonth = monthOfYear;
			rDay = dayOfMonth;
			updateRDateDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	private TimePickerDialog.OnTimeSetListener rTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			rHour = hourOfDay;
			rMinute = minute;
			updateRTimeDisplay();
		}
	};

	/**
	 * Maps each SHOW_ message code to the matching dialog id for showDialog.
	 */
	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;

			case SHOW_RDATAPICK:
				showDialog(DATE_RDIALOG_ID);
				break;

			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;

			case SHOW_RTIMEPICK:
				showDialog(TIME_RDIALOG_ID);
				break;
			}
		}

	};

	/**
	 * showDialog calls this only the first time it shows each id. Time pickers use the 24-hour
	 * form, matching the HH pattern used when the labels are parsed; an unknown id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		case DATE_RDIALOG_ID:
			return new DatePickerDialog(this, rDateSetListener, rYear, rMonth,
					rDay);

		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					true);
		case TIME_RDIALOG_ID:
			return new TimePickerDialog(this, rTimeSetListener, rHour,
					rMinute, true);

		}
		return null;

	}

	/**
	 * Because showDialog reuses each dialog once created, this reloads the current field values
	 * every time it is shown, so the picker opens on the latest choice.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {

		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_RDIALOG_ID:
			((DatePickerDialog) dialog).updateDate(rYear, rMonth, rDay);
			break;

		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;

		case TIME_RDIALOG_ID:
			((TimePickerDialog) dialog).updateTime(rHour, rMinute);
			break;
		}
	}
	
	/**
	 * Shows a progress dialog through the same dialog field, so MyHandle's dismiss also closes it.
	 */
	public void openView(){
		dialog = new ProgressDialog(PlayListActivityS.this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}

	public void showMsg(CharSequence str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * Static, so it holds the MyHandle made by the most recent onCreate; the query thread sends
	 * its result through it.
	 */
	public static Handler handle = null;

	/**
	 * Runs on the main thread: it closes the progress dialog, restores the OK button background,
	 * and then opens the playback screen or reports that there is no data. The intent it starts
	 * carries no extras.
	 */
	public class MyHandle extends Handler {

		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if(dialog != null){
				dialog.dismiss();
			}
			if ("SUCCES".equals(result)) {
				bt_repeyrecord_ok.setBackgroundResource(R.drawable.btnbg);
				Intent intent = new Intent();
				// 跳转到轨迹回放页面
				intent.setClass(PlayListActivityS.this,
						TrackPlayBackActivity.class);
				startActivity(intent);
				super.handleMessage(msg);
			} else {
				bt_repeyrecord_ok.setBackgroundResource(R.drawable.btnbg);
				showMsg("此段时间内无数据！");
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics records the page session between this call and the matching onPause
		// call.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
