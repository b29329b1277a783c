/*
 * Lets the user choose a start and end date and time for a track playback query, checks the range
 * and fetches playback data from the server. The start fields default to two hours before now. The
 * end fields are derived from the start through the shared ctime calendar, so picking a start time
 * moves the end to two hours later. OK accepts an end from zero to two hours after the start, then
 * runs the request on a worker thread that stores the parsed result in Consts.playbackListB and in
 * preferences. The static handle then closes the progress dialog and either opens
 * TrackPlayBackActivity or shows a no-data message.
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
import android.util.Log;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态日期处理
 *
 */
public class PlayListActivity extends Activity {
	private ImageView backimg;

	private Button btstartdate, btstarttime, btenddate, btendtime;
	/**
	 * The dialog ids passed to showDialog differ from the message codes below. dateandtimeHandler
	 * maps each code to its dialog id.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 3;
	private static final int DATE_RDIALOG_ID = 11;
	private static final int TIME_RDIALOG_ID = 13;
	/**
	 * The m fields hold the start picker values and the r fields the end. Months are 0-based as
	 * Calendar gives them, so the displays add 1.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	private int rYear, rMonth, rDay, rHour, rMinute;
	private static final int SHOW_TIMEPICK = 2;
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_RTIMEPICK = 12;
	private static final int SHOW_RDATAPICK = 10;
	
	ProgressDialog dialog = null;
	private GetPreferences gp=new GetPreferences();
	Button ok;
	EditText beginedtime, endedtime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// handle is static and replaced by each onCreate, so a worker thread posts to the handler
		// of the instance created last.
		handle = new MyHandle();
		setContentView(R.layout.activity_datechoose);
		init();
	}

	public void init() {
		backimg = (ImageView) findViewById(R.id.applyfor_back);
		backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backimg.setImageResource(R.drawable.backebtnpressed);
				PlayListActivity.this.finish();
			}
		});
		
		// These look up the same four ids as initializeViews, so checktime_* and bt* name the same
		// buttons. The display methods write through checktime_*, so they must not run before
		// these lines.
		checktime_startdate = (Button) findViewById(R.id.et_repeyrecord_checktime_startdate);
		checktime_starttime = (Button) findViewById(R.id.et_repeyrecord_checktime_starttime);
		checktime_enddate = (Button) findViewById(R.id.et_repeyrecord_checktime_enddate);
		checktime_endtime = (Button) findViewById(R.id.et_repeyrecord_checktime_endtime);
		ok=(Button) findViewById(R.id.bt_repeyrecord_ok);
		
		
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// The pressed background is restored by the two range branches below, and by
				// MyHandle after the request.
				ok.setBackgroundResource(R.drawable.btnbgpressed);
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Each string is the date text, a space and the time text. The time's hour is not
				// zero-padded, as in 8:05.
				String startcheck = btstartdate.getText()+" "+btstarttime.getText();
				String endcheck = btenddate.getText()+" "+btendtime.getText();
				try {
					sdf.parse(startcheck);
					sdf.parse(endcheck);
				} catch (ParseException e) {
					e.printStackTrace();
				}				
				// Dashes become slashes so Date.parse reads the slash-separated date form. The
				// result is local time in milliseconds.
				java.util.Date data1=new java.util.Date(Date.parse(startcheck.replace("-", "/")));
				java.util.Date data2=new java.util.Date(Date.parse(endcheck.replace("-", "/")));							
				long datadiff =  data2.getTime() - data1.getTime();   
				// 1000 * 3600 * 2 = 7,200,000 ms, which fits in an int. Take a start of 08:15. An
				// end of 10:15 gives exactly 7,200,000 and is accepted, while 10:16 gets the
				// suggestion message. An end equal to the start gives 0 and is accepted.
				long maxDiff = 1000 * 3600 * 2;//开始到结束时间的时间差小于2小时
				if(btstartdate.getText() !=null && btstarttime.getText() !=null){//开始时间
					if(btenddate.getText() !=null && btendtime.getText() !=null){//结束时间
						if(data2.getTime() < data1.getTime()){//开始时间大于结束时间
							ok.setBackgroundResource(R.drawable.btnbg);
							showMsg("开始时间不得大于结束时间！");
						}else if(datadiff>=0 && datadiff<=maxDiff ){	//时间差小于2小时					
							//进度条
							dialog = new ProgressDialog(PlayListActivity.this);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setTitle("加载中........");
							dialog.setMessage("请稍后........");
							dialog.show();
							new Thread(){
								@Override
								public void run() {
									ConnectionUtil con=new ConnectionUtil();
									Message msg=new Message();
									Map<String, String> mapd=new HashMap<String, String>();
									// Consts.vehicle must already be set when OK is pressed; this
									// screen never sets it.
									mapd.put("vehiclesId", Consts.vehicle.getVehicleoid());
									mapd.put("startsTime", btstartdate.getText()+" "+btstarttime.getText());
									mapd.put("endTime",btenddate.getText()+" "+btendtime.getText());
									String result = con.httpResponseData("/PlayBack_findHF", mapd);
									// Only a null reply or exactly [] counts as empty. Any other
									// reply is wrapped in an extra pair of brackets, and that
									// wrapped text is both parsed and saved under playbackListB.
									if(result!=null&&!result.equals("[]")){
									    result="["+result+"]";
										Log.d("SYS",result);
										Consts.playbackListB = new JsonUtils().parsePlayBackArrayFromJson(result);
										msg.obj="SUCCES";
										gp.saveConstsData(PlayListActivity.this, "playbackListB", "playbackListB", result);
									} else {
										msg.obj="FAIL";
									} 
									// The message goes to the static handle, which runs on the
									// main thread, so the dialog and button changes happen there.
									handle.sendMessage(msg);
								}	
							}.start();


						}else{
							ok.setBackgroundResource(R.drawable.btnbg);
							showMsg("建议查询时间间隔2小时以内！");
						}
					}else{
						showMsg("请输入结束时间！");
					}

				}else{
					showMsg("请输入开始时间！");
				}


			}
		});
		initializeViews();
		// get the current date
		Calendar c = Calendar.getInstance();
		// The end values read from rc just below are replaced when setRTimeOfDay and setRDateTime
		// copy them from ctime. The start values are recomputed by setDateTime and setTimeOfDay.
		c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 2);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		Calendar rc = Calendar.getInstance();
		rYear = rc.get(Calendar.YEAR);
		rMonth = rc.get(Calendar.MONTH);
		rDay = rc.get(Calendar.DAY_OF_MONTH);
		rHour = rc.get(Calendar.HOUR_OF_DAY);
		rMinute = rc.get(Calendar.MINUTE);
		// 设置时间日期
		setDateTime();
		// setTimeOfDay sets the start time and, through updateTimeDisplay, already fills both end
		// fields from ctime. The two r calls after it repeat that.
		setTimeOfDay();
		setRTimeOfDay();
		setRDateTime();
	}

	private void initializeViews() {

		btstartdate = (Button) findViewById(R.id.et_repeyrecord_checktime_startdate);
		btstarttime = (Button) findViewById(R.id.et_repeyrecord_checktime_starttime);
		btenddate = (Button) findViewById(R.id.et_repeyrecord_checktime_enddate);
		btendtime = (Button) findViewById(R.id.et_repeyrecord_checktime_endtime);
		btstartdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btstartdate.equals(v)) {
					msg.what = SHOW_DATAPICK;
				}
				// Posting a message instead of calling showDialog directly makes the picker open
				// on a later turn of the main loop.
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btstarttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btstarttime.equals(v)) {
					msg.what = SHOW_TIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btenddate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btenddate.equals(v)) {
					msg.what = SHOW_RDATAPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});
		btendtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				if (btendtime.equals(v)) {
					msg.what = SHOW_RTIMEPICK;
				}
				dateandtimeHandler.sendMessage(msg);
			}
		});

	}

	// The date two hours ago, as setTimeOfDay takes the hour, so before 02:00 it is the day before.
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) - 2);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}
	
	/**
	 * Copies the end date from ctime. ctime holds the start date with hour mHour + 2, so the end
	 * date moves to the next day when that hour passes 23.
	 */
	private void setRDateTime() {
		rYear = ctime.get(Calendar.YEAR);
		rMonth = ctime.get(Calendar.MONTH);
		rDay = ctime.get(Calendar.DAY_OF_MONTH);
		updateRDateDisplay();
	}

	private void updateDateDisplay() {
		checktime_startdate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear)
				.append("-")
				.append(mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append(mDay < 10 ? "0" + (mDay) : (mDay)));
	}
	
	private void updateRDateDisplay() {
		checktime_enddate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(rYear)
				.append("-")
				.append(rMonth + 1 < 10 ? "0" + (rMonth + 1) : (rMonth + 1))
				.append("-")
				.append(rDay < 10 ? "0" + (rDay) : (rDay)));
	}

	private void setTimeOfDay() {
		Calendar c2 = Calendar.getInstance();
		c2.set(Calendar.HOUR_OF_DAY, c2.get(Calendar.HOUR_OF_DAY) - 2);
		mHour = c2.get(Calendar.HOUR_OF_DAY);
		mMinute = c2.get(Calendar.MINUTE);
		updateTimeDisplay();
	}
	
	/**
	 * The end minute comes from ctime, whose minute stays as it was when the activity object was
	 * built, not mMinute. With a start of 08:15, the end hour becomes 10 with ctime's own minute.
	 */
	private void setRTimeOfDay() {
		rHour = ctime.get(Calendar.HOUR_OF_DAY);
		rMinute = ctime.get(Calendar.MINUTE);
		updateRTimeDisplay();
	}

	private void updateTimeDisplay() {
		// The hour is written without padding and the minute is padded to two digits, giving 8:05.
		checktime_starttime.setText(new StringBuilder().append(mHour).append(":")
				.append(mMinute < 10 ? "0" + mMinute : mMinute));
		
		// The end hour is the start hour + 2. The date is pinned to the start date, so the overflow
		// rolls into the next day: 23 + 2 = 25 becomes 01 of mDay + 1. The minute stays whatever
		// ctime already holds.
		ctime.set(Calendar.HOUR_OF_DAY, mHour + 2);
		ctime.set(mYear, mMonth, mDay);
		setRTimeOfDay();
		setRDateTime();
	}
	
	private void updateRTimeDisplay() {
		checktime_endtime.setText(new StringBuilder().append(rHour).append(":")
				.append(rMinute < 10 ? "0" + rMinute : rMinute));
		// ctime is reset from the start values, not from rHour and rMinute. So a hand-picked end
		// time stays on screen until the start time changes and overwrites it.
		ctime.set(Calendar.HOUR_OF_DAY, mHour + 2);
		ctime.set(mYear, mMonth, mDay);
	}



	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Changing only the start date leaves the end date as it was. Only a new start time
			// recomputes the end fields.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// 设置时间、日期
			updateDateDisplay();
		}
	};
	
	private DatePickerDialog.OnDateSetListener rDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			rYear = year;
			rMonth = monthOfYear;
			rDay = dayOfMonth;
			// 设置时间、日期
			updateRDateDisplay();
		}
	};

	// the callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// 设置时间、日期
			updateTimeDisplay();
		}
	};
	
	private TimePickerDialog.OnTimeSetListener rTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The end time is shown but not checked against the start here. The range check only
			// happens when OK is pressed.
			rHour = hourOfDay;
			rMinute = minute;
			// 设置时间、日期
			updateRTimeDisplay();
		}
	};


	Handler dateandtimeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 显示日期
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			// 显示时间
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			case SHOW_RDATAPICK:
				showDialog(DATE_RDIALOG_ID);
				break;
			case SHOW_RTIMEPICK:
				showDialog(TIME_RDIALOG_ID);
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * showDialog calls this once per id and reuses the dialog afterwards, so these initial values
	 * only apply to the first showing. onPrepareDialog refreshes them each time. Both time pickers
	 * use 24-hour mode.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
			
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
			break;
			
		case DATE_RDIALOG_ID:
			dialog = new DatePickerDialog(this, rDateSetListener, rYear, rMonth, rDay);
			break;
			
		case TIME_RDIALOG_ID:
			dialog = new TimePickerDialog(this, rTimeSetListener, rHour, rMinute, true);
			break;
		}
		return dialog;
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		case DATE_RDIALOG_ID:
			((DatePickerDialog) dialog).updateDate(rYear, rMonth, rDay);
			break;
		case TIME_RDIALOG_ID:
			((TimePickerDialog) dialog).updateTime(rHour, rMinute);
			break;
		}
	}
	
	/**
	 * Shares the dialog field with the OK flow, so MyHandle dismisses whichever progress dialog
	 * was stored there last.
	 */
	public void openView() {
		dialog = new ProgressDialog(PlayListActivity.this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("处理中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}


	public static Handler handle = null;
	private Button checktime_startdate;
	private Button checktime_starttime;
	private Button checktime_enddate;
	private Button checktime_endtime;
	private String begintimes;
	private String endtimes;

	/**
	 * Scratch calendar for the end fields, created when the activity object is built. It is only
	 * set to the start date plus the start hour + 2, never to a minute.
	 */
	final Calendar ctime = Calendar.getInstance();

	public void showMsg(CharSequence charSequence) {
		Toast.makeText(PlayListActivity.this, charSequence, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Created in onCreate, so it runs on the main thread. It always dismisses the progress dialog
	 * and restores the OK background. Only "SUCCES" opens TrackPlayBackActivity; anything else shows the
	 * no-data message.
	 */
	public class MyHandle extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			if (dialog != null) {
				dialog.dismiss();
			}
			if ("SUCCES".equals(str)) {
				ok.setBackgroundResource(R.drawable.btnbg);
				Intent intent=new Intent();
				intent.setClass(PlayListActivity.this, TrackPlayBackActivity.class);
				startActivity(intent);
				super.handleMessage(msg);
			} else {
				ok.setBackgroundResource(R.drawable.btnbg);
				showMsg("此段时间内无数据！");
			}
		}
	}
}
